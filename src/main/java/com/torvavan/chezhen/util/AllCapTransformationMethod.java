package com.torvavan.chezhen.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as upper case. Only the display changes; the text itself keeps
 * what was typed.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    /**
     * The two arrays pair by index, so both must keep the same length and order; only ASCII a to z
     * are mapped.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
