/*
 * Posted by StreamCallback.onFailed so the stop-answer button is hidden through the fragment's
 * post call, and the placeholder row is removed on the main thread.
 */
package com.my.xze.xzui.fragment;

import android.view.View;

class HideStopAnswerTask implements Runnable {
    final StreamCallback callback;

    HideStopAnswerTask(StreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.tvStopAnswer.setVisibility(View.GONE);
        callback.fragment.chatAdapter.removeItem(callback.fragment.loadingInfo);
    }
}
