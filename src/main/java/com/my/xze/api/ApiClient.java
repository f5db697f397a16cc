/*
 * Wraps RequestHelper.post for two server paths and turns its string callback into a typed one.
 * The body sent is an empty JSON object, to which RequestHelper adds userId. GsonUtils parses the
 * answer into the bean class the caller asked for.
 */
package com.my.xze.api;

import com.google.gson.JsonObject;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.http.callback.RequestCallback;
import com.my.xze.network.requests.bean.OfficeBean;
import com.my.xze.network.requests.bean.OfficeTypeBean;
import com.my.xze.utils.GsonUtils;

/**
 * Office materials from the server: POSTs {userId} through RequestHelper to AppConfig.baseUrl + path
 * and hands the parsed bean to the callback on the main thread.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void getOffice(RequestCallback<OfficeBean> callback) {
        post("office", OfficeBean.class, callback);
    }

    public void getOfficeType(RequestCallback<OfficeTypeBean> callback) {
        post("officeType", OfficeTypeBean.class, callback);
    }

    private <T> void post(String path, final Class<T> type, final RequestCallback<T> callback) {
        RequestHelper.post(path, new JsonObject(), new com.my.xze.common.listener.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                T bean = GsonUtils.jsonToBean(result, type);
                // A null bean from GsonUtils is reported as onFailed, the same way as a transport
                // failure.
                if (bean == null) callback.onFailed();
                else callback.onSuccess(bean);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed();
            }

            @Override
            public void onError(String code, String message) {
                // Overriding onError means the default RequestErrors handling does not run, so a
                // non-200 status only becomes onFailed.
                callback.onFailed();
            }
        });
    }
}
