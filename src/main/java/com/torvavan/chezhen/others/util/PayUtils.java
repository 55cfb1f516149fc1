/*
 * One shared instance pays any Order in one of two ways, and both start alike. HttpService sends
 * the current user's id and the order to the server. An empty answer or a failed request ends in
 * OnResultListener.onError with ERROR_REQUEST, and with the server's msg when it has one. For
 * Alipay, the signed string is then paid on a worker thread and the answer is handed back to the
 * main thread. For WeChat, a PayReq is built from the server's prepay fields and sent.
 */
package com.torvavan.chezhen.others.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.others.Constants;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.Order;
import com.torvavan.chezhen.others.bean.StringHttpResult;
import com.torvavan.chezhen.zhifubao.PayResult;

/**
 * Pays an order: asks the server for the signed pay parameters, then hands them to Alipay or
 * WeChat. Alipay answers here; WeChat answers through WXPayEntryActivity and the in-app broadcasts
 * Constants.ACTION_WXPAY_*, so wxpay reports only the failures that happen before WeChat opens.
 */
public class PayUtils {

    /**
     * Error code when the server gives no pay parameters or WeChat refuses the request.
     */
    public static final int ERROR_REQUEST = -1;

    private static PayUtils instance;

    /**
     * Bound to the main Looper whatever thread creates the instance, so Alipay results reach the
     * listener on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazy singleton; it is synchronized so that concurrent first calls still create only one
     * instance.
     */
    public static synchronized PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    private PayUtils() {
    }

    /**
     * onSuccess only for resultStatus 9000; any other answer goes to onError with the status as
     * the code.
     */
    public void alipay(final Activity activity, Order order, final OnResultListener listener) {
        HttpService.getInstance().getAlipayInfo(UserUtils.getCurrentUserId(activity), order, new HttpUtils.StringResultHttpCallback() {
            @Override
            public void onSuccess(StringHttpResult result) {
                // content is the signed order string, which is passed to PayTask as it is.
                final String orderInfo = result.getContent();
                if (TextUtils.isEmpty(orderInfo)) {
                    listener.onError(ERROR_REQUEST, "获取支付信息失败");
                    return;
                }
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a thread of its own
                // and not on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final PayResult payResult = new PayResult(new PayTask(activity).pay(orderInfo, true));
                        // Posting through mHandler moves onAlipayResult, and so every listener
                        // call, back onto the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAlipayResult(payResult, listener);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onError(HttpResultBase<StringHttpResult> result) {
                // Uses the server's msg when there is one; otherwise a fixed text.
                listener.onError(ERROR_REQUEST, TextUtils.isEmpty(result.getMsg()) ? "获取支付信息失败" : result.getMsg());
            }
        });
    }

    private void onAlipayResult(PayResult payResult, OnResultListener listener) {
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            listener.onSuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            listener.onError(8000, "支付结果确认中");
        } else {
            int code = ERROR_REQUEST;
            // A status made only of digits becomes the code, for example "6001" gives 6001; null
            // or any text with a non-digit keeps ERROR_REQUEST.
            if (resultStatus != null && resultStatus.matches("\\d+")) {
                code = Integer.parseInt(resultStatus);
            }
            // The memo from PayResult is appended after the colon only when it is not empty.
            listener.onError(code, TextUtils.isEmpty(payResult.getMemo()) ? "支付失败" : "支付失败：" + payResult.getMemo());
        }
    }

    /**
     * Sends the server's prepay order to WeChat. The pay result arrives later as a broadcast.
     */
    public void wxpay(final Activity activity, Order order, final OnResultListener listener) {
        HttpService.getInstance().getWxpayInfo(UserUtils.getCurrentUserId(activity), order, new HttpUtils.HttpCallback<WxpayResult>(WxpayResult.class) {
            @Override
            public void onSuccess(WxpayResult result) {
                WxpayInfo info = result.getContent();
                if (info == null) {
                    listener.onError(ERROR_REQUEST, "获取支付信息失败");
                    return;
                }
                // Each PayReq field is copied unchanged from the server's prepay answer; nothing
                // is computed on the device.
                PayReq req = new PayReq();
                req.appId = info.appId;
                req.partnerId = info.partnerId;
                req.prepayId = info.prepayId;
                req.packageValue = info.packageValue;
                req.nonceStr = info.nonceStr;
                req.timeStamp = info.timeStamp;
                req.sign = info.sign;
                IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WX_APP_ID);
                // The same Constants.WX_APP_ID is used both to create the api and to register it.
                api.registerApp(Constants.WX_APP_ID);
                // Only a false return is reported here; when sendReq returns true, this method
                // calls neither listener method.
                if (!api.sendReq(req)) {
                    listener.onError(ERROR_REQUEST, "无法打开微信支付");
                }
            }

            @Override
            public void onError(HttpResultBase<WxpayResult> result) {
                listener.onError(ERROR_REQUEST, TextUtils.isEmpty(result.getMsg()) ? "获取支付信息失败" : result.getMsg());
            }
        });
    }

    /**
     * The codes reaching onError are ERROR_REQUEST, 8000, or another Alipay status parsed as a
     * number.
     */
    public interface OnResultListener {
        void onSuccess();

        void onError(int code, String msg);
    }

    /**
     * Lets HttpCallback parse the {status, msg, content} envelope with WxpayInfo as its content.
     */
    private static class WxpayResult extends HttpResultBase<WxpayInfo> {
    }

    /**
     * The prepay order as the pay server sends it.
     */
    private static class WxpayInfo {
        /**
         * SerializedName maps the server's JSON keys onto the names PayReq uses; partnerId and
         * sign have the same name on both sides.
         */
        @SerializedName("appid")
        String appId;
        String partnerId;
        @SerializedName("prepay_id")
        String prepayId;
        /**
         * The key is "package1" in the JSON and is held as packageValue to match PayReq.
         */
        @SerializedName("package1")
        String packageValue;
        @SerializedName("nonce_str")
        String nonceStr;
        @SerializedName("timestamp")
        String timeStamp;
        String sign;
    }
}
