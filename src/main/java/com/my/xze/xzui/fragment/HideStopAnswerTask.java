/*
 * Posted by StreamCallback.onFailed so the stop-answer button is hidden through the fragment's
 * post call.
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
    }
}
