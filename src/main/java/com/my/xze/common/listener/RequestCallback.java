package com.my.xze.common.listener;

import com.my.xze.request.callback.RequestErrors;

/**
 * Answer of RequestHelper.request, on the main thread: the whole body on HTTP 200, the HTTP status
 * and body otherwise, the message of an I/O failure.
 */
public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(String message);

    default void onError(String code, String message) {
        RequestErrors.showError(this, code, message);
    }
}
