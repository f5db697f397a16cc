/*
 * Hides the fragment's stop button; ChatStreamCallback.onFailed posts it to the main thread.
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
    }
}
