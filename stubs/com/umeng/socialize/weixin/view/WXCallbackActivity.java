// Stand-in for the Umeng social SDK WeChat callback screen: WeChat never calls back here (no
// share leaves the machine), so it closes at once if it is ever started.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
