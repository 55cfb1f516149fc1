// Stand-in for the Umeng social SDK platform keys: the keys are only kept (no platform is called).
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String sinaKey;
    private static String sinaSecret;
    private static String qqId;
    private static String qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret) {
        sinaKey = key;
        sinaSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static String getWeixinId() {
        return weixinId;
    }

    public static String getSinaKey() {
        return sinaKey;
    }

    public static String getQQId() {
        return qqId;
    }
}
