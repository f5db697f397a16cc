package com.my.xze.http.callback;

/**
 * Answer of an ApiClient call, delivered on the main thread: the parsed bean, or onFailed when
 * the request or its parsing failed.
 */
public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFailed();
}
