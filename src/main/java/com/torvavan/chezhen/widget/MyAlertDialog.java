/*
 * Builds a dialog entirely in code and configures it through chained setters. builder() creates
 * every view hidden and also creates the Dialog, so it must run before any setter. The setters
 * fill in text or listeners and record which parts are used. show() turns those records into
 * visibility and then displays the dialog. The window is transparent and 85% of the screen width,
 * so the rounded white background shows its corners. Each button runs its own listener and then
 * dismisses the dialog.
 */
package com.torvavan.chezhen.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog built step by step: new MyAlertDialog(context), builder(), then any of title,
 * message, a custom view (shown on top, e.g. an icon) and up to two buttons, then show(). A button
 * runs its listener and closes the dialog. With a single button it fills the whole row.
 */
public class MyAlertDialog {

    /**
     * Fraction of the screen width in pixels taken as the dialog width: for example, 1080 px gives
     * (int) 918.0 = 918.
     */
    private static final float WIDTH_RATIO = 0.85f;
    private static final int BUTTON_TEXT_COLOR = 0xFF333333;
    /**
     * ARGB colours: the positive button text stands out from the grey negative one.
     */
    private static final int POSITIVE_TEXT_COLOR = 0xFF1E88E5;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Context mContext;
    /**
     * Null until builder() runs. setCancelable, show and dismiss all dereference it, as do the
     * setters through the views builder() creates.
     */
    private Dialog mDialog;
    private FrameLayout mViewContainer;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private View mButtonLine;
    private LinearLayout mButtonLayout;
    private TextView mNegativeBtn;
    private View mButtonDivider;
    private TextView mPositiveBtn;

    /**
     * Set by the setters and read only in setLayout. A setter called after show() changes the text
     * at once but changes visibility only on the next show().
     */
    private boolean mShowTitle;
    private boolean mShowMsg;
    private boolean mShowView;
    private boolean mShowNegativeBtn;
    private boolean mShowPositiveBtn;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Creates the dialog and its (still empty) views. Must be called before the setters.
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackgroundDrawable(background);

        // Added first to the vertical root, so a custom view appears above the title and message.
        mViewContainer = new FrameLayout(mContext);
        mViewContainer.setPadding(0, dp(16), 0, 0);
        mViewContainer.setVisibility(View.GONE);
        root.addView(mViewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleTv = new TextView(mContext);
        mTitleTv.setTextSize(18);
        mTitleTv.setTextColor(Color.BLACK);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(dp(16), dp(16), dp(16), 0);
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMsgTv = new TextView(mContext);
        mMsgTv.setTextSize(16);
        mMsgTv.setTextColor(0xFF666666);
        mMsgTv.setGravity(Gravity.CENTER);
        mMsgTv.setPadding(dp(16), dp(12), dp(16), 0);
        mMsgTv.setVisibility(View.GONE);
        root.addView(mMsgTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mButtonLine = new View(mContext);
        mButtonLine.setBackgroundColor(LINE_COLOR);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The separator is one raw pixel high, with a 20 dp gap above it that separates the text
        // from the buttons.
        lineParams.topMargin = dp(20);
        root.addView(mButtonLine, lineParams);

        mButtonLayout = new LinearLayout(mContext);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeBtn = createButton(BUTTON_TEXT_COLOR);
        mButtonDivider = new View(mContext);
        mButtonDivider.setBackgroundColor(LINE_COLOR);
        mPositiveBtn = createButton(POSITIVE_TEXT_COLOR);
        // Both buttons have width 0 and weight 1. When one is GONE, the other takes the whole row,
        // which gives the single-button layout. The 1-pixel divider sits between them.
        mButtonLayout.addView(mNegativeBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        mButtonLayout.addView(mButtonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mButtonLayout.addView(mPositiveBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(mButtonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The width is computed once, from the display metrics at the time builder() runs.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded drawable of root visible, so
            // its corners are not filled in.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView createButton(int textColor) {
        TextView button = new TextView(mContext);
        button.setTextSize(16);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        return button;
    }

    public MyAlertDialog setTitle(String title) {
        // Calling this always marks the title as shown, even when the text given is empty.
        mShowTitle = true;
        mTitleTv.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mShowMsg = true;
        mMsgTv.setText(msg);
        return this;
    }

    /**
     * Shows the given view above the title and message.
     */
    public MyAlertDialog setView(View view) {
        // Any earlier custom view is removed first, so only the last one passed stays. Passing
        // null removes it and hides the container.
        mViewContainer.removeAllViews();
        if (view != null) {
            mShowView = true;
            mViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        } else {
            mShowView = false;
        }
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mShowPositiveBtn = true;
        mPositiveBtn.setText(text);
        // The caller's listener runs before dismiss, and a null listener just closes the dialog.
        // Setting the button again replaces the earlier listener.
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mShowNegativeBtn = true;
        mNegativeBtn.setText(text);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * The divider shows only with both buttons. The separator line and the button row disappear
     * with neither, and such a dialog closes only through dismiss() or, if it is cancelable, by
     * the user.
     */
    private void setLayout() {
        mViewContainer.setVisibility(mShowView ? View.VISIBLE : View.GONE);
        mTitleTv.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        mMsgTv.setVisibility(mShowMsg ? View.VISIBLE : View.GONE);
        mNegativeBtn.setVisibility(mShowNegativeBtn ? View.VISIBLE : View.GONE);
        mPositiveBtn.setVisibility(mShowPositiveBtn ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(mShowNegativeBtn && mShowPositiveBtn ? View.VISIBLE : View.GONE);
        boolean hasButton = mShowNegativeBtn || mShowPositiveBtn;
        mButtonLine.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Visibility is applied right before showing, so the setters may be called in any order
        // after builder().
        setLayout();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel: 8 dp at density 1.5 gives 12.0 + 0.5, which truncates to
        // 12.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
