/*
 * Stand-in for zloading's loading dialog (com.zyao89:zloading, not served by a registry), with the
 * members LoadingProgressDialog calls: a real dialog showing a spinner over a rounded panel with a
 * hint text, set up through chained calls, that can be shown and cancelled.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Dialog dialog;
    private final LinearLayout panel;
    private final ProgressBar spinner;
    private final TextView hint;

    public ZLoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, pad / 2, 0, 0);
        panel.addView(spinner);
        panel.addView(hint);
        setDialogBackgroundColor(Color.DKGRAY);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** CIRCLE_CLOCK, the one style: the circular spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE style) {
        // Whatever Z_TYPE is passed, this stub ignores it and shows the platform's indeterminate
        // ProgressBar, unlike zloading, which draws the chosen style's own animation.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hint.setText(text);
        hint.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sizeSp) {
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hint.setTextColor(color);
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(12 * panel.getResources().getDisplayMetrics().density);
        panel.setBackground(background);
        return this;
    }

    /** The animation's speed factor; the platform spinner keeps its own pace. */
    public ZLoadingDialog setDurationTime(double percent) {
        return this;
    }

    public ZLoadingDialog setOnClickListener(View.OnClickListener listener) {
        panel.setOnClickListener(listener);
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
