/*
 * Hides the fragment's stop button and removes the placeholder row on the main thread;
 * ChatStreamCallback.onFailed posts it to the main thread.
 */
package com.my.xze.xzui.fragment;

import android.view.View;

class HideStopTask implements Runnable {
    final ChatStreamCallback callback;

    HideStopTask(ChatStreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.tvStopAnswer.setVisibility(View.GONE);
        callback.fragment.chatAdapter.removeItem(callback.fragment.loadingInfo);
    }
}
