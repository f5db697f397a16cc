package com.my.xze.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.my.writing.XzeApplication;
import com.my.baseutils.toast.ToastUtil;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.listener.WriteRequestListener;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.manager.UserSession;
import com.my.xze.network.db.DbSettings;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.dialog.CommonTipsDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class Utils {
    private static long lastClickTime;
    private static Application clickApp;

    /**
     * True when the previous call in this application came less than the given milliseconds ago.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = clickApp == XzeApplication.getInstance() && now - lastClickTime < intervalMillis;
        clickApp = XzeApplication.getInstance();
        lastClickTime = now;
        return fast;
    }

    /**
     * The free-use rule: with spent uses at the limit, a member gets onError(3) (today's quota)
     * and anybody else onError(5) (buy a membership); otherwise onAllowed with the uses left.
     */
    public static void writeRequestHelp(int limit, int spent, WriteRequestListener listener) {
        if (spent >= limit) {
            listener.onError(UserSession.getInstance().isVip() ? 3 : 5);
        } else {
            listener.onAllowed(limit - spent);
        }
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * True when the text of the EditText is taller than its box, so it scrolls itself.
     */
    public static boolean canVerticalScroll(EditText editText) {
        Layout layout = editText.getLayout();
        if (layout == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int extent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int diff = layout.getHeight() - extent;
        if (diff <= 0) {
            return false;
        }
        return scrollY > 0 || scrollY < diff - 1;
    }

    /**
     * dividend / divisor rounded half up to the given decimals.
     */
    public static float div(String dividend, String divisor, int scale) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static String setFormat(String pattern, String value) {
        return new DecimalFormat(pattern).format(Double.parseDouble(value));
    }

    /**
     * Lays the screen under a transparent status bar with dark icons and pads the view below it.
     */
    public static void setStatusBar(Context context, View view) {
        if (context instanceof Activity) {
            ImmersionBar.with((Activity) context).transparentStatusBar().statusBarDarkFont(true).init();
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Shares the link through the system share sheet (the WeChat mini program is not rebuilt).
     */
    public static void shareWxSmall(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Shows the text in the view with each of the flagged passages in red.
     */
    public static void illegalMessageCode(List<String> illegalTexts, EditText view, String text) {
        if (illegalTexts == null || view == null || text == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        for (String illegal : illegalTexts) {
            if (StringUtil.isEmpty(illegal)) {
                continue;
            }
            for (int i = text.indexOf(illegal); i >= 0; i = text.indexOf(illegal, i + illegal.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + illegal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(span);
    }

    /**
     * A tip dialog with two buttons: the left one answers 0, the right one 1. Without a listener
     * the buttons just close it.
     */
    public static void showTip(Activity activity, String content, String left, String right, ItemClickListener listener) {
        CommonTipsDialog.ButtonListener buttons = listener == null ? null : new CommonTipsDialog.ButtonListener() {
            @Override
            public void onRightClick() {
                listener.onItemsClick(1);
            }

            @Override
            public void onLeftClick() {
                listener.onItemsClick(0);
            }
        };
        new CommonTipsDialog(activity, buttons).show(content, left, right);
    }

    /**
     * The sign-in stand-in: asks, then signs this device in at the server (/login), stores the
     * user and posts the "userinfo" refresh.
     */
    public static void goLogin(Activity activity) {
        showTip(activity, "登录后即可使用全部功能，是否登录？", "取消", "登录", item -> {
            if (item != 1) {
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("deviceInfo", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.FINGERPRINT);
            RequestHelper.post("login", body, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    DbSettings.saveUser(result);
                    ToastUtil.showToast(activity, "登录成功");
                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                }

                @Override
                public void onFailed(String message) {
                    RequestErrors.showFailed(this, message);
                }
            });
        });
    }
}
