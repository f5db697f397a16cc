/*
 * Wraps an AlertDialog as a reusable tip dialog with a title, a message, up to two buttons and
 * several progress bars. The constructor shows the dialog at once and then fills its window with
 * dialog_common_tips and looks up the views, so later setters and show calls work on views that
 * already exist. Button clicks and the back key go to a ButtonListener and then close the dialog.
 * show, isShowing and dismiss check the owning activity's state before touching the window.
 */
package com.my.xze.xzui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.utils.Utils;

public class CommonTipsDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Created in the constructor and not reassigned in this class, so the null checks in the
     * methods below pass once construction has finished.
     */
    protected AlertDialog dialog;
    /**
     * Never null after construction, so onClick and onKey call it without checks.
     */
    protected ButtonListener listener;
    /**
     * Cast from the constructor's context, so callers must pass an Activity; its finishing state
     * decides whether show and dismiss touch the window.
     */
    private Activity activity;

    public interface ButtonListener {
        void onRightClick();

        void onLeftClick();
    }

    protected TextView titleText, contentText, progressText;
    protected View titleSpace;
    protected TextView leftButton, rightButton;
    protected ImageView leftLine,leftLineClick;
    protected ProgressBar lineProgress;
    protected ProgressBar roundProgress;
    protected ProgressBar indeterminateProgress;

    /**
     * Starts false, so the back key does nothing until setCancelable(true) is called.
     */
    protected boolean cancelable = false;

    /**
     * 创建一个弹出提示对话框
     *
     */
    public CommonTipsDialog(Context context, ButtonListener listener) {
        this.listener = listener;
        // Field initializers run before this constructor body, so emptyListener is already set
        // when it is put in place of a null listener.
        if (listener == null)
            this.listener = emptyListener;
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();

        if (context != null) {
            // Shown before setupViews because an AlertDialog builds its own content when first
            // shown, and setting the window's content view afterwards replaces that content with
            // this layout.
            dialog.show();
            setupViews(context);
        }
    }

    private void setupViews(Context context) {

        if (context == null) {
            return;
        }

        Window window = dialog.getWindow();
        // The first two values returned are used as the window width and height in pixels.
        int[] deviceInfo = Utils.getDeviceInfo(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.width = deviceInfo[0];
        layoutParams.height = deviceInfo[1];
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_common_tips);

        titleText = window.findViewById(R.id.dialog_common_tv_title); // 标题
        titleSpace = window.findViewById(R.id.dialog_common_view_title_space); // 中线
        contentText = window.findViewById(R.id.dialog_common_content); // 内容
        leftButton = window.findViewById(R.id.dialog_common_tv_left); // 左边按钮
        rightButton = window.findViewById(R.id.dialog_common_tv_rigth); // 右边按钮
        leftLine = window.findViewById(R.id.dialog_common_iv_left_line); // 左边按钮分割线
        leftLineClick = window.findViewById(R.id.dialog_common_iv_left_line_click); // 左边按钮分割线（按下状态）
        lineProgress = window.findViewById(R.id.dialog_common_progress_line); // 横向进度条
        progressText = window.findViewById(R.id.dialog_common_progress_txt); // 横向进度条文本
        roundProgress = window.findViewById(R.id.dialog_common_progress_round); // 圆形进度条
        indeterminateProgress = window.findViewById(R.id.indeterminate_progress); // 不定进度

        // Both buttons report to onClick, which compares the clicked view with each button field.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Applies the current flag, false unless changed before this point, and routes key events
        // to onKey.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(this);

        leftButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);

    }

    /**
     * While the left button is visible, a press swaps the normal divider for the pressed one and a
     * release swaps it back. Returning false lets the click listener still receive the tap.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 左边按钮可见时，按下/抬起切换分割线样式
            if (leftButton.getVisibility() == View.VISIBLE) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftLine.setVisibility(View.GONE);
                    leftLineClick.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    leftLine.setVisibility(View.VISIBLE);
                    leftLineClick.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };


    /*
     * ========================================= 设置进度条显示 ==============================================
	 */
    public void setProgress(int max, int progress) {

        if (dialog == null) {
            return;
        }

        // The max is set on every call, but the bar and the text change only when progress is more
        // than one hundredth of max ahead of the bar, which limits redraws. Example: max 1000, bar
        // at 50, progress 61 is 11 ahead, more than 10, so the bar moves and the text shows
        // 61*100/1000 = 6%. Lower or equal progress never moves the bar; reaching max always shows.
        lineProgress.setMax(max);

        if (progress - lineProgress.getProgress() > max / 100 || progress == max) {
            int percent = progress * 100 / max;
            lineProgress.setProgress(progress);
            progressText.setText(percent + "%");
        }
    }

    public void showProgress(int max) {

        if (dialog == null) {
            return;
        }

        if (lineProgress != null) {
            // Resets the bar to 0 before the new max, then swaps the indeterminate spinner for the
            // bar and its percent text.
            lineProgress.setProgress(0);
            lineProgress.setMax(max);
            lineProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            indeterminateProgress.setVisibility(View.GONE);
            progressText.setText("0%");
        }
    }

    public void showIndeterminateProgress() {

        if (dialog == null) {
            return;
        }

        if (lineProgress != null) {
            lineProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            indeterminateProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showRoundProgress() {

        if (dialog == null) {
            return;
        }

        roundProgress.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {

        // A finishing activity counts as not showing, even while the dialog window is still up.
        if (dialog == null || activity.isFinishing()) {
            return false;
        }

        return dialog.isShowing();
    }

    public void setTitle(String title) {

        if (dialog == null) {
            return;
        }

        // A null title hides the title text and shows the spacer view instead; an empty string
        // still shows the title view.
        if (title == null) {
            titleText.setVisibility(View.GONE);
            titleSpace.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
            titleSpace.setVisibility(View.GONE);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog == null) {
            return;
        }

        // Stored as well, because onKey reads the flag to decide whether the back key acts.
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    /**
     * leftText labels the left button and rightText the right, and a null label hides that button.
     * When leftText is null the right button switches to the dialog_btn_center_change background.
     */
    public void show(String content, String leftText, String rightText) {

        if (dialog == null) {
            return;
        }

        // rightButton is null only when setupViews never ran, so this stops before any unset view
        // is used.
        if (rightButton == null) {
            return;
        }

        if (rightText != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (leftText != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftLine.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightButton.setBackgroundResource(R.drawable.dialog_btn_center_change);
        }

        contentText.setText(content);


        // Shows the dialog again only when it is hidden and the activity is not finishing; any
        // exception from showing is swallowed.
        try {
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * content fills the message text, not the title view; rightText becomes the right button's
     * label and the left button is hidden.
     */
    public void showWithRightButton(String content, String rightText) {
        show(content, null, rightText);
    }

    /**
     * Hides both buttons, so only dismiss or, when cancelable, the back key closes this message.
     */
    public void showMessage(String content) {
        show(content, null, null);
    }

    public void dismiss() {

        if (dialog == null) {
            return;
        }

        try {
            // Does nothing once the activity is finishing or destroyed; any exception raised while
            // dismissing is printed, not thrown.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {

        if (dialog == null) {
            return;
        }

        lineProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * 注册事件监听
     */
    @Override
    public void onClick(final View view) {
        // The listener runs before dismiss, so it sees the dialog still open.
        if (view == rightButton) {
            listener.onRightClick();
            dismiss();
        }

        if (view == leftButton) {
            listener.onLeftClick();
            dismiss();
        }
    }

    /**
     * No-op listener put in place of a null one, so button clicks and the back key simply close
     * the dialog.
     */
    private ButtonListener emptyListener = new ButtonListener() {
        @Override
        public void onRightClick() {

        }

        @Override
        public void onLeftClick() {

        }
    };

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled. When cancelable it acts like the
        // left button and consumes the key; otherwise it returns false, and because the dialog is
        // then not cancelable the press has no effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (!cancelable) {
                return false;
            }

            listener.onLeftClick();
            dismiss();
            return true;
        }
        return false;
    }
}
