/*
 * Holds the SDK's open id in a lazily created singleton. The id is cached in memory and persisted
 * in a private SharedPreferences file, so it survives restarts. saveOpenId updates both the file
 * and the cache, and getOpenId rereads the file only when the cache is null or empty.
 */
package com.pelvolio.sdk.core.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.pelvolio.sdk.vehicle.KlSdkVehicle;

/**
 * 初始化管理类
 */
public class InitManager {

    private static final String OPENID_XML_NAME = "o_id_xml";

    private static final String OPENID_VALUE = "o_id";

    private String mOpenId;

    private InitManager() {

    }

    public static InitManager getInstance() {
        return INIT_MANAGER_CLASS.INIT_MANAGER_INSTANCE;
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that construction happen once.
     */
    static class INIT_MANAGER_CLASS {

        private static InitManager INIT_MANAGER_INSTANCE = new InitManager();

        private INIT_MANAGER_CLASS() {

        }
    }

    void saveOpenId(String openId) {
        Context context = KlSdkVehicle.getInstance().getContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(OPENID_XML_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(OPENID_VALUE, openId);
        // apply writes asynchronously and exists from API 9; older versions use the blocking
        // commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

        // The cache is set at once, so getOpenId returns the new id even before an asynchronous
        // apply reaches disk.
        mOpenId = openId;
    }

    public String getOpenId() {
        if (mOpenId == null || mOpenId.length() == 0) {
            Context context = KlSdkVehicle.getInstance().getContext();
            // Yields null when nothing is saved yet, so each later call reads the file again.
            mOpenId = context.getSharedPreferences(OPENID_XML_NAME, Context.MODE_PRIVATE).getString(OPENID_VALUE, null);
        }

        return mOpenId;
    }
}
