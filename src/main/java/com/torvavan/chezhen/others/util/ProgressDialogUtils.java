/*
 * Keeps at most one SVProgressHUD in a static field. Each show method first dismisses the current
 * HUD, then builds a new one on the given Activity, then shows it with the matching style. The int
 * overloads resolve the string resource first, so they need a non-null Activity. A String overload
 * given a null Activity shows nothing.
 */
package com.torvavan.chezhen.others.util;

import android.app.Activity;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class ProgressDialogUtils {

    static SVProgressHUD mSVProgressHUD;
    
    /**
     * Leaves the field null when the Activity is null; every show method checks for that.
     */
    private static void init(Activity context) {
        if (context != null) {
            mSVProgressHUD = new SVProgressHUD(context);
        }
    }

    public static void showProgress(Activity context, int resId) {
        showProgress(context, context.getString(resId));
    }

    public static void showProgress(Activity context, String text) {
        dismiss();
        init(context);
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus(text);
        }
    }

    public static void showSuccess(Activity context, int resId) {
        showSuccess(context, context.getString(resId));
    }

    public static void showSuccess(Activity context, String text) {
        dismiss();
        init(context);
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showSuccessWithStatus(text);
        }
    }

    public static void showInfo(Activity context, int resId) {
        showInfo(context, context.getString(resId));
    }

    public static void showInfo(Activity context, String text) {
        dismiss();
        init(context);
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showInfoWithStatus(text);
        }
    }

    public static void showError(Activity context, int resId) {
        showError(context, context.getString(resId));
    }

    public static void showError(Activity context, String text) {
        dismiss();
        init(context);
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showErrorWithStatus(text);
        }
    }

    /**
     * Dismisses immediately rather than animating out. Clearing the field makes repeated calls
     * no-ops and drops the reference to the old Activity's HUD.
     */
    public static void dismiss() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD = null;
        }
    }
}
