/*
 * Recognises the text of a picked image: shows the image (extra "imagePath"), sends it to the
 * server's /ocr while the loading dialog shows the progress, stores the text under "crop_txt",
 * tells the screens through the "camera_sysc" refresh event and closes.
 */
package com.my.xze.xzui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.dialog.LoadingProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CropActivity extends BaseActivity {
    /**
     * Created in initView before any path can reach finishWith, so finishWith can dismiss it.
     */
    private LoadingProgressDialog loadingDialog;

    /** Opens the first image of the picker's result (request code 66, see TipDialog) for recognition. */
    public static void startWithPicked(Activity activity, Intent result, String type) {
        // The picker's selection is read from "select_result". Only the first image is used.
        ArrayList<Media> selected = result.getParcelableArrayListExtra("select_result");
        // With a missing or empty selection nothing is opened.
        if (selected != null && selected.size() > 0) {
            activity.startActivity(new Intent(activity, CropActivity.class)
                    .putExtra("imagePath", selected.get(0).path).putExtra("type", type));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        String imagePath = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.crop_iv)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        loadingDialog = new LoadingProgressDialog(this, getString(R.string.recognizing), null);
        loadingDialog.show();
        JsonObject body = new JsonObject();
        try {
            // NO_WRAP keeps the Base64 text on a single line without inserted line breaks, so the
            // JSON gets one continuous value.
            body.addProperty("image", Base64.encodeToString(readBytes(new File(imagePath)), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure ends the screen before any request is sent.
            finishWith("图片读取失败，请重新选择");
            return;
        }
        body.addProperty("name", new File(imagePath).getName());
        // The progress is 50 once the image is encoded and being sent, and 99 once a valid answer
        // has arrived.
        loadingDialog.updateProgress(50);
        RequestHelper.post("ocr", body, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
                // This is the server's own code field in the JSON body, not the HTTP status.
                // Anything but 200 shows the server's message and closes the screen.
                if (answer.get("code").getAsInt() != 200) {
                    finishWith(answer.get("message").getAsString());
                    return;
                }
                loadingDialog.updateProgress(99);
                // The text is stored before the event is posted, so a listener that reads
                // "crop_txt" on refresh finds the new text.
                SPUtils.put("crop_txt", answer.get("text").getAsString());
                RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
                finishWith(null);
            }

            @Override
            public void onError(String code, String message) {
                // Here "this" is the anonymous RequestCallback, not the activity.
                RequestErrors.showError(this, code, message);
                finishWith(null);
            }

            @Override
            public void onFailed(String message) {
                RequestErrors.showFailed(this, message);
                finishWith(null);
            }
        });
    }

    /**
     * Every outcome of the recognition ends here. A null toast skips the message, then the dialog
     * is dismissed and the screen closes.
     */
    private void finishWith(String toast) {
        if (toast != null) {
            showToast(toast);
        }
        loadingDialog.dismiss();
        finish();
    }

    private static byte[] readBytes(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Each pass copies the n bytes
            // just read, up to 8192 at a time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
