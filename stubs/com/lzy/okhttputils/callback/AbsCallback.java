// Stand-in for okhttp-utils' callback base class (no real okhttp-utils here). parseNetworkResponse
// runs on the okhttp thread; onResponse and onError run on the main thread.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This stub has no onBefore, onAfter or progress hooks, unlike the library's callback.
 */
public abstract class AbsCallback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }
}
