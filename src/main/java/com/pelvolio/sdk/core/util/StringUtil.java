/*
 * String helpers that treat null as empty instead of failing.
 */
package com.pelvolio.sdk.core.util;

import android.text.TextUtils;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {

    }

    /**
     * 字符串拼接
     */
    public static String join(Object... formatParams) {
        if (formatParams == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(formatParams.length * 16);
        for (int i = 0; i < formatParams.length; i++) {
            if (formatParams[i] != null) {
                stringBuilder.append(formatParams[i]);
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isDigitsOnly(String from) {
        // A null string yields false rather than being passed to TextUtils.
        return from != null && TextUtils.isDigitsOnly(from);
    }

    /**
     * 格式化字符串，null参数替换为空串
     */
    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Replaces null arguments, and arguments whose text is "null" in any case, with "" inside
        // the array itself. An array passed directly as args is therefore modified for the caller.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null || "null".equals(args[i].toString().toLowerCase())) {
                args[i] = "";
            }
        }
        // Locale.US keeps digits and separators independent of the device language.
        return String.format(Locale.US, format, args);
    }
}
