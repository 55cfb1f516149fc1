package com.torvavan.chezhen.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torvavan.chezhen.impl.ColorUiInterface;

/**
 * Plain view used as the status-bar placeholder at the top of a screen. When its background is a
 * theme attribute ("?attr/..."), setTheme repaints it from the given theme.
 */
public class ColorView extends View implements ColorUiInterface {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int attrBackground = -1;

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrBackground = getThemeAttribute(attrs);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrBackground = getThemeAttribute(attrs);
    }

    /**
     * Returns the attribute id of a background written as "?attr/name" in the layout, or -1 when
     * the background is a plain colour or drawable.
     */
    private static int getThemeAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return -1;
        }
        String value = attrs.getAttributeValue(ANDROID_NS, "background");
        if (value != null && value.startsWith("?")) {
            try {
                return Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attrBackground != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrBackground});
            setBackgroundDrawable(ta.getDrawable(0));
            ta.recycle();
        }
    }
}
