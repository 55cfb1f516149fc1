/*
 * Sends statistics to the report server through Volley. Common events go as GET requests with the
 * event in the query string, and error events go as POST form fields. One instance is shared, and
 * every request uses the same retry policy: a 5 s timeout and one retry.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pelvolio.sdk.core.dao.BaseDao;
import com.pelvolio.sdk.core.util.StringUtil;

import java.util.Map;

public class StatisticsDao extends BaseDao {

    /* Statistic的请求时长 */
    public static final int STATISTIC_REQUEST_TIMEOUT_MS = 5000;

    /**
     * Statistic的重试次数
     */
    public static final int STATISTIC_REQUEST_MAX_RETRIES = 1;

    private static StatisticsDao mInstance;

    private DefaultRetryPolicy mStatisticsRetryPolicy;

    /**
     * With DEFAULT_BACKOFF_MULT the retry gets a longer timeout, and a failing request makes at
     * most two attempts.
     */
    private StatisticsDao(String httpRequestUrl) {
        super(httpRequestUrl);
        mStatisticsRetryPolicy = new DefaultRetryPolicy(
                STATISTIC_REQUEST_TIMEOUT_MS,
                STATISTIC_REQUEST_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Only the URL from the first call is used. Later calls return the existing instance and
     * ignore both arguments.
     */
    public static StatisticsDao getInstance(Context appContext, String httpRequestUrl) {
        if (mInstance == null) {
            synchronized (StatisticsDao.class) {
                if (mInstance == null) {
                    mInstance = new StatisticsDao(httpRequestUrl);
                }
            }
        }
        return mInstance;
    }

    /**
     * 执行普通事件上传请求接口
     */
    public void executeCommonEventUploadRequest(String commonEventValue,
                                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String baseUrl = "http://msg.stats-host.example/c.gif?%s";
        // The caller's value becomes the query after '?', and null becomes an empty query.
        baseUrl = StringUtil.format(baseUrl, commonEventValue == null ? "" : commonEventValue);
        Request<?> request = new StringRequest(baseUrl, listener, errorListener);
        addRequest(request, mStatisticsRetryPolicy, false, null);
    }

    /**
     * 执行错误事件上传请求接口
     */
    public void executeErrorEventUploadRequest(final Map<String, String> errorEventValue,
                                               Response.Listener<String> listener, Response.ErrorListener errorListener) {

        // Null or empty data sends nothing. Instead, it calls the error listener at once, on this
        // thread, with a null error, so that listener must accept null.
        if (errorEventValue == null || errorEventValue.isEmpty()) {
            errorListener.onErrorResponse(null);
            return;
        }

        String url = "http://msg.stats-host.example/e.gif";
        Request<?> request = new StringRequest(Request.Method.POST, url, listener,
                errorListener) {
            // Volley sends these entries as the POST request's form parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return errorEventValue;
            }
        };
        addRequest(request, mStatisticsRetryPolicy, false, null);
    }
}
