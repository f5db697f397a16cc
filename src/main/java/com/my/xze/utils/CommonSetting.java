package com.my.xze.utils;

import com.my.xze.network.db.DbSettings;

/**
 * The free-use figures of the signed-in user: how many are allowed and how many are spent.
 */
public class CommonSetting {
    private static final CommonSetting INSTANCE = new CommonSetting();

    public static CommonSetting instance() {
        return INSTANCE;
    }

    public int getAIWriteLimit() {
        return DbSettings.getInstance().aiWriteLimit;
    }

    public int getAIWriteNum() {
        return DbSettings.getInstance().aiWriteNum;
    }
}
