/*
 * Builds a loading overlay around a ZLoadingDialog, configured once in the constructor with the given
 * title, a set of colors and a click handler that calls cancel. show and cancel pass straight
 * through to that dialog. updateProgress hands a status string to the dialog on the UI thread, so
 * worker threads may call it. The context must be an Activity, since dismiss and updateProgress
 * cast it to post work to the UI thread.
 */
package com.my.xze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadingProgressDialog {
    private Dialog dialog;
    private Context context;
    private LoadingCallback callback;
    private ZLoadingDialog loadingDialog;

    public interface LoadingCallback {

        void onConfirm();

        void onCancel();
    }

    public LoadingProgressDialog(Context context, String title, LoadingCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new ZLoadingDialog(context);
        // 配置加载样式、颜色与提示文字，点击时取消
        loadingDialog.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(title)              //文字
                .setHintTextSize(16.0F)
                .setDurationTime(0.5)
                .setCancelable(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the panel goes through cancel, the same path as a direct call.
                        cancel();
                    }
                });

        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setHintTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 模拟进度更新
     */
    private void simulateProgress() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    for (int i = 0; i <= 100; i++) {
                        Thread.sleep(65);
                        updateProgress(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).start(); //启动线程
    }

    public void dismiss() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.cancel();
            }
        });

    }

    /**
     * 取消loadding
     */
    public void cancel() {
        loadingDialog.cancel();
    }

    /**
     * 刷新loadding
     *
     * @param progress 进度
     */
    public void updateProgress(final int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values up to 98 give a percentage string, for example 42 gives 处理中42%; 99 and
                // above give the fixed closing string.
                if (progress < 99) {
                    loadingDialog.setHintText("处理中" + progress + "%");
                } else {
                    loadingDialog.setHintText("即将完成。。。");
                }
            }
        });
    }

    /**
     * 显示loading
     */
    public void show() {
        // Only delegates to the dialog; the overlay is set up in the constructor, so show can be
        // called right after it.
        loadingDialog.show();
    }
}
