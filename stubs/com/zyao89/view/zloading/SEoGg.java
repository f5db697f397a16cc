/*
 * Stand-in for zloading's loading dialog (com.zyao89:zloading, not served by a registry), under the
 * member names LoadingProgressDialog calls: a real dialog showing a spinner over a rounded panel with a
 * hint text, set up through chained calls, that can be shown and cancelled.
 *   GoO0Ssgsso(style)  spinner style          E0OsE(color)      spinner colour
 *   EGe0S(text)        hint text              EEEO0EsEsG(sp)    hint text size
 *   Ggsg(color)        hint text colour       OSeG0eSeE(color)  panel colour
 *   gESG(amount)       dim behind the dialog  S0OGEgO(listener) tap on the panel
 *   Gg0eOEg(flag)      cancelable by back     sE00o(flag)       cancelled by a tap outside
 *   soeOsossE()        show                   EOeg()            cancel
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

public class SEoGg {
    private final Dialog dialog;
    private final LinearLayout panel;
    private final ProgressBar spinner;
    private final TextView hint;

    public SEoGg(Context context) {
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
        OSeG0eSeE(Color.DKGRAY);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** CIRCLE_CLOCK, the one style: the circular spinner. */
    public SEoGg GoO0Ssgsso(sosS0Es0e style) {
        return this;
    }

    public SEoGg E0OsE(int color) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public SEoGg EGe0S(String text) {
        hint.setText(text);
        hint.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SEoGg EEEO0EsEsG(float sizeSp) {
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public SEoGg Ggsg(int color) {
        hint.setTextColor(color);
        return this;
    }

    public SEoGg OSeG0eSeE(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(12 * panel.getResources().getDisplayMetrics().density);
        panel.setBackground(background);
        return this;
    }

    public SEoGg gESG(double dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount((float) dimAmount);
        }
        return this;
    }

    public SEoGg S0OGEgO(View.OnClickListener listener) {
        panel.setOnClickListener(listener);
        return this;
    }

    public SEoGg Gg0eOEg(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SEoGg sE00o(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    public void soeOsossE() {
        dialog.show();
    }

    public void EOeg() {
        dialog.cancel();
    }
}
