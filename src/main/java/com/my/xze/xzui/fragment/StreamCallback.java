/*
 * Receives stream events for one question and its pending answer, keeping the fragment's
 * requesting flag and adapter loading state in step. Chunks go to the fragment's post queue as
 * StreamReplyTask; a failure removes the placeholder and hides the stop button through
 * HideStopAnswerTask.
 */
package com.my.xze.xzui.fragment;

import okhttp3.sse.EventSource;

import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.network.requests.bean.StreamInfo;

/**
 * Stream Request Callback
 */
class StreamCallback implements RequestCallback2 {
    final PrivateAssistantConversationFragment fragment;
    final StreamInfo assistantInfo;
    final StreamInfo userInfo;

    StreamCallback(PrivateAssistantConversationFragment fragment, StreamInfo assistantInfo, StreamInfo userInfo) {
        this.fragment = fragment;
        this.assistantInfo = assistantInfo;
        this.userInfo = userInfo;
    }

    @Override
    public void onEvent(EventSource call, String id, String event, String responseBody) {
        // 收到流数据
        fragment.requesting = false;
        // requesting is cleared on every chunk, not only the last, so the send guard reopens as
        // soon as data arrives.
        fragment.postOnMainThread(new StreamReplyTask(this, responseBody, call));
    }

    @Override
    public void onClose() {
        fragment.requesting = false;
        fragment.chatAdapter.setTyping(false);
        if (fragment.stopped) fragment.chatAdapter.resetTyping();
    }

    @Override
    public void onFailed() {
        fragment.requesting = false;
        fragment.chatAdapter.setTyping(false);
        fragment.postOnMainThread(new HideStopAnswerTask(this));
    }

}
