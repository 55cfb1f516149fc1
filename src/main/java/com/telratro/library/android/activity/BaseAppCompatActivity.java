/*
 * Activity base on AppCompatActivity whose onCreate may tint the status bar and then calls three
 * subclass hooks. Only setContentView is abstract; bindViews and initViews do nothing unless
 * overridden.
 */
package com.telratro.library.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Same contract as BaseActivity, built on AppCompatActivity: onCreate runs setContentView(),
 * bindViews(Bundle) and initViews() in that order.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableStatusBarTint()) {
            // Uses BaseActivity's package-level helper, so both bases tint alike, and neither does
            // anything before Lollipop.
            BaseActivity.setStatusBarTint(getWindow(), getStatusBarTintColor());
        }
        setContentView();
        bindViews(savedInstanceState);
        initViews();
    }

    protected abstract void setContentView();

    protected void bindViews(Bundle savedInstanceState) {

    }

    protected void initViews() {

    }

    /**
     * While this returns false, getStatusBarTintColor is never read.
     */
    protected boolean enableStatusBarTint() {
        return false;
    }

    protected int getStatusBarTintColor() {
        return 0;
    }
}
