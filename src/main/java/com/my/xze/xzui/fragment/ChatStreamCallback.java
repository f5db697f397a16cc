/*
 * Receives the stream events for one exchange and holds the fragment plus that exchange's user and
 * assistant rows. Each data event clears answering and hands its payload to ResponseTask on the
 * main thread. A close or a failure also clears answering and the adapter's typing flag. A failure
 * additionally drops the placeholder and hides the stop button.
 */
package com.my.xze.xzui.fragment;

import okhttp3.sse.EventSource;

import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.network.requests.bean.StreamInfo;

import java.util.List;

class ChatStreamCallback implements RequestCallback2 {
    final ChatFragment fragment;
    final StreamInfo userInfo;
    final StreamInfo assistantInfo;

    ChatStreamCallback(ChatFragment fragment, StreamInfo assistantInfo, StreamInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.assistantInfo = assistantInfo;
    }

    @Override
    public void onEvent(EventSource call, String id, String type, String data) {
        fragment.answering = false;
        fragment.postOnMainThread(new ResponseTask(this, data, call));
    }

    @Override
    public void onMessage(String chatInfo, String type, String data) {
        RequestCallback2.super.onMessage(chatInfo, type, data);
    }

    @Override
    public void onListMessage(String str, List<String> files, String prompt) {
        RequestCallback2.super.onListMessage(str, files, prompt);
    }

    /**
     * A close after the user pressed stop also resets the typing state.
     */
    @Override
    public void onClose() {
        fragment.answering = false;
        fragment.chatAdapter.setTyping(false);
        if (fragment.answerStopped) {
            fragment.chatAdapter.resetTyping();
        }
    }

    @Override
    public void onFailed() {
        fragment.answering = false;
        fragment.chatAdapter.setTyping(false);
        fragment.postOnMainThread(new HideStopTask(this));
    }
}
