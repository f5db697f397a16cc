/*
 * Builds the dialog's layout in code once per helper and reuses it across show calls; show sets
 * the message and the cancel listener before displaying it.
 */
package com.my.xze.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.writing.R;

/**
 * A small progress dialog: a spinner and an optional message.
 */
public class ProgressDialogHelper {
    private final Dialog dialog;
    private final TextView messageTv;

    private ProgressDialogHelper(Context context) {
        dialog = new Dialog(context, R.style.DialogStyle);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels by screen density, for example 48 px on a density-2.0 screen.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // An alpha of 0xCC is 204 out of 255, about 80% opaque.
        layout.setBackgroundColor(0xCC111111);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(0xFFFFFFFF);
        layout.addView(messageTv);
        dialog.setContentView(layout);
    }

    public static ProgressDialogHelper create(Context context) {
        return new ProgressDialogHelper(context);
    }

    public ProgressDialogHelper show(String message, DialogInterface.OnCancelListener cancelListener) {
        messageTv.setText(message);
        // A null or empty message hides the text view, so only the spinner shows and no earlier
        // text remains visible.
        messageTv.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return this;
    }

    public void dismiss() {
        // Checking isShowing lets callers call this before show, or more than once, with no
        // effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
