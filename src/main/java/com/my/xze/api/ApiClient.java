package com.my.xze.api;

import android.os.Handler;
import android.os.Looper;

import com.my.writing.AppConfig;
import com.my.xze.http.callback.RequestCallback;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.OfficeBean;
import com.my.xze.network.requests.bean.OfficeTypeBean;
import com.my.xze.utils.GsonUtils;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Office materials from the server: POSTs {userId} as JSON to AppConfig.baseUrl + path and hands
 * the parsed bean to the callback on the main thread.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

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
        String json = GsonUtils.beanToJson(Collections.singletonMap("userId", DbSettings.userId));
        Request request = new Request.Builder().url(AppConfig.baseUrl + path)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callback::onFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final T bean = response.isSuccessful() ? GsonUtils.jsonToBean(response.body().string(), type) : null;
                response.close();
                handler.post(() -> {
                    if (bean == null) callback.onFailed();
                    else callback.onSuccess(bean);
                });
            }
        });
    }
}
