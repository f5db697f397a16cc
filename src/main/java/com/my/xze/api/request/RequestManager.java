/*
 * Turns the ParamsInfos into a JSON string with Gson and opens a StreamRequest stream under a
 * fixed key for each operation. Every opened stream is kept so that cancelAll can end them all
 * together. Callbacks come straight from StreamRequest on OkHttp's threads, not on the main
 * thread.
 */
package com.my.xze.api.request;

import com.google.gson.Gson;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.StreamRequest;
import com.my.xze.network.requests.bean.ParamsInfos;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.sse.EventSource;

/**
 * 写作请求：每个 key 以参数 JSON 为 content，经 StreamRequest 通过服务器的 /stream 流式返回。
 * 回调在 OkHttp 的线程：每个事件 onEvent，结束或 cancel() 之后 onClose，失败 onFailed。
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * A copy-on-write list, so cancelAll can iterate while another thread adds a stream.
     */
    private final List<EventSource> running = new CopyOnWriteArrayList<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    // 生成
    public void startGeneration(ParamsInfos params, RequestCallback2 callback) {
        start("1012", params, callback);
    }

    // 原创度检测
    public void startCheck(ParamsInfos params, RequestCallback2 callback) {
        start("1020", params, callback);
    }

    // 对比
    public void startCompare(ParamsInfos params, RequestCallback2 callback) {
        start("1019", params, callback);
    }

    // 改写
    public void startRewrite(ParamsInfos params, RequestCallback2 callback) {
        start("1038", params, callback);
    }

    // Markdown 输出
    public void startMarkdown(ParamsInfos params, RequestCallback2 callback) {
        start("1079", params, callback);
    }

    public void cancelAll() {
        for (EventSource source : running) {
            // Cancelling through the returned stream marks it as canceled, so its callback gets
            // onClose rather than onFailed.
            source.cancel();
        }
        running.clear();
    }

    private void start(String key, ParamsInfos params, RequestCallback2 callback) {
        // The params JSON becomes the content field of the /stream body, next to the key.
        running.add(StreamRequest.open(key, new Gson().toJson(params), callback));
    }
}
