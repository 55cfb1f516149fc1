package com.pelvolio.sdk.vehicle;

/**
 * Reports an outcome through one of three paths: an exception, a numeric error code or a typed
 * result.
 */
public interface GeneralCallback<T> {

    void onException(Throwable throwable);

    void onError(int errorCode);

    void onResult(T data);

}
