/*
 * Reports membership from the stored user in DbSettings, which reloads for each new application
 * instance.
 */
package com.my.xze.manager;

import com.my.xze.network.db.DbSettings;

/**
 * The membership of the signed-in user.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return DbSettings.getInstance().vip;
    }
}
