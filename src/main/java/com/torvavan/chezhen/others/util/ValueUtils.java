/*
 * Parses strings into boxed Integer, Float or Long. Null or unparsable input returns the fallback,
 * which is 0 in the one-argument overloads. Parse failures print a stack trace and are not
 * rethrown.
 */
package com.torvavan.chezhen.others.util;

public class ValueUtils {

    public static Integer intValueOf(String v) {
        return intValueOf(v, 0);
    }

    /**
     * Integer.valueOf does not trim, so " 7" falls back to the default. Out-of-range text such as
     * "3000000000" also falls back. For example, intValueOf("12a", 5) returns 5.
     */
    public static Integer intValueOf(String v, int i) {
        Integer ret = i;
        if (v != null) {
            try {
                ret = Integer.valueOf(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static Float floatValueOf(String v) {
        return floatValueOf(v, 0.0f);
    }

    /**
     * Float.valueOf accepts forms such as "1e3" (giving 1000.0) and ignores surrounding
     * whitespace.
     */
    public static Float floatValueOf(String v, float i) {
        Float ret = i;
        if (v != null) {
            try {
                ret = Float.valueOf(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static Long longValueOf(String v) {
        return longValueOf(v, 0L);
    }

    public static Long longValueOf(String v, long i) {
        Long ret = i;
        if (v != null) {
            try {
                ret = Long.valueOf(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
