/*
 * Converts dp to whole pixels using the display density.
 */
package com.telratro.library.android.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DipUtils {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of cutting: 10 dp at density 2.75 makes 27.5,
        // which becomes 28.
        return (int) (dip * density + 0.5f);
    }
}
