// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package): there is no WeChat app here and no
// money moves. A pay request is answered as not paid (errCode -2, user cancel) unless a test has
// set the next answer with setNextPayResult.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static Integer nextPayResult;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXApi(context, appId);
    }

    /** Sets the errCode the next pay request is answered with (0 = paid). Only tests call this. */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    static synchronized int takeNextPayResult() {
        int errCode = nextPayResult != null ? nextPayResult : BaseResp.ErrCode.ERR_USER_CANCEL;
        nextPayResult = null;
        return errCode;
    }
}
