/*
 * Each method has an empty default, so implementers override only what they need; StreamRequest
 * calls onEvent, onClose and onFailed.
 */
package com.my.xze.common.listener;

import java.util.List;

import okhttp3.sse.EventSource;

/**
 * Callback of a streamed request; every method is optional.
 */
public interface RequestCallback2 {
    default void onEvent(EventSource call, String id, String type, String data) {
    }

    default void onMessage(String chatInfo, String type, String data) {
    }

    default void onListMessage(String str, List<String> files, String prompt) {
    }

    default void onClose() {
    }

    default void onFailed() {
    }
}
