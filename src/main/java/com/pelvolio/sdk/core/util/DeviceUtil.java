/*
 * Static helpers that read device and telephony details: the DNS server through getprop, the app
 * version name, a hashed device id, the IMSI, and a carrier code taken from its prefix. The
 * version name and device id are cached in static fields once a usable value is found. The device
 * id combines IMEI, SIM serial and ANDROID_ID into an MD5 of a UUID. When telephony is missing or
 * access is refused, it falls back to an id built from Build fields.
 */
package com.pelvolio.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collect common device information methods.
 */
public final class DeviceUtil {
    /**
     * Codes returned by getProvidersName.
     */
    private static final int PRIVIDER_UNKNOWN = 0;
    private static final int PRIVIDER_CHINA_MOBILE = 1;
    private static final int PRIVIDER_CHINA_UNICOM = 2;
    private static final int PRIVIDER_CHINA_TELE = 3;
    private static String mVersion;
    private static String mUdid;

    private DeviceUtil() {
    }

    /**
     * Runs a shell process and returns its first output line, or null if exec or read fails; the
     * reader is closed and the process destroyed in every case.
     */
    public static String getDeviceDns() {
        String dns = null;
        Process p = null;
        BufferedReader in = null;
        try {
            p = Runtime.getRuntime().exec("getprop net.dns1");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            dns = in.readLine();
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (p != null) {
                p.destroy();
            }
        }
        return dns;
    }

    public static String getVersionName(Context ctx) {
        // Cached only once non-empty, so a failed lookup returns null and is retried on the next
        // call.
        if (!TextUtils.isEmpty(mVersion)) {
            return mVersion;
        }
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            mVersion = packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mVersion;
    }

    public static String getUdid(final Context context) {
        // isIdValid rejects empty, "0" and "null" in any case; once a valid id is cached, it is
        // returned without being computed again.
        if (!isIdValid(mUdid)) {
            mUdid = getMyUUID(context);
        }
        return mUdid;
    }

    private static boolean isIdValid(String str) {
        return !TextUtils.isEmpty(str) && !"0".equals(str) && !"null".equalsIgnoreCase(str);
    }

    /**
     * Each of the six digits after "35" is a length mod 10: BRAND "google", for example, has
     * length 6 and gives 6. On API 21+ the ABI digit comes from the summed lengths of all
     * supported ABIs.
     */
    private static String getMyUUID() {
        int length = 0;
        if (Build.VERSION.SDK_INT > 20) {
            for (String s : Build.SUPPORTED_ABIS) {
                if (s != null) {
                    length += s.length();
                }
            }
        } else {
            length = Build.CPU_ABI.length();
        }
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10);
        m_szDevIDShort += Build.BRAND.length() % 10;
        m_szDevIDShort += length % 10;
        m_szDevIDShort += Build.DEVICE.length() % 10;
        m_szDevIDShort += Build.MANUFACTURER.length() % 10;
        m_szDevIDShort += Build.MODEL.length() % 10;
        m_szDevIDShort += Build.PRODUCT.length() % 10;
        String szDevId = "";
        try {
            // Reads SERIAL by reflection; if that throws, a fixed string's hash takes its place,
            // so the result still depends only on Build fields.
            szDevId = Build.class.getField("SERIAL").get(null)
                    .toString();
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), szDevId.hashCode());
            return MD5.getMD5Str(deviceUuid.toString());
        } catch (Exception e) {
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()); // serial需要一个初始化
            return MD5.getMD5Str(deviceUuid.toString());
        }
    }

    private static String getMyUUID(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return getMyUUID();
        }
        final String deviceId;
        try {
            deviceId = tm.getDeviceId();//IMEI
        } catch (SecurityException e) {
            return getMyUUID();
        }
        if (deviceId == null) {
            return getMyUUID();
        }
        // Counts the '0' characters; reset makes the loop count from the start whatever the
        // earlier find matched.
        Pattern p = Pattern.compile("0");
        Matcher m = p.matcher(deviceId);
        m.find();
        m.reset();
        int h = 0;
        while (m.find()) {
            h++;
        }
        String temp = "";
        // An IMEI made only of zeros, including an empty one, is replaced by the current time, so
        // that id varies between calls unless it was cached.
        if (h == deviceId.length()) {
            temp = String.valueOf(System.currentTimeMillis());
        } else {
            temp = String.valueOf(deviceId);
        }
        // String.valueOf turns a null SIM serial into "null", so the hash below still has a value.
        final String mztr = String.valueOf(tm.getSimSerialNumber());
        final long id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode();
        // The temp hash fills the upper 32 bits. The SIM hash is an int that Java sign-extends
        // before the OR, so when it is negative the upper half becomes all ones.
        final long deviceid = ((long) temp.hashCode() << 32) | mztr.hashCode();
        final UUID deviceUuid = new UUID(id, deviceid);
        return MD5.getMD5Str(deviceUuid.toString());
    }

    /**
     * Returns "" instead of null when there is no IMSI or when the lookup throws, such as a
     * SecurityException without the permission.
     */
    public static String getIMSI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String str = tm.getSubscriberId();
            return str == null ? "" : str;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Matches the first five IMSI digits against fixed prefixes; an IMSI starting "46001" gives 2,
     * and an empty or unmatched IMSI gives 0.
     */
    public static int getProvidersName(Context ctx) {
        String imsi = getIMSI(ctx);
        int provider = PRIVIDER_UNKNOWN;
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") ||
                    imsi.startsWith("46007")) {
                provider = PRIVIDER_CHINA_MOBILE;
            } else if (imsi.startsWith("46001")) {
                provider = PRIVIDER_CHINA_UNICOM;
            } else if (imsi.startsWith("46003")) {
                provider = PRIVIDER_CHINA_TELE;
            }
        }
        return provider;
    }
}
