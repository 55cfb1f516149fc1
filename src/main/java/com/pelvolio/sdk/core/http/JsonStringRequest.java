package com.pelvolio.sdk.core.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request whose answer is handed over as text (UTF-8 unless the answer names a charset). A POST
 * sends the form of getParams() (a missing value as an empty one, e.g. the imei of a device that
 * gives none); a body given to the constructor is sent instead when it is not empty.
 */
public class JsonStringRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final String mBody;

    public JsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }

    public JsonStringRequest(int method, String url, String body, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mBody = body;
        // the SDK keeps its own answer cache (CacheManager); each call goes to the server
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        // A non-empty body makes this a JSON request. Otherwise Volley's form content type
        // applies, which matches the url-encoded form built in getBody().
        if (mBody != null && mBody.length() > 0) {
            return "application/json; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        if (mBody != null && mBody.length() > 0) {
            try {
                return mBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        // Only reached without a body. When there are no params, a POST goes out with no body at
        // all.
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        try {
            // Pairs follow the map's iteration order. For example {a=1, b=null} gives "a=1&b=".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The '&' goes only between pairs, never before the first one.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=');
                form.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
            }
            return form.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Uses the charset named in Content-Type, or utf-8 when none is named. A charset name
            // the platform does not know falls back to the platform default.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
