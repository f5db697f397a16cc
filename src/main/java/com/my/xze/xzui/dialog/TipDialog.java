/*
 * Entry points of the two tip flows: show opens the image picker whose result comes back to the
 * activity's onActivityResult under request code 66; showConfirm asks a question in a
 * CommonTipsDialog with the confirm label on the right button.
 */
package com.my.xze.xzui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;

public class TipDialog {

    public static void show(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), 66);
    }

    public static void showConfirm(Activity activity, String title, String content, String confirm, String cancel,
                                   CommonTipsDialog.ButtonListener listener) {
        CommonTipsDialog dialog = new CommonTipsDialog(activity, listener);
        dialog.setTitle(title);
        dialog.show(content, cancel, confirm);
    }
}
