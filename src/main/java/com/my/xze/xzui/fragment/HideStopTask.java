/*
 * Hides the fragment's stop button; StreamCallback.onFailed posts it to the main thread.
 */
package com.my.xze.xzui.fragment;

import android.view.View;

class HideStopTask implements Runnable {
    final StreamCallback callback;

    HideStopTask(StreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.tvStopAnswer.setVisibility(View.GONE);
    }
}
