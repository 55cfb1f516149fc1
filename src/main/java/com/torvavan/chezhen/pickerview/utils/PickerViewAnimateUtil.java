/*
 * Maps a gravity and an in/out flag to a slide animation resource; only Gravity.BOTTOM is handled,
 * and every other gravity gets -1.
 */
package com.torvavan.chezhen.pickerview.utils;

import android.view.Gravity;

import com.torvavan.chezhen.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取进入退出动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        switch (gravity) {

            case Gravity.BOTTOM:
                return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
