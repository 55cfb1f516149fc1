package com.telratro.library.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity base: onCreate runs setContentView(), bindViews(Bundle) and initViews() in that order,
 * so views are in place and bound before a subclass sets them up.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableStatusBarTint()) {
            setStatusBarTint(getWindow(), getStatusBarTintColor());
        }
        setContentView();
        bindViews(savedInstanceState);
        initViews();
    }

    /**
     * Sets the layout of this activity, typically with one of the setContentView overloads.
     */
    protected abstract void setContentView();

    /**
     * Gets the saved state so restored views and fragments can be picked up here.
     */
    protected void bindViews(Bundle savedInstanceState) {

    }

    protected void initViews() {

    }

    /**
     * When true, the status bar is coloured with getStatusBarTintColor().
     */
    protected boolean enableStatusBarTint() {
        return false;
    }

    protected int getStatusBarTintColor() {
        // A colour int of 0 is fully transparent, so override this when enabling the tint.
        return 0;
    }

    /**
     * Colours the status bar; only Lollipop and later let an app draw the status bar background.
     */
    static void setStatusBarTint(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent status flag is off.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
