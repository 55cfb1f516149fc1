// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package): the IWXAPI that createWXAPI
// returns. WeChat counts as installed. A pay request is "answered" the way WeChat answers: the
// app's <package>.wxapi.WXPayEntryActivity is started (on the main thread) with the response in
// its extras, for handleIntent to read; other requests get no answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

final class StandInWXApi implements IWXAPI {
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    private final Context context;
    private String appId;

    StandInWXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    @Override
    public int getWXAppSupportAPI() {
        // A fixed level, so isWXAppSupportAPI is always true; the real SDK asks the installed
        // WeChat.
        return Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Non-pay requests give false here; the real SDK sends them to WeChat too.
        if (!(req instanceof PayReq) || !req.checkArgs()) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        final ComponentName entry = new ComponentName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXPayEntryActivity");
        try {
            context.getPackageManager().getActivityInfo(entry, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = WXAPIFactory.takeNextPayResult();
        resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? null : "支付未完成";
        resp.transaction = payReq.transaction;
        resp.prepayId = payReq.prepayId;
        resp.extData = payReq.extData;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        final Intent intent = new Intent();
        intent.setComponent(entry);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Unlike the real SDK, the intent's sender is not checked and only pay responses reach the
        // handler.
        if (intent == null || handler == null || intent.getExtras() == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras.getInt(COMMAND_TYPE, ConstantsAPI.COMMAND_UNKNOWN) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        handler.onResp(new PayResp(extras));
        return true;
    }
}
