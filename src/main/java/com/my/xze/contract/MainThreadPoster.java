package com.my.xze.contract;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, for callbacks that arrive on network threads.
 */
public interface MainThreadPoster {
    default void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    default void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
