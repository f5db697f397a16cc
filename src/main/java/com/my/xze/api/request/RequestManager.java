package com.my.xze.api.request;

import com.google.gson.Gson;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.StreamRequest;
import com.my.xze.network.requests.bean.ParamsInfos;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.sse.EventSource;

/**
 * 写作请求：每个 key 以参数 JSON 为 content，经 StreamRequest 通过服务器的 /stream 流式返回。
 * 回调在 OkHttp 的线程：每个事件 onEvent，结束或 cancel() 之后 onClose，失败 onFailed。
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final List<Stream> running = new CopyOnWriteArrayList<>();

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
        for (Stream stream : running) {
            stream.cancel();
        }
    }

    private void start(String key, ParamsInfos params, RequestCallback2 callback) {
        Stream stream = new Stream(callback);
        running.add(stream);
        stream.source = StreamRequest.open(key, new Gson().toJson(params), stream);
        if (stream.canceled) {
            stream.source.cancel();
        }
    }

    /**
     * 一次流式请求；交给回调的 EventSource 是它自己，以便区分主动取消与失败
     */
    private class Stream implements RequestCallback2, EventSource {
        private final RequestCallback2 callback;
        private volatile EventSource source;
        private volatile boolean canceled;

        Stream(RequestCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public Request request() {
            return source.request();
        }

        @Override
        public void cancel() {
            canceled = true;
            if (source != null) {
                source.cancel();
            }
        }

        @Override
        public void onEvent(EventSource call, String id, String type, String data) {
            callback.onEvent(this, id, type, data);
        }

        @Override
        public void onClose() {
            running.remove(this);
            callback.onClose();
        }

        @Override
        public void onFailed() {
            running.remove(this);
            if (canceled) {
                callback.onClose();
            } else {
                callback.onFailed();
            }
        }
    }
}
