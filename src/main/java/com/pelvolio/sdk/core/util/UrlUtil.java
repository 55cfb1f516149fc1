/*
 * Builds URL pieces: size-specific image URLs, encoded query pairs and the concatenated string
 * used for request signing.
 */
package com.pelvolio.sdk.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.Arrays;

public final class UrlUtil {

    public static final String PIC_100_100 = "/100_100";

    public static final String PIC_250_250 = "/250_250";

    public static final String PIC_340_340 = "/340_340";

    public static final String PIC_550_550 = "/550_550";

    public static final String PIC_720_254 = "/720_254";

    private static final String PNG_STR = ".PNG";

    private static final String JPG_STR = ".JPG";

    private static final String JPEG_STR = ".JPEG";

    private UrlUtil() {

    }

    /**
     * 定制图片的URL
     * @param type 图片尺寸路径，如PIC_100_100
     * @param url 原图片地址
     */
    public static String getCustomPicUrl(String type, String url) {
        if (url == null) {
            return "";
        }
        if (TextUtils.isEmpty(type)) {
            return url;
        }
        int dotIndex = url.lastIndexOf(".");
        int xiegangIndex = url.lastIndexOf("/");
        String picUrl = "";

        if (dotIndex >= 0 && xiegangIndex >= 0 && !TextUtils.isEmpty(url)) {
            String extName = url.substring(dotIndex, url.length());
            String upperExtName = extName.toUpperCase();
            boolean isImageType = PNG_STR.equals(upperExtName) || JPG_STR.equals(upperExtName)
                    || JPEG_STR.equals(upperExtName);
            if (isImageType) {
                picUrl = StringUtil.join(url.substring(0, xiegangIndex), type, extName);
                return picUrl;
            } else {
                return url;
            }

        }

        return url;
    }

    /**
     * Helper function for building URLs
     *
     * @param result the StringBuilder to append to
     * @param key    the key to be appended
     * @param value  the value to be appended
     */
    public static void appendValue(StringBuilder result, String key, String value) {
        // An empty key or value drops the pair. Each added pair ends with "&", so the built string
        // carries a trailing separator.
        if (result != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String encodedKey = Uri.encode(key, "UTF-8");
            String encodedValue = Uri.encode(value, "UTF-8");
            result.append(encodedKey).append("=").append(encodedValue).append("&");
        }
    }

    /**
     * <p>生成接口的Sign
     *     签名算法：</br>
     *     1、签名方法secret=appkey+s0+v0+s1+v1+…+appkey, 就是把所有参数串在一起，用appkey把该字符串拼接。</br>
     *     2、其中s表示一个序号，从0开始增长。表示按照字母序把所有参数按出现顺序编号。</br>
     *     3、其中v表示一个参数。按照字母序把所有参数按出现顺序连接起来，空参数和重复参数跳过。</br>
     *     </P>
     */
    public static String madeUrlSign(String[] params) {
        // Sorts the caller's array in place. After sorting, duplicates sit next to each other,
        // which lets the lastParam check skip all of them.
        Arrays.sort(params);

        StringBuilder result = new StringBuilder();
        // Depends on KlSdkVehicle having read the app key first. A null key would be appended as
        // the text "null".
        String appKey = KlSdkVehicle.getInstance().getAppKey();
        result.append(appKey);
        String lastParam = null;
        int keyIndex = 0;
        for (String param : params) {
            if (!TextUtils.isEmpty(param) && !param.equals(lastParam)) {
                // Tracing {"b", "a", "", "a"} with key K: sorted gives "", "a", "a", "b", and the
                // result is "K0a1bK". The result is returned without hashing.
                result.append(keyIndex);
                result.append(param);
                lastParam = param;
                keyIndex++;
            }
        }

        result.append(appKey);

        return result.toString();
    }

}
