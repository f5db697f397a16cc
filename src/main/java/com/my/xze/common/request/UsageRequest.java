package com.my.xze.common.request;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.network.db.DbSettings;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.rxbus.RefreshEvent;

import logging.core.util.Logger;

/**
 * Spends free uses at the server (/usage) and stores the user it answers.
 */
public class UsageRequest {

    public UsageRequest(Context context) {
    }

    public void report(int count) {
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        RequestHelper.post("usage", body, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Reports sent together may be answered out of order: an older count is not stored.
                if (GsonUtils.jsonToBean(result, DbSettings.class).aiWriteNum < DbSettings.getInstance().aiWriteNum) return;
                DbSettings.saveUser(result);
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
            }

            @Override
            public void onFailed(String message) {
                Logger.log("usage not reported: " + message);
            }
        });
    }
}
