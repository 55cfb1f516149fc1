/*
 * Subclass of the platform number picker whose formatter and value-change setters take this
 * class's own nested interfaces and wrap each in a platform adapter that forwards the call.
 */
package com.telratro.library.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform NumberPicker, with its formatter and value-change listener typed on this class.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parameter is the nested Formatter, not the platform one, so this overloads the platform
     * setter rather than overriding it, and the platform setter stays callable.
     */
    public void setFormatter(final Formatter formatter) {
        super.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // Passes NumberPicker.this, so the listener gets this subclass instance instead of
                // the platform type, with the old and new values unchanged.
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * Turns a value into the text shown for it.
     */
    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
