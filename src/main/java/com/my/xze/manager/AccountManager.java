package com.my.xze.manager;

import com.my.xze.network.db.DbSettings;

/**
 * Account figures of the signed-in user that the server sends with it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getShareUrl() {
        return DbSettings.getInstance().shareUrl;
    }

    public int getViolationLimit() {
        return DbSettings.getInstance().violationLimit;
    }
}
