package com.my.xze.manager;

import android.app.Activity;

import com.my.baseutils.toast.ToastUtil;
import com.my.xze.network.db.DbSettings;
import com.my.xze.xzui.dialog.NoticeDialog;

/**
 * Warns a user whose text the server flagged: the server's warning text, then the notice of the
 * account's violations (the server counts this one too).
 */
public class WarningManager {
    private static final WarningManager INSTANCE = new WarningManager();

    public static WarningManager getInstance() {
        return INSTANCE;
    }

    public void showWarning(Activity activity, String text) {
        ToastUtil.showToast(activity, text);
        DbSettings settings = DbSettings.getInstance();
        settings.violationCount++;
        DbSettings.saveViolationCount(settings.violationCount);
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setMode(2);
        dialog.setViolationCount(settings.violationCount);
        dialog.show();
    }
}
