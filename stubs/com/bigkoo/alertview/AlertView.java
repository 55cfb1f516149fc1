// Stand-in for the bigkoo AlertView library: an alert box laid over the activity's content view with
// a title, a message, an optional extra view and a row of buttons (no real AlertView here).
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public static final int CANCELPOSITION = -1;

    /**
     * Only the Alert style exists here; the library also offers an ActionSheet style.
     */
    public enum Style {
        Alert
    }

    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final LinearLayout extContainer;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        float density = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        contentContainer.setBackground(background);
        int padding = (int) (16 * density);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            contentContainer.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextSize(15);
            msgView.setTextColor(Color.DKGRAY);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(padding, padding / 2, padding, 0);
            contentContainer.addView(msgView);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        extContainer.setPadding(padding, padding / 2, padding, padding / 2);
        contentContainer.addView(extContainer);

        // the cancel button comes first and reports CANCELPOSITION; the rest count from 0
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        boolean horizontal = buttons.size() + (cancel != null ? 1 : 0) <= 2;
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null) {
            buttonBar.addView(createButton(context, cancel, CANCELPOSITION, horizontal, density));
        }
        for (int i = 0; i < buttons.size(); i++) {
            buttonBar.addView(createButton(context, buttons.get(i), i, horizontal, density));
        }
        contentContainer.addView(buttonBar);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (270 * density),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rootView.addView(contentContainer, params);
    }

    private TextView createButton(Context context, String text, final int position, boolean horizontal, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(position == CANCELPOSITION ? Color.GRAY : 0xFF007AFF);
        button.setGravity(Gravity.CENTER);
        int height = (int) (44 * density);
        LinearLayout.LayoutParams params = horizontal
                ? new LinearLayout.LayoutParams(0, height, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return button;
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    /**
     * Lifts the box by the given number of pixels, e.g. above the soft keyboard.
     */
    public void setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        params.bottomMargin = marginBottom;
        contentContainer.setLayoutParams(params);
    }

    /**
     * The overlay is added at once with no entry animation, where the library animates the box in.
     */
    public void show() {
        if (rootView.getParent() == null) {
            decorView.addView(rootView);
        }
    }

    /**
     * The overlay is removed at once, with no exit animation and no dismiss listener call, unlike
     * the library.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
