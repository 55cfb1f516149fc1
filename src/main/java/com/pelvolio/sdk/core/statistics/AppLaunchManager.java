/*
 * Keeps one process-wide launch tracker that records when the app moved to the background and
 * hands out a session id. The session id is built lazily from the id returned by
 * DeviceUtil.getUdid and the time the tracker was created. getInstance creates the shared object
 * on its first call; later calls return it and ignore their context argument.
 */
package com.pelvolio.sdk.core.statistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvolio.sdk.core.util.DeviceUtil;

public class AppLaunchManager {
    public static final int TYPE_LAUNCH = 1;
    public static final int TYPE_PUSH = 2;
    public static final int TYPE_THREE_HOURS = 3;

    /**
     * 1000 * 3600 * 3 = 10,800,000 milliseconds, which is three hours; the trailing 3L makes the
     * final product a long.
     */
    private static final long MAX_LAUNCH_APP_INTERVAL = 1000 * 3600 * 3L;

    private static AppLaunchManager sAppLaunchManager;

    private boolean mIsAppLaunched = false;
    private long mAppLaunchTime = System.currentTimeMillis();
    private long mResumeToForegroundTime = System.currentTimeMillis();

    private long mMoveToBackgroundTime = System.currentTimeMillis();
    private String mSessionId = "";

    private Context mContext;

    private AppLaunchManager(Context context) {
        mContext = context;
    }

    public static AppLaunchManager getInstance(Context context) {
        if (sAppLaunchManager == null) {
            synchronized (AppLaunchManager.class) {
                if (sAppLaunchManager == null) {
                    Context tmpContext = context;
                    // An Activity is swapped for its application context so the singleton does not
                    // keep that Activity; any other Context type is stored as given.
                    if (context instanceof Activity) {
                        tmpContext = context.getApplicationContext();
                    }
                    sAppLaunchManager = new AppLaunchManager(tmpContext);
                }
            }
        }
        return sAppLaunchManager;
    }

    public void onAppMoveToBackground() {
        mMoveToBackgroundTime = System.currentTimeMillis();
    }

    public void checkToReportAppLaunchFromBackground() {
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(mSessionId)) {
            generateSessionId();
        }
        return mSessionId;
    }

    private void generateSessionId() {
        // mAppLaunchTime is fixed when the instance is built, so the id stays the same for the
        // life of the singleton; for example, udid "abc" and time 1000 give "abc1000".
        mSessionId = DeviceUtil.getUdid(mContext) + mAppLaunchTime;
    }

    public boolean isAppLaunched() {
        return mIsAppLaunched;
    }
}
