/*
 * Posted by StreamCallback.onFailed so the stop-answer button is hidden through the fragment's
 * post call, and the placeholder row is removed on the main thread.
 */
package com.my.xze.xzui.fragment;

import android.view.View;

class HideStopAnswerTask implements Runnable {
    final StreamCallback outer;

    HideStopAnswerTask(StreamCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        outer.fragment.tvStopAnswer.setVisibility(View.GONE);
        outer.fragment.chatAdapter.removeItem(outer.fragment.loadingInfo);
    }
}
