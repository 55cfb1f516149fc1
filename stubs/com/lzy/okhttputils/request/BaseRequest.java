// Stand-in for okhttp-utils' request base (no real okhttp-utils here): the chained setters the app
// uses, an in-memory cache keyed by cacheKey (the URL when none is given), and execute, which runs the
// call on okhttp3 and delivers the callback on the main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * Lives only in memory, is shared by every request and is lost when the process ends;
     * okhttp-utils keeps its cache in a database, so there entries outlive a restart.
     */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;
    private long connectTimeout;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract Request generateRequest(Request.Builder builder);

    /**
     * No onBefore or onAfter hook is called around the request, as okhttp-utils does; only
     * parseNetworkResponse and then onResponse or onError run.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final String key = cacheKey != null ? cacheKey : url;
        final CacheEntry cached = cacheMode == CacheMode.DEFAULT ? CACHE.get(key) : null;

        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (cached != null) {
            if (cached.etag != null) {
                builder.header("If-None-Match", cached.etag);
            }
            if (cached.lastModified != null) {
                builder.header("If-Modified-Since", cached.lastModified);
            }
        }
        Request request = generateRequest(builder);

        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connectTimeout > 0) {
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        final Handler delivery = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(delivery, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean fromCache = false;
                try {
                    if (response.code() == 304 && cached != null) {
                        response.close();
                        response = response.newBuilder()
                                .body(ResponseBody.create(cached.contentType, cached.body))
                                .build();
                        fromCache = true;
                    } else if (!response.isSuccessful()) {
                        sendError(delivery, callback, call, response, null);
                        return;
                    } else if (cacheMode == CacheMode.DEFAULT) {
                        String etag = response.header("ETag");
                        String lastModified = response.header("Last-Modified");
                        MediaType contentType = response.body().contentType();
                        byte[] body = response.body().bytes();
                        if (etag != null || lastModified != null) {
                            CACHE.put(key, new CacheEntry(body, contentType, etag, lastModified));
                        } else {
                            CACHE.remove(key);
                        }
                        response = response.newBuilder()
                                .body(ResponseBody.create(contentType, body))
                                .build();
                    }
                    T data = callback.parseNetworkResponse(response);
                    sendSuccess(delivery, callback, fromCache, data, call.request(), response);
                } catch (Exception e) {
                    sendError(delivery, callback, call, response, e);
                }
            }
        });
    }

    private static <T> void sendSuccess(Handler delivery, final AbsCallback<T> callback, final boolean fromCache,
                                        final T data, final Request request, final Response response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(fromCache, data, request, response);
            }
        });
    }

    private static void sendError(Handler delivery, final AbsCallback<?> callback, final Call call,
                                  final Response response, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }

    private static class CacheEntry {
        final byte[] body;
        final MediaType contentType;
        final String etag;
        final String lastModified;

        CacheEntry(byte[] body, MediaType contentType, String etag, String lastModified) {
            this.body = body;
            this.contentType = contentType;
            this.etag = etag;
            this.lastModified = lastModified;
        }
    }
}
