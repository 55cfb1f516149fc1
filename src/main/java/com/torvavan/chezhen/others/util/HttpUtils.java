/*
 * Wraps the OkHttpUtils library so callers can send GET, form POST, multipart file POST and JSON
 * POST requests through one shared instance. Every request is tagged with that instance, cached
 * under its URL with CacheMode.DEFAULT, and given a 30000 ms connect timeout. HttpCallback reads
 * each response body as a string and either hands it back raw or parses it with GsonUtils into a
 * caller-chosen class or Type. A parsed HttpResultBase goes to onSuccess or onError according to
 * its isSuccess flag. Transport failures become an HttpResultBase carrying a user-facing message
 * and reach the same abstract onError.
 */
package com.torvavan.chezhen.others.util;

import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telratro.library.android.util.LogUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.ObjectHttpResult;
import com.torvavan.chezhen.others.bean.StringHttpResult;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    static HttpUtils instance;

    /**
     * Creates the instance lazily on the first call and returns that same instance afterwards.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void post(String url, HttpCallback listener) {
        post(url, null, listener);
    }

    public void post(String url, Map<String, String> params, HttpCallback listener) {
        post(url, null, params, null, listener);
    }

    /**
     * Builds one form POST in this order: params (only when the map is non-empty), then headers
     * one entry at a time, then file parts. Null or empty maps simply add nothing.
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> files, HttpCallback listener) {
        PostRequest postRequest = OkHttpUtils.post(url);
        if (params != null && !params.isEmpty()) {
            postRequest = postRequest.params(params);
        }
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                postRequest = postRequest.headers(entry.getKey(), entry.getValue());
            }
        }
        // An entry whose value is neither a File nor a String adds nothing to the request.
        if (files != null && !files.isEmpty()) {
            for (Map.Entry<String, Object> entry : files.entrySet()) {
                String k = entry.getKey();
                Object v = entry.getValue();
                // accepts either a File or a file path; missing or empty files are skipped
                if (v instanceof File) {
                    File f = (File)v;
                    if (f.exists() && f.length() > 0) {
                        postRequest = postRequest.params(k, f);
                    }
                } else if (v instanceof String) {
                    File f = new File((String)v);
                    if (f.exists() && f.length() > 0) {
                        postRequest = postRequest.params(k, f);
                    }
                }
            }
        }
        // The cache key is the bare URL. Requests to the same URL with different params, headers
        // or files therefore share one cache key.
        postRequest
                .tag(this)
                .cacheKey(url)
                .cacheMode(CacheMode.DEFAULT)
                .connTimeOut(30000L)
                .execute(listener);
    }

    public void postFiles(String url, Map<String, Object> files, HttpCallback listener) {
        post(url, null, null, files, listener);
    }

    /**
     * Logs the URL and the full JSON body through LogUtils.e, then sends the string as the request
     * body unchanged.
     */
    public void postJson(String url, String json, HttpCallback listener) {
        LogUtils.e("url = " + url + ", json = " + json);
        OkHttpUtils.post(url)
                .postJson(json)
                .tag(this)
                .cacheKey(url)
                .cacheMode(CacheMode.DEFAULT)
                .connTimeOut(30000L)
                .execute(listener);
    }

    public void get(String url, HttpCallback listener) {
        LogUtils.e("url = " + url);
        OkHttpUtils.get(url)
                .tag(this)
                .cacheKey(url)
                .cacheMode(CacheMode.DEFAULT)
                .connTimeOut(30000L)
                .execute(listener);
    }

    /**
     * Each public constructor sets exactly one of mClass or mType. That choice decides how
     * onResponse turns the body into T. The private constructor leaves both null.
     */
    public static abstract class HttpCallback<T> extends AbsCallback<String> {

        /**
         * Compared by reference with mType in onResponse. A callback built with this String type
         * takes the raw-string path and skips JSON parsing.
         */
        Type mStringType = new TypeToken<String>(){}.getType();
        Class<T> mClass;
        Type mType;

        private HttpCallback() {

        }

        /**
         * The field is assigned before the null check. A null class still ends construction with
         * an IllegalArgumentException.
         */
        public HttpCallback(Class<T> clazz) {
            this.mClass = clazz;
            if (clazz == null) {
                throw new IllegalArgumentException("Class must not be null!");
            }
        }

        public HttpCallback(Type type) {
            this.mType = type;
            if (type == null) {
                throw new IllegalArgumentException("Type must not be null!");
            }
        }

        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            return response.body().string();
        }

        public void onCanceled() {

        }

        @Override
        public void onResponse(boolean fromCache, String success, Request request, @Nullable Response response) {
            LogUtils.e("success = " + success);
            T resultBase = null;
            if (String.class == this.mClass || this.mStringType == this.mType) {
                resultBase = (T)success;
            } else {
                try {
                    if (mType != null) {
                        resultBase = GsonUtils.fromJson(success, mType);
                    } else {
                        resultBase = GsonUtils.fromJson(success, mClass);
                    }
                } catch (JsonParseException e) {

                }
                // A JsonParseException leaves resultBase null. So malformed JSON and a null parse
                // result both end here, reported as a parse-failure message through onError.
                if (resultBase == null) {
                    HttpResultBase ret = new HttpResultBase<>();
                    ret.setMsg("解析数据失败");
                    onError(ret);
                    return;
                }
                if (resultBase instanceof HttpResultBase) {
                    HttpResultBase baseParser = (HttpResultBase)resultBase;
                    if (baseParser.isSuccess()) {
                        onSuccess(resultBase);
                    } else {
                        onError((HttpResultBase<T>)resultBase);
                    }
                    return;
                }
            }
            onSuccess(resultBase);
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            HttpResultBase<T> result = new HttpResultBase<T>();
            if (e != null) {
                if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                    result.setMsg("无法访问，请检查网络或稍后再试");
                } else {
                    result.setMsg("未知错误");
                }
            } else {
                result.setMsg("未知错误");
            }
            LogUtils.e("error detail = " + (e != null ? e.getMessage() : ""));
            LogUtils.e("error = " + result.getMsg());
            onError(result);
        }

        /**
         * Receives both server-side failures (isSuccess false), parse failures and transport
         * failures. Only the message is set for the latter two.
         */
        public abstract void onError(HttpResultBase<T> result);

        public abstract void onSuccess(T result);
    }

    /**
     * Delivers the raw response body as a String to onSuccess.
     */
    public abstract static class StringHttpCallback extends HttpCallback<String> {
        public StringHttpCallback() {
            this(String.class);
        }

        /**
         * The argument is not used; String.class is always passed to the parent constructor.
         */
        public StringHttpCallback(Class<String> clazz) {
            super(String.class);
        }
    }

    /**
     * Parses every response into StringHttpResult before choosing between onSuccess and onError.
     */
    public abstract static class StringResultHttpCallback extends HttpCallback<StringHttpResult> {
        public StringResultHttpCallback() {
            super(StringHttpResult.class);
        }
    }

    /**
     * Parses every response into ObjectHttpResult before choosing between onSuccess and onError.
     */
    public abstract static class ObjectResultHttpCallback extends HttpCallback<ObjectHttpResult> {
        public ObjectResultHttpCallback() {
            super(ObjectHttpResult.class);
        }
    }
}
