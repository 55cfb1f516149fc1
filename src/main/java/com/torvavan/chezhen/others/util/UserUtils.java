/*
 * Reads login state and the user id from PreferencesUtils under the keys "isLoad" and "id".
 * getCurrentUser builds a new User from the Context on every call.
 */
package com.torvavan.chezhen.others.util;

import android.content.Context;

import com.torvavan.chezhen.others.bean.User;
import com.torvavan.chezhen.util.PreferencesUtils;

public class UserUtils {

    /**
     * Reports false when the "isLoad" flag has never been stored.
     */
    public static boolean isLogined(Context context) {
        return PreferencesUtils.getBoolean(context, "isLoad", false);
    }

    public static User getCurrentUser(Context context) {
        return new User(context);
    }

    public static String getCurrentUserId(Context context) {
        return PreferencesUtils.getString(context, "id");
    }
}
