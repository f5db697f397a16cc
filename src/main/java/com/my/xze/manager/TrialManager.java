/*
 * Free uses left are the write limit minus the uses spent, never below zero; for example, a limit
 * of 5 with 7 used gives 0.
 */
package com.my.xze.manager;

import com.my.xze.utils.CommonSetting;

/**
 * Free uses left to the signed-in user.
 */
public class TrialManager {
    private static final TrialManager INSTANCE = new TrialManager();

    public static TrialManager getInstance() {
        return INSTANCE;
    }

    public int getTrialCount() {
        CommonSetting setting = CommonSetting.instance();
        return Math.max(0, setting.getAIWriteLimit() - setting.getAIWriteNum());
    }
}
