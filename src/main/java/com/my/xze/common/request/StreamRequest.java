package com.my.xze.common.request;

import com.google.gson.JsonObject;
import com.my.xze.common.listener.RequestCallback2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Streams an answer from the server's /stream as Server-Sent Events. The callback is called on
 * OkHttp's thread: onEvent per event, onClose at the end or after a cancel, onFailed on failure.
 */
public class StreamRequest {
    private static final StreamRequest INSTANCE = new StreamRequest();
    private EventSource eventSource;

    public static StreamRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a chat: json is the turns of the conversation.
     */
    public synchronized void send(String json, RequestCallback2 callback) {
        eventSource = open("chat", json, callback);
    }

    /**
     * Ends the running chat stream; its callback then gets onClose.
     */
    public synchronized void cancel() {
        if (eventSource != null) {
            eventSource.cancel();
        }
    }

    /**
     * Opens a stream for key with that content. Callbacks get the stream as their EventSource: a
     * cancel through it, or through cancel() here, ends with onClose.
     */
    public static EventSource open(String key, String content, RequestCallback2 callback) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("content", content);
        Stream stream = new Stream();
        stream.source = EventSources.createFactory(RequestHelper.client())
                .newEventSource(RequestHelper.buildPost("stream", body), new EventSourceListener() {
                    @Override
                    public void onEvent(EventSource source, String id, String type, String data) {
                        callback.onEvent(stream, id, type, data);
                    }

                    @Override
                    public void onClosed(EventSource source) {
                        callback.onClose();
                    }

                    @Override
                    public void onFailure(EventSource source, Throwable t, Response response) {
                        if (stream.canceled) {
                            callback.onClose();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
        return stream;
    }

    private static class Stream implements EventSource {
        volatile EventSource source;
        volatile boolean canceled;

        @Override
        public Request request() {
            return source.request();
        }

        @Override
        public void cancel() {
            canceled = true;
            source.cancel();
        }
    }
}
