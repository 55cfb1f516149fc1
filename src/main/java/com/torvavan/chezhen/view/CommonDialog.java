/*
 * Builds a confirmation dialog in code. The title and message travel in the fragment arguments,
 * while the DialogClick listener is kept in a plain field. newInstance sets both, and onAttach
 * takes the listener from the hosting activity when it is missing. onCreateView lays out the
 * title, the message, a divider line and two equal-width buttons. Cancel dismisses the dialog;
 * confirm only calls sure() and leaves dismissing to the listener.
 */
package com.torvavan.chezhen.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: an optional title, a message and the buttons "取消" (closes the dialog) and
 * "确定" (calls DialogClick.sure(); the caller closes the dialog there).
 */
public class CommonDialog extends DialogFragment {

    public interface DialogClick {
        void sure();
    }

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    /**
     * Not stored in the arguments, so it is gone when the system recreates the fragment; onAttach
     * then falls back to the activity.
     */
    private DialogClick mDialogClick;

    public static CommonDialog newInstance(String message, String title, DialogClick dialogClick) {
        CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        // A listener passed here takes precedence, because onAttach only fills the field when it
        // is still null.
        dialog.mDialogClick = dialogClick;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A dialog restored by the system has lost its listener; the hosting screen takes over.
        if (mDialogClick == null && activity instanceof DialogClick) {
            mDialogClick = (DialogClick) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is applied here and not in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        String title = args == null ? null : args.getString(ARG_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 260dp wide even when the message is short.
        root.setMinimumWidth(dp(260));

        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(getActivity());
            titleTv.setText(title);
            titleTv.setTextSize(18);
            titleTv.setTextColor(Color.BLACK);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setPadding(dp(16), dp(16), dp(16), 0);
            root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView messageTv = new TextView(getActivity());
        messageTv.setText(message);
        messageTv.setTextSize(16);
        messageTv.setTextColor(Color.DKGRAY);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(dp(16), dp(20), dp(16), dp(20));
        root.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getActivity());
        line.setBackgroundColor(Color.LTGRAY);
        // A raw 1 px high line, not converted from dp, separates the message from the button row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelBtn = createButton("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sureBtn = createButton("确定");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm button does nothing and the dialog stays open.
                if (mDialogClick != null) {
                    mDialogClick.sure();
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly on either side of the 1 px
        // divider.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(getActivity());
        divider.setBackgroundColor(Color.LTGRAY);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(sureBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Converts dp to pixels rounded to the nearest whole pixel, e.g. 16dp at density 1.33 gives
     * 21.28 + 0.5 = 21.78, which becomes 21; getResources() needs the fragment attached, which
     * holds during onCreateView.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
