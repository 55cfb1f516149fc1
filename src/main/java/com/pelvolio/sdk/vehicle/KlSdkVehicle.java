/*
 * Holds SDK-wide configuration in a lazily created singleton. initKlSdkVehicle stores the
 * application context, reads app key, id and channel from manifest meta-data, creates the player
 * and statistics managers, subscribes to network changes and then makes sure an openId exists. If
 * the openId is still missing, a later switch to a mobile or wifi network triggers another fetch.
 * The app key is used by UrlUtil for request signing.
 */
package com.pelvolio.sdk.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelvolio.sdk.core.dao.InitDao;
import com.pelvolio.sdk.core.dao.InitManager;
import com.pelvolio.sdk.core.mediaplayer.PlayerManager;
import com.pelvolio.sdk.core.statistics.StatisticsManager;
import com.pelvolio.sdk.core.util.NetworkMonitor;

public class KlSdkVehicle {

    private String mAppKey;
    private String mAppId;
    private String mChannel;
    private Context mContext;

    private String lon;
    private String lat;

    private KlSdkVehicle() {
    }

    public static KlSdkVehicle getInstance() {
        return KL_SDK_VEHICLE_CLASS.KL_SDK_VEHICLE_INSTANCE;
    }

    /**
     * 初始化kl_sdk
     */
    public void initKlSdkVehicle(Context context, final GeneralCallback<Boolean> generalCallback) {
        // An Activity is replaced by its application context. mContext must be set first, because
        // initAppKeyAndId reads it.
        mContext = (context instanceof Activity) ? context.getApplicationContext() : context;

        //获取appID,appKey
        initAppKeyAndId();
        //创建PlayerManager
        PlayerManager.getInstance(mContext);

        //初始化统计
        StatisticsManager.getInstance();

        //注册网络状态变化监听
        NetworkMonitor.getInstance(mContext)
                .registerNetworkStatusChangeListener(mOnNetworkStatusChangedListener);
        initOpenId(generalCallback);
    }

    /**
     * 获取Mainfest文件中app key / id / channel
     */
    private void initAppKeyAndId() {
        ApplicationInfo info = null;
        // Any lookup failure is printed and leaves the three fields unchanged.
        try {
            info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (info != null && info.metaData != null) {
            // String.valueOf turns a missing key into the text "null", not a null reference.
            mAppKey = String.valueOf(info.metaData.get("kl_vehicle_app_key"));
            mAppId = String.valueOf(info.metaData.get("kl_vehicle_app_id"));
            mChannel = String.valueOf(info.metaData.get("kl_vehicle_app_channel"));
        }
    }

    /**
     * 初始化OpenId。
     */
    public void initOpenId(GeneralCallback<Boolean> generalCallback) {
        String openId = InitManager.getInstance().getOpenId();
        // Only a null or empty openId starts a fetch through InitDao, which receives the callback.
        // Otherwise the callback gets true at once, on the calling thread.
        if (openId == null || openId.length() == 0) {
            InitDao initDao = new InitDao(KlSdkVehicle.class.getCanonicalName(),
                    generalCallback);
            initDao.getOpenId();
        } else if (generalCallback != null) {
            generalCallback.onResult(true);
        }

    }

    /**
     * 网络可用且OpenId为空时重新获取OpenId
     */
    NetworkMonitor.OnNetworkStatusChangedListener mOnNetworkStatusChangedListener
            = new NetworkMonitor.OnNetworkStatusChangedListener() {
        @Override
        public void onStatusChanged(int newStatus, int oldStatus) {
            String openId = InitManager.getInstance().getOpenId();
            if (TextUtils.isEmpty(openId)) {
                // Retries only when the network comes up as mobile or wifi-class and no openId
                // exists yet. It passes null, so no caller callback is attached.
                if (newStatus == NetworkMonitor.STATUS_MOBILE
                        || newStatus == NetworkMonitor.STATUS_WIFI) {
                    initOpenId(null);
                }
            }
        }
    };

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public Context getContext() {
        return mContext;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * The JVM initialises this holder on first access, which creates the single instance.
     */
    static class KL_SDK_VEHICLE_CLASS {
        private static KlSdkVehicle KL_SDK_VEHICLE_INSTANCE = new KlSdkVehicle();

        private KL_SDK_VEHICLE_CLASS() {
        }
    }

}
