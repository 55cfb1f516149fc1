/*
 * Empty activity whose behaviour all comes from the imported WXCallbackActivity.
 */
package com.torvavan.chezhen.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
