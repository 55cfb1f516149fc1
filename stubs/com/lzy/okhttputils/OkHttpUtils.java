// Stand-in for the okhttp-utils 1.x library (com.lzy.okhttputils): builds GET/POST requests that run
// on okhttp3 and report back on the main thread (no real okhttp-utils here).
package com.lzy.okhttputils;

import android.app.Application;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static Application context;
    private static OkHttpClient okHttpClient;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
