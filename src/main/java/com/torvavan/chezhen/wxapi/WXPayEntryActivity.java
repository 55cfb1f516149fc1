/*
 * Turns the intent WeChat delivers into a pay outcome for the rest of the app, then closes. Both
 * onCreate and onNewIntent pass the current intent to the IWXAPI, which calls back onReq or onResp
 * on this handler. An intent the API does not handle finishes the screen at once. onResp maps a
 * pay response's error code to one of three local broadcast actions and finishes after any
 * response type.
 */
package com.torvavan.chezhen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.others.Constants;

/**
 * WeChat pay result screen: WeChat starts it with the pay response, it tells the waiting screens
 * through the in-app broadcasts ACTION_WXPAY_SUCCESS / ERROR / CANCEL and closes. When no screen
 * listens for them, it shows the result itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate with the app id and reused by onNewIntent, so onNewIntent relies on
     * onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads see this
        // intent rather than the one that launched the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Incoming requests are ignored, and nothing here finishes the activity for them.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response type other than pay skips the broadcast but still reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            // ERR_OK gives success and ERR_USER_CANCEL gives cancel; every other code, including
            // unknown ones, is reported as error.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action = Constants.ACTION_WXPAY_SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                action = Constants.ACTION_WXPAY_CANCEL;
            } else {
                action = Constants.ACTION_WXPAY_ERROR;
            }
            // sendBroadcast returns false when no receiver matches the action, and only then does
            // the toast appear. It uses the application context because the activity finishes
            // right after.
            if (!LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action))) {
                Toast.makeText(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功"
                        : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
