// Stand-in for the Umeng social SDK entry point: no platform sign-in or share app is ever opened,
// so there is no activity result to pass on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Ignores its arguments, unlike the real SDK, which forwards the result to the platform's
     * handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
