package com.telratro.library.android.util;

import android.content.Context;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * View helpers: inflating, detaching, finding views and limiting text input.
 */
public class ViewUtils {
    /**
     * The only characters the key listener from setInputTypeNumberAndAlpahbet lets through.
     */
    private static final char[] NUMBER_AND_ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static View inflate(Context context, int layoutId) {
        // With a null root, the layout parameters of the layout's root element are ignored; the
        // caller supplies them when adding the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Detaches the view from its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Finds the view and sets the click listener on it; returns the view.
     */
    public static View findViewAndBindOnClick(View root, int id, View.OnClickListener listener) {
        // The id must exist under root; otherwise view is null and setOnClickListener throws.
        View view = root.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Lets the text view take only digits and Latin letters, on the normal text keyboard.
     */
    public static void setInputTypeNumberAndAlpahbet(TextView textView) {
        textView.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return NUMBER_AND_ALPHABET;
            }

            @Override
            public int getInputType() {
                // TYPE_CLASS_TEXT keeps a text keyboard on screen, though only the characters
                // above are accepted.
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /**
     * Lets the text view take any text again.
     */
    public static void setInputTypeAll(TextView textView) {
        textView.setKeyListener(TextKeyListener.getInstance());
    }
}
