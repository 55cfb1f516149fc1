/*
 * Builds its layout in code from the message and title that newInstance stores in the fragment
 * arguments, so the text survives the fragment being recreated. onCreate drops the system title
 * bar. onCreateView stacks an optional centred title above the centred message inside a padded
 * vertical layout.
 */
package com.torvavan.chezhen.view;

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
 * Pop-up of a message from the on-board unit (trade result, tag or card event), with an optional
 * title above it.
 */
public class CheJiDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    /**
     * Use this instead of the constructor, because onCreateView reads the text back only from the
     * arguments bundle.
     */
    public static CheJiDialog newInstance(String message, String title) {
        CheJiDialog dialog = new CheJiDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog itself is created, which is why it happens here
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments both strings are null; the message view then shows empty text.
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        String title = args == null ? null : args.getString(ARG_TITLE);
        // Converts 20dp to pixels with truncation, e.g. 40 px at density 2.0 or 31 px at density
        // 1.575 (31.5 cut down).
        int padding = (int) (20 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // isEmpty covers both null and "", so no blank title row is added.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(getActivity());
        messageView.setText(message);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        return root;
    }
}
