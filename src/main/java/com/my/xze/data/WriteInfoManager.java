package com.my.xze.data;

import com.my.xze.manager.bean.WriteInfo;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;

/**
 * Keeps the generated essays of PhotoWriteActivity's slots 0, 1 and 2 in shared preferences,
 * each as JSON under "topic_" + slot.
 */
public class WriteInfoManager {
    public static final int SLOTS = 3;
    private static final WriteInfoManager INSTANCE = new WriteInfoManager();

    public static WriteInfoManager getInstance() {
        return INSTANCE;
    }

    /** The essay stored under key, or null when none is. */
    public WriteInfo getWriteInfo(String key) {
        return GsonUtils.jsonToBean((String) SPUtils.get(key, ""), WriteInfo.class);
    }

    public void saveWriteInfo(int index, WriteInfo info) {
        SPUtils.put("topic_" + index, GsonUtils.beanToJson(info));
    }

    /** Forgets every slot's essay, so each slot asks the server again for the current topic. */
    public void clear() {
        for (int i = 0; i < SLOTS; i++) {
            SPUtils.put("topic_" + i, "");
        }
    }
}
