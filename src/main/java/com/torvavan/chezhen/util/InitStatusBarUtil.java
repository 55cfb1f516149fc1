package com.torvavan.chezhen.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar translucent and sizes the layout's status-bar placeholder view to it.
 */
public class InitStatusBarUtil {

    /**
     * On API 19 and later the status bar becomes translucent and the placeholder takes the status
     * bar's height, so the page's own coloured strip shows behind it. Earlier versions cannot draw
     * under the status bar, so the placeholder is hidden.
     */
    public static void InitStatus(View statusBar, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus2(activity, true);
            if (statusBar != null) {
                ViewGroup.LayoutParams params = statusBar.getLayoutParams();
                // A view not yet added to a parent has no layout params; its height is then left
                // unchanged.
                if (params != null) {
                    params.height = getStatusBarHeight(activity);
                    statusBar.setLayoutParams(params);
                }
                statusBar.setVisibility(View.VISIBLE);
            }
        } else if (statusBar != null) {
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets or clears the window's translucent-status flag.
     */
    public static void setTranslucentStatus2(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the attributes take effect only once they are set back on the window.
        win.setAttributes(winParams);
    }

    static int getStatusBarHeight(Activity activity) {
        // Looked up by name in the platform's resources. The result is 0 when the device has no
        // such dimension, which leaves the placeholder collapsed.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
