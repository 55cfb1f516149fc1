/*
 * Static readers for login, binding and unlock flags and for the user id, each a single
 * PreferencesUtils lookup by a fixed key. The boolean flags default to false when their key was
 * never stored.
 */
package com.torvavan.chezhen.util;

import android.content.Context;

public class GetUserInfo {
	public static boolean getUserStatus(Context context){
		boolean isLoad = PreferencesUtils.getBoolean(context,"isLoad",false);
		return isLoad;
	}
    public static boolean getDeviceStatus(Context context){
        boolean isBind = PreferencesUtils.getBoolean(context,"isBind",false);
        return isBind;
    }
    public static String getUserID(Context context){
        // Uses the two-argument getString, so a missing id yields whatever that overload returns
        // by default.
        String userID = PreferencesUtils.getString(context,"id");
        return userID;
    }
    public static boolean isETCBind(Context context){
        boolean isETC = PreferencesUtils.getBoolean(context,"isETC",false);
        return isETC;
    }
    public static boolean isMirrorBind(Context context){
        boolean isMirror = PreferencesUtils.getBoolean(context,"isMirror",false);
        return isMirror;
    }
    public static boolean isUnLock(Context context){
        boolean isUnLock = PreferencesUtils.getBoolean(context,"isUnLock",false);
        return isUnLock;
    }
    public static boolean isChe_Lianlian(Context context){
        boolean isCheLan = PreferencesUtils.getBoolean(context,"isCHE_LIAN",false);
        return isCheLan;
    }
}
