/*
 * Initializes the SDK by getting an open id from the server. getOpenId asks for one first. If the
 * reply has no usable id, is not OpenIdData, or fails, it falls back to activeApp, which POSTs
 * device details to obtain one. On success either path stores the id through InitManager, reports
 * true to the GeneralCallback given at construction and then calls manageUnSendRequest, while
 * activeApp's failures report false. A separate helper chain reads a channel tag from a system
 * file, the installed package or a built-in value, decrypting each candidate with the embedded
 * public key.
 */
package com.pelvolio.sdk.core.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.OpenIdData;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.RSAUtil;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.JsonResultCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InitDao extends BaseDao {

    /**
     * Base64 form of the public key; it is Base64-decoded each time and passed to
     * RSAUtil.decryptByPublicKey to decrypt channel values.
     */
    private static final String PKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9rrH2HcRYjW+Uq5xzi8SA7jZPyvIgaIFYJtwe0TDwBgc/CenFyjX+bkZf4OWKpf5kei2oaEs/TQ+1IXe3on01rh6YIxSdK0GQnznCXqSbO0OxCwCaKHTVqYwoWlNbbSELDgI4OxkbyL38NiXOVzMMJJekQYCEPXVcqncS7iqo+QIDAQAB"; // 公钥
    /**
     * May be null, in which case init results are dropped by notifyInitResult.
     */
    private GeneralCallback mGeneralCallback;

    public InitDao(String tag, GeneralCallback<Boolean> callback) {
        super(tag);
        mGeneralCallback = callback;

        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 获取openId，失败时激活应用
     */
    public void getOpenId() {
        String uri = "http://open.radio.example/v2/app/init";

        JsonResultCallback callback = new JsonResultCallback<CommonResponse<OpenIdData>>() {

            @Override
            public void onResult(Object data) {
                // The parsed result is checked with instanceof, since onResult receives a plain
                // Object.
                if (data instanceof OpenIdData) {
                    OpenIdData openIdData = (OpenIdData) data;
                    String openId = openIdData.getOpenid();
                    // A missing or empty id counts as a failure and triggers activation instead of
                    // being saved.
                    if (openId == null || openId.length() == 0) {
                        activeApp();
                        return;
                    }
                    // The id is saved before the callback fires and before pending requests are
                    // handled, so anything reading InitManager.getOpenId in those steps sees the
                    // new value.
                    InitManager.getInstance().saveOpenId(openIdData.getOpenid());
                    notifyInitResult(true);
                    manageUnSendRequest();
                } else {
                    // Any non-OpenIdData result, like any error below, falls through to
                    // activation; nothing is reported to the caller until activeApp finishes.
                    activeApp();
                }
            }

            @Override
            public void onError(int errorCode) {
                activeApp();
            }
        };
        TypeReference<CommonResponse<OpenIdData>> openIdTypeReference = new TypeReference<CommonResponse<OpenIdData>>() {

        };
        callback.setTypeReference(openIdTypeReference);
        addRequest(uri, callback);
    }

    /**
     * Package-private and called from getOpenId's fallbacks. It has no further fallback: any
     * outcome other than a non-empty id reports false.
     */
    void activeApp() {
        Context context = KlSdkVehicle.getInstance().getContext();
        String uri = "http://open.radio.example/v2/app/active";
        Map<String, String> map = new HashMap<>(7);
        // The version code is 0 when the package lookup fails, so "0" is sent in that case.
        String version = String.valueOf(getVersionCode(context));
        map.put("version", version);
        map.put("osversion", Build.VERSION.RELEASE);
        map.put("devicename", Build.MANUFACTURER);
        map.put("resolution", getScreenResolution(context));
        map.put("screensize", getScreenSize(context));
        // Empty when there is no telephony service or the lookup throws.
        map.put("imei", getImei(context));
        map.put("devicetype", "0");
        JsonResultCallback callback = new JsonResultCallback<CommonResponse<OpenIdData>>() {

            @Override
            public void onResult(Object data) {
                if (data instanceof OpenIdData) {
                    OpenIdData openIdData = (OpenIdData) data;
                    String openId = openIdData.getOpenid();
                    if (openId == null || openId.length() == 0) {
                        // Activation is the last attempt, so an empty id reports failure rather
                        // than retrying.
                        notifyInitResult(false);
                        return;
                    }
                    InitManager.getInstance().saveOpenId(openIdData.getOpenid());
                    notifyInitResult(true);
                    manageUnSendRequest();
                } else {
                    notifyInitResult(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                notifyInitResult(false);
            }
        };
        TypeReference<CommonResponse<OpenIdData>> openIdTypeReference = new TypeReference<CommonResponse<OpenIdData>>() {

        };
        callback.setTypeReference(openIdTypeReference);
        // Unlike the init call, activation is sent as a POST carrying the device map.
        addRequest(Request.Method.POST, map, uri, callback);
    }

    /**
     * The null check lets InitDao be built without a callback.
     */
    private void notifyInitResult(boolean result) {

        if (mGeneralCallback != null) {
            mGeneralCallback.onResult(result);
        }
    }

    /**
     * Reads the app's own versionCode and returns 0 if the package manager cannot find the
     * package.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns an empty string when the telephony service is absent or getDeviceId throws, for
     * example a SecurityException when phone-state permission is missing.
     */
    private String getImei(Context context) {
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Diagonal screen size in inches, from pixel counts and per-axis DPI; any Throwable leaves the
     * empty string.
     */
    private String getScreenSize(Context context) {
        String size = "";

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // 得到宽度
            int width = dm.widthPixels;
            // 得到高度
            int height = dm.heightPixels;
            // Example: 1080 px at xdpi 400 is 2.7 in and 1920 px at ydpi 400 is 4.8 in, so the
            // squares are 7.29 and 23.04 and their sum is 30.33.
            double x = Math.pow(width / dm.xdpi, 2);
            double y = Math.pow(height / dm.ydpi, 2);
            // The square root of 30.33 is about 5.507 inches.
            double screenInches = Math.sqrt((x + y));// 屏幕尺寸
            // Rounds to two decimals: 550.7 rounds to 551, and dividing by 100.0 keeps the
            // fraction, giving "5.51".
            size = String.valueOf(Math.round(screenInches * 100) / 100.0);
        } catch (Throwable e) {

        }
        return size;
    }

    private static String getScreenResolution(Context context) {
        String resolution = "";

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Width and height are joined with "*" between them, e.g. 1080*1920; a failure returns
            // the empty string.
            resolution = StringUtil.join(width, "*", height);
        } catch (Exception e) {

        }
        return resolution;
    }

    /**
     * Tries three sources in order and stops at the first that yields a non-empty value: a system
     * file, then a matching entry in the installed package, then a built-in encrypted string.
     */
    private String getChannelTag(Context context) {
        // 读取system目录下的渠道号文件
        File channelFile = new File("/system/etc/pelvolio_channel");
        String channel = null;
        // A missing file, a read error or a failed decryption leaves channel null, which sends the
        // lookup on to the package.
        if (channelFile.exists()) {
            FileInputStream systemChannelInputStream = null;
            try {
                systemChannelInputStream = new FileInputStream(channelFile);
                channel = getChannelValue(systemChannelInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the stream is released even when reading or decryption
                // throws.
                if (systemChannelInputStream != null) {

                    try {
                        systemChannelInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (channel == null || channel.length() <= 0) {
            // 从安装包中读取渠道号
            String packageResourcePath = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = null;
            try {
                // The installed package is opened as a zip archive so its entries can be scanned
                // by name.
                zipFile = new ZipFile(packageResourcePath);
                Enumeration<?> emu = zipFile.entries();
                while (emu.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) emu.nextElement();
                    // Prefix match: the first entry whose name starts with this path is used, and
                    // scanning stops there.
                    if (entry.getName().startsWith("META-INF/pelvolio_channel")) {
                        channel = getChannelValue(zipFile.getInputStream(entry));
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // Last resort; if this decryption also fails, the method returns null.
            if (TextUtils.isEmpty(channel)) {
                // 使用内置默认渠道号
                channel = getChannelValue("uX78mDaBFje76YAhRBHNPF+7Vph1DvnC4smQtCt+a3VR2ZYuPbB1H47gZ081irx+9G5m+oHzbQXW\nciEQZ484CHH0QfLaVdPkrG4aUhIEDFpfox+ObTiBTIEYvJvV1BUUsuJoIaRVjrCKiMnY/8VXtmgY\n5jR4kQWDQVfRNXdtwmQ=".getBytes());
            }
        }
        return channel;
    }

    /**
     * Reads the stream in one call into a buffer sized by available(). It Base64-decodes the
     * content, decrypts it with the decoded public key and builds a String with the platform
     * charset. Any Throwable returns null.
     */
    private String getChannelValue(InputStream inputStream) {
        String temp = null;
        try {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            temp = new String(RSAUtil.decryptByPublicKey(Base64.decode(PKEY.getBytes(), Base64.DEFAULT), Base64.decode(buffer, Base64.DEFAULT)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same decode-and-decrypt steps as the stream overload, for bytes already in memory.
     */
    private String getChannelValue(byte[] buffer) {
        String temp = null;
        try {
            temp = new String(RSAUtil.decryptByPublicKey(Base64.decode(PKEY.getBytes(), Base64.DEFAULT), Base64.decode(buffer, Base64.DEFAULT)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return temp;
    }
}
