// Stand-in for the Alipay SDK pay task: there is no Alipay app or server here and no money moves.
// pay() answers at once in Alipay's result format, resultStatus={6001} (cancelled by the user:
// not paid), unless a test has set the next status with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
        // The activity would host Alipay's own screens; the stand-in shows none.
    }

    /** Sets the resultStatus the next pay() answers with, e.g. "9000" (paid). Only tests call this. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /**
     * Answers at once and ignores the flag; the real SDK waits for the user in Alipay.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeNextResultStatus();
        String result = "9000".equals(status) && orderInfo != null ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memoFor(status) + "};result={" + result + "}";
    }

    private static String memoFor(String status) {
        if ("9000".equals(status)) {
            return "";
        }
        if ("8000".equals(status)) {
            return "正在处理中";
        }
        if ("4000".equals(status)) {
            return "订单支付失败";
        }
        if ("6001".equals(status)) {
            return "用户中途取消";
        }
        if ("6002".equals(status)) {
            return "网络连接出错";
        }
        return "";
    }
}
