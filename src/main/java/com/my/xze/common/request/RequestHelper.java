/*
 * Sends JSON POSTs to the server over one shared OkHttp client with a 60-second read timeout.
 * buildPost adds the stored userId and targets AppConfig.baseUrl plus the path, and post moves
 * every outcome onto the main thread. StreamRequest reuses client() and buildPost for /stream.
 */
package com.my.xze.common.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.my.writing.AppConfig;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.network.db.DbSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the server: a JSON POST to AppConfig.baseUrl + path carrying the user's id, answered on the
 * main thread (RequestCallback says how).
 */
public class RequestHelper {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    static OkHttpClient client() {
        return CLIENT;
    }

    /**
     * A /request call: key names what is asked for, json is its content.
     */
    public static void request(Context context, String key, String json, int type, RequestCallback callback) {
        // The context and type arguments are not used; only key and json reach the server.
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("content", json);
        post("request", body, callback);
    }

    static Request buildPost(String path, JsonObject body) {
        // Called for its side effect: when needed, getInstance loads the stored user, which sets
        // the static userId read on the next line.
        DbSettings.getInstance();
        body.addProperty("userId", DbSettings.userId);
        return new Request.Builder()
                .url(AppConfig.baseUrl + path)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
    }

    public static void post(String path, JsonObject body, RequestCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(buildPost(path, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read on OkHttp's thread because it cannot be read after close; only
                // the code and the string cross to the main thread.
                String result = response.body().string();
                response.close();
                main.post(() -> {
                    if (code == 200) {
                        callback.onSuccess(result);
                    } else {
                        // Any status other than 200, including other 2xx codes, goes to onError
                        // with the status as text and the body as the message.
                        callback.onError(String.valueOf(code), result);
                    }
                });
            }
        });
    }
}
