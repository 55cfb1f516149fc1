/*
 * Decides once, in the constructor, which system bars can be tinted. A bar qualifies only on
 * KitKat or later with its translucent window flag set, and the navigation bar also needs a
 * positive system height. For each qualifying bar, a hidden full-width view of that bar's height
 * is added to the decor view at the top or bottom. The enable methods show or hide those views and
 * setTintColor paints them. Calls for a bar that did not qualify do nothing, and flag changes
 * after construction are not picked up.
 */
package com.torvavan.chezhen.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (and navigation bar) by placing tint views in
 * the window's decor view. The tint views exist only when the window has the matching translucent
 * flag set, so the activity sets that flag before creating the manager.
 */
public class SystemBarTintManager {

    private boolean mStatusBarAvailable;
    private boolean mNavBarAvailable;
    private View mStatusBarTintView;
    private View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat both availability fields stay false, so no tint view is ever created
            // and every later call is a no-op.
            int flags = win.getAttributes().flags;
            mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
            mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        }

        Resources res = activity.getResources();
        int statusBarHeight = getDimension(res, "status_bar_height");
        int navigationBarHeight = getDimension(res, "navigation_bar_height");
        // getDimension returns 0 when the system has no such dimension, so a missing or zero
        // navigation bar height also turns off the bottom tint even when its flag is set.
        if (navigationBarHeight <= 0) {
            mNavBarAvailable = false;
        }

        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            // Starts hidden; it appears only after setStatusBarTintEnabled(true).
            mStatusBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mStatusBarTintView);
        }

        if (mNavBarAvailable) {
            mNavBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, navigationBarHeight);
            params.gravity = Gravity.BOTTOM;
            mNavBarTintView.setLayoutParams(params);
            mNavBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mNavBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The availability check is what keeps this from touching a tint view that was never
        // created and is still null.
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (mNavBarAvailable) {
            mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the colour of both the status bar and the navigation bar tint.
     */
    public void setTintColor(int color) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundColor(color);
        }
        if (mNavBarAvailable) {
            mNavBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Looks the dimension up by name in the android package and converts it to pixels; an
     * identifier of 0 means not found, and callers read the resulting 0 as "no such bar".
     */
    private static int getDimension(Resources res, String name) {
        int resourceId = res.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
