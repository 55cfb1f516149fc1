/*
 * Sends GET and form requests through the shared Volley queue, then turns each JSON reply into a
 * single result or an error code on a JsonResultCallback. Every URL first gets common parameters
 * and an MD5 sign appended. With no network the call fails at once. While no openId exists, any
 * call other than init or active is parked in a static map and answered with an error.
 * manageUnSendRequest later replays the parked calls through the DAO that issued them. GET calls
 * can also read and write a local cache keyed by the full URL, depending on the cache mode passed
 * in.
 */
package com.pelvolio.sdk.core.dao;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvolio.sdk.core.http.JsonStringRequest;
import com.pelvolio.sdk.core.http.VolleyManager;
import com.pelvolio.sdk.core.response.BaseResponse;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.CacheManager;
import com.pelvolio.sdk.core.util.DeviceUtil;
import com.pelvolio.sdk.core.util.MD5;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.core.util.UrlUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 一些Dao的基类 主要是做消息的发送处理，处理通用的错误信息
 */
public class BaseDao {

    private static final String TAG = BaseDao.class.getCanonicalName();

    private static final boolean DEBUG_MODE = false;

    /**
     * 成功状态码
     */
    public static final int STATUS_CODE_SUCC = 0;

    /**
     * 请求超时时间
     */
    public static final int DEFAULT_TIMEOUT_MS = 1000 * 2 + 500;

    /**
     * 请求重发次数
     */
    public static final int DEFAULT_MAX_RETRIES = 3;

    /**
     * 请求重发超时时间乘数因子
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * 默认的重试机制，默认超时时间2.5s，默认重试三次，乘数因子：1
     */
    private static DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);

    /**
     * 未能发送的request统一管理 请求url（String），request
     */
    private static Map<String, BadRequest> mUnSendRequests = new HashMap<String, BadRequest>();
    /**
     * Static and filled only once, from the first construction that finds a non-null SDK context;
     * it is sent as the packagename common parameter.
     */
    private static String mPackageName;

    /**
     * Holds what a replay needs. method chooses which addRequest overload runs again. cached
     * defaults to 2 to match the default cache mode. baseDao supplies the tag and priority for the
     * replay.
     */
    static class BadRequest {
        public int method;
        public String url;
        public int cached = 2;
        public Map<String, String> data;
        public JsonResultCallback jsonResultCallback;
        public BaseDao baseDao;
    }

    /**
     * 记录服务器的时间
     */
    private String mServerTime;

    /**
     * 由外部传入的标识 主要是实现请求的方便控制
     */
    private String mTag;

    /**
     * Subclasses raise this in their constructors; the request subclasses read the field whenever
     * the queue asks for a priority.
     */
    private Request.Priority mPriority = Request.Priority.NORMAL;

    /*
     * 是否对公共参数签名
     */
    private boolean canUseSign = true;

    public static boolean isTokenInvalid = false;

    /**
     * 构造函数
     *
     * @param tag 外部标示
     */
    public BaseDao(String tag) {
        // Until a successful reply supplies the server time, getServerTime returns this local
        // clock value in milliseconds as a string.
        mServerTime = String.valueOf(System.currentTimeMillis());

        mTag = tag;
        isTokenInvalid = false;

        // The lookup is retried on each construction until a context is available.
        if (mPackageName == null) {
            Context context = KlSdkVehicle.getInstance().getContext();
            if (context != null) {
                mPackageName = context.getPackageName();
            }
        }
    }

    public void setPriority(Request.Priority priority) {
        mPriority = priority;
    }

    /**
     * 给定一个url发送一个请求
     *
     * @param url      请求url
     * @param callback 结果回调
     */
    public void addRequest(String url, JsonResultCallback callback) {

        // Mode 2 neither reads nor writes the cache.
        addRequest(url, callback, 2);
    }

    /**
     * Cache modes as handled below. 2 means network only. 4 delivers the cached reply if one
     * exists, then still fetches from the network only to refresh the cache. 8 fetches, writes the
     * cache and delivers the result.
     */
    public void addRequest(String url, JsonResultCallback callback, int cached) {

        // 没有网络的情况下 直接回调错误回调 主要是优化性能
        Context context = KlSdkVehicle.getInstance().getContext();
        // Fails at once with -1 and touches neither the queue nor the cache.
        if (!NetworkUtil.isNetworkAvailable(context)) {

            callback.onError(-1);

            return;
        }

        String openId = InitManager.getInstance().getOpenId();
        // Calls go ahead only when an openId exists, or when the URL is the init or active
        // endpoint; all other calls are parked below.
        if (openId != null && openId.length() != 0 ||
                url.startsWith("http://open.radio.example/v2/app/init") || url.startsWith("http://open.radio.example/v2/app/active")) {

            final String fullUrl = getChargedCommonParamsUrl(url, null);

            Log.d(TAG, fullUrl);

            // 只读的情况先从本地cache中读取数据
            if (cached == 4) {
                // The key is the full URL including the common parameters and sign, so a change to
                // any of those gives a cache miss.
                String str = CacheManager.getInstance(context).read(fullUrl);

                if (str != null) {
                    try {

                        // A failure while parsing or handling the cached text is only printed. The
                        // network request is still sent afterwards.
                        Object data = parseObject(str, callback.getTypeReference());

                        Object obj = verifyResponse(fullUrl, (BaseResponse<?>) data, callback);
                        if (data == null || ((BaseResponse<?>) data).getErrcode() == STATUS_CODE_SUCC) {
                            callback.onResult(obj);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                } else {// 没有本地数据时改为请求网络并写入缓存
                    // For example, mode 4 with an empty cache becomes mode 8, so the network reply
                    // is both stored and delivered and the caller still gets one result.
                    cached = 8;
                }
            }

            // Kept as a separate final copy because the anonymous listener can only capture an
            // effectively final variable, and cached may have changed above.
            final int newCached = cached;
            JsonStringRequest request = new JsonStringRequest(fullUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        // Modes 4 and 8 store the raw reply; mode 2 does not.
                        if (newCached > 2) {
                            CacheManager.getInstance(context).write(fullUrl, response);
                        }

                        // In mode 4 the cached copy was already delivered, so the fresh reply only
                        // updates the cache and the caller does not get a second onResult.
                        if (newCached != 4) {
                            TypeReference ref = callback.getTypeReference();
                            Object data = parseObject(response, ref);

                            Object obj = verifyResponse(fullUrl, (BaseResponse<?>) data, callback);
                            // A non-zero errcode was already reported through onError inside
                            // verifyResponse, so onResult is skipped. A body that parses to null
                            // gives onResult(null).
                            if (data == null || ((BaseResponse<?>) data).getErrcode() == STATUS_CODE_SUCC) {
                                callback.onResult(obj);
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();

                        // Any parse, cast or callback exception is reported as -2.
                        callback.onError(-2);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Gives the HTTP status when the server answered, and -2 when there was no
                    // response, for example after the retries run out.
                    if (error.networkResponse != null) {
                        callback.onError(error.networkResponse.statusCode);
                    } else {
                        callback.onError(-2);// 未知错误
                    }
                }
            }) {
                @Override
                public Priority getPriority() {
                    return mPriority;
                }
            };
            boolean hasHttps = hasHttps(Uri.parse(fullUrl));

            addRequest(request, mDefaultRetryPolicy, hasHttps, callback);

        } else {

            // The parked call is answered right away with -2. The same callback may later receive
            // the replayed outcome as well.
            Log.d(TAG, "test unsend request start = " + url);

            BadRequest badRequest = new BadRequest();
            badRequest.url = url;
            badRequest.cached = cached;
            badRequest.jsonResultCallback = callback;
            badRequest.baseDao = this;

            mUnSendRequests.put(url, badRequest);

            if (callback != null) {
                callback.onError(-2);// 未知错误
            }
        }
    }

    /**
     * Form request for any Volley method. It never uses the cache and always parses and delivers
     * the reply.
     */
    public void addRequest(int method, final Map<String, String> params, String url, JsonResultCallback callback) {
        if (!NetworkUtil.isNetworkAvailable(KlSdkVehicle.getInstance().getContext())) {
            callback.onError(-1);
            return;
        }
        String openId = InitManager.getInstance().getOpenId();
        if (openId != null && openId.length() != 0 ||
                url.startsWith("http://open.radio.example/v2/app/init") || url.startsWith("http://open.radio.example/v2/app/active")) {
            // Adds a placeholder field so a POST with no parameters still sends a non-empty form
            // body.
            if (params.size() == 0 && method == Request.Method.POST) {
                params.put("temp", "temp");
            }
            // Common parameters and the sign go on the URL, while params travel as form fields
            // through getParams below.
            final String fullUrl = getChargedCommonParamsUrl(url, params);
            Log.d(TAG, fullUrl);

            JsonStringRequest request = new JsonStringRequest(method, fullUrl, "", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        TypeReference ref = callback.getTypeReference();
                        Object data = parseObject(response, ref);

                        Object obj = verifyResponse(fullUrl, (BaseResponse<?>) data, callback);
                        if (data == null || ((BaseResponse<?>) data).getErrcode() == STATUS_CODE_SUCC) {
                            callback.onResult(obj);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();

                        callback.onError(-2);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (error.networkResponse != null) {
                        callback.onError(error.networkResponse.statusCode);
                    } else {
                        callback.onError(-2);// 未知错误
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

                @Override
                public Priority getPriority() {
                    return mPriority;
                }
            };

            boolean hasHttps = hasHttps(Uri.parse(fullUrl));

            addRequest(request, mDefaultRetryPolicy, hasHttps, callback);
        } else {
            Log.d(TAG, "test unsend request start = " + url);
            BadRequest badRequest = new BadRequest();
            badRequest.method = method;
            badRequest.data = params;
            badRequest.url = url;
            badRequest.jsonResultCallback = callback;
            badRequest.baseDao = this;
            mUnSendRequests.put(url, badRequest);
            if (callback != null) {
                callback.onError(-2);// 未知错误
            }
        }
    }

    /**
     * 检查协议
     */
    private boolean hasHttps(Uri uri) {
        // A URL without a scheme counts as not https; the comparison ignores case.
        return uri.getScheme() == null ? false : "https".equals(uri.getScheme().toLowerCase());
    }

    /**
     * 直接发一个请求到指定的url
     *
     * @param request  请求
     * @param hasHttps https协议或http协议
     * @param callback 回调
     */
    public void addRequest(Request request, DefaultRetryPolicy defaultRetryPolicy, boolean hasHttps, JsonResultCallback callback) {

        // A null request is ignored, and a null policy falls back to the shared default.
        if (request != null) {
            if (defaultRetryPolicy != null) {
                request.setRetryPolicy(defaultRetryPolicy);
            } else {
                request.setRetryPolicy(mDefaultRetryPolicy);
            }
            // Tagging with the DAO's tag lets the caller cancel all of its requests together
            // through the queue.
            request.setTag(mTag);

            RequestQueue queue = VolleyManager.getInstance().getRequestQueue();

            queue.add(request);
        }
    }

    /**
     * Runs only when the queue exists and something is parked. Each entry is replayed through its
     * own DAO: POST goes through the form overload, and any other method goes through the URL
     * overload with its saved cache mode. The map is cleared afterwards.
     */
    protected static void manageUnSendRequest() {
        RequestQueue queue = VolleyManager.getInstance().getRequestQueue();
        int size = mUnSendRequests.size();
        if (queue != null && size != 0) {
            Iterator iterator = mUnSendRequests.keySet().iterator();
            while (iterator.hasNext()) {
                Object keyObject = iterator.next();
                BadRequest badRequest = mUnSendRequests.get(keyObject);
                // Entries with no owning DAO cannot be replayed and are skipped, then dropped by
                // the clear below.
                if (badRequest == null || badRequest.baseDao == null) {
                    continue;
                }
                Log.d(TAG, "test unsend request end = " + badRequest.url);
                if (badRequest.method == Request.Method.POST) {
                    badRequest.baseDao.addRequest(Request.Method.POST, badRequest.data,
                            badRequest.url, badRequest.jsonResultCallback);
                } else {
                    badRequest.baseDao.addRequest(badRequest.url, badRequest.jsonResultCallback, badRequest.cached);
                }
            }
            mUnSendRequests.clear();
        }
    }

    /**
     * 解析json结果
     *
     * @param json json字符串
     * @param ref  结果类型
     * @return 解析后的对象
     */
    private final <T> T parseObject(String json, TypeReference<T> ref) {

        // The result is cast unchecked to T, so a body that does not match the reference fails
        // later, at the BaseResponse cast in the caller.
        Object data = JSON.parseObject(json, ref, new Feature[0]);

        return (T) data;
    }

    private final <T> Object verifyResponseUnsafely(String url, BaseResponse<T> response, JsonResultCallback callback) {

        if (response != null) {

            int errcode = response.getErrcode();
            if (errcode == STATUS_CODE_SUCC) {
                if (response instanceof CommonResponse<?>) {
                    CommonResponse<T> data = (CommonResponse<T>) response;
                    Object result = data.getResult();
                    if (result != null) {
                        mServerTime = data.getServerTime();

                        return result;
                    }
                } else if (response instanceof CommonListResponse<?>) {
                    CommonListResponse<T> data = (CommonListResponse<T>) response;
                    mServerTime = data.getServerTime();

                    ArrayList<T> result = data.getResult();
                    if (result != null && result.size() > 0) {
                        return result;
                    }
                } else {
                    return response.getErrmsg();
                }

            } else {
                callback.onError(errcode);
            }
        }

        return null;
    }

    /**
     * Unwraps a parsed envelope. On errcode 0 it returns one of three things: a CommonResponse's
     * non-null result, a CommonListResponse's non-empty list, or for any other BaseResponse the
     * errmsg text. It returns null when the result is missing or the list is empty. A non-zero
     * errcode goes to callback.onError and null is returned; a null response also returns null.
     */
    private final <T> Object verifyResponse(String url, BaseResponse<T> response, JsonResultCallback callback) throws Throwable {

        if (response != null) {
            int errcode = response.getErrcode();
            if (errcode == STATUS_CODE_SUCC) {
                if (response instanceof CommonResponse<?>) {
                    CommonResponse<T> data = (CommonResponse<T>) response;
                    Object result = data.getResult();
                    if (result != null) {
                        // For a single result the server time is updated only when the result is
                        // non-null.
                        mServerTime = data.getServerTime();

                        return result;
                    }
                } else if (response instanceof CommonListResponse<?>) {
                    CommonListResponse<T> data = (CommonListResponse<T>) response;
                    // For a list the server time is updated on every successful reply, even when
                    // the list is empty and null is returned.
                    mServerTime = data.getServerTime();

                    ArrayList<T> result = data.getResult();
                    if (result != null && result.size() > 0) {
                        return result;
                    }
                } else {
                    return response.getErrmsg();
                }
            } else {
                callback.onError(errcode);
            }
        }

        return null;
    }

    /**
     * 追加一些公共参数
     *
     * @param url       请求url
     * @param paramsMap 请求参数
     * @return 追加公共参数后的url，url为空时返回空字符串
     */
    public String getChargedCommonParamsUrl(String url, Map<String, String> paramsMap) {

        // Examples: "a?x=1" becomes "a?x=1&" followed by the common parameters, "a" becomes "a?"
        // followed by them, and "a?x=1&" is left as it is. An empty or null URL gives "".
        if (!TextUtils.isEmpty(url)) {

            // 给当前的url添加连接符
            if (url.contains("?")) {
                if (!url.endsWith("&")) {
                    url = StringUtil.join(url, "&");
                }
            } else {
                url = StringUtil.join(url, "?");
            }

            StringBuilder common = getCommonParams();

            return StringUtil.join(url, common);
        }

        return "";
    }

    /**
     * 获得公共参数
     */
    private StringBuilder getCommonParams() {

        // Parameters are appended in a fixed order, and the sign is computed over whatever has
        // been appended before it. Reordering these lines changes the sign.
        StringBuilder sb = new StringBuilder();

        KlSdkVehicle vehicle = KlSdkVehicle.getInstance();

        //应用id
        UrlUtil.appendValue(sb, "appid", vehicle.getAppId());

        //用户id
        UrlUtil.appendValue(sb, "openid", InitManager.getInstance().getOpenId());

        //设备id
        UrlUtil.appendValue(sb, "deviceid", DeviceUtil.getUdid(vehicle.getContext()));

        //操作系统
        UrlUtil.appendValue(sb, "os", "android");

        //包名
        UrlUtil.appendValue(sb, "packagename", mPackageName);

        //签名规则
        if (canUseSign) {
            // The five parameters built so far are split on "&", and UrlUtil.madeUrlSign turns the
            // pieces into the string that is MD5-hashed. Any exception is only printed, and the
            // parameters then go out with no sign.
            String paramsStr = sb.toString();
            String md5sign = "";
            String[] str = null;
            String[] params = null;
            try {
                params = paramsStr.split("&");
                int size = 0;
                if (params != null) {
                    size = params.length;
                }
                str = new String[size];
                if (str.length > 0 && params != null && params.length > 0) {
                    int i = 0;
                    for (String string : params) {
                        str[i] = string;
                        i++;
                    }
                    String temp = UrlUtil.madeUrlSign(str);
                    md5sign = MD5.getMD5Str(temp);
                    str = null;

                    UrlUtil.appendValue(sb, "sign", md5sign);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //渠道号
        UrlUtil.appendValue(sb, "channel", KlSdkVehicle.getInstance().getChannel());

        return sb;
    }

    /**
     * 获取服务器的时间
     *
     * @return 获取服务器的时间
     */
    public String getServerTime() {
        // Holds the server time from the last successful reply handled by this instance.
        return mServerTime;
    }

}
