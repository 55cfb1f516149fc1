package com.torvavan.chezhen.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this installation on this device, sent to the server as the device id.
 */
public class GetUUid {

    private static final String KEY_UUID = "uuid";

    /**
     * Made once from the device's ANDROID_ID (or at random when there is none), then kept in the
     * preferences so every later call returns the same value.
     */
    public static String getUuid(Context context) {
        String uuid = PreferencesUtils.getString(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                uuid = UUID.randomUUID().toString();
            } else {
                // Name-based, so the same ANDROID_ID always gives the same id and a cleared stored
                // value comes back unchanged. A random id would differ each time.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            PreferencesUtils.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
