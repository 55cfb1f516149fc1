// Stand-in for the Umeng social SDK Weibo callback screen: Weibo never calls back here (no share
// leaves the machine), so it closes at once if it is ever started.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
