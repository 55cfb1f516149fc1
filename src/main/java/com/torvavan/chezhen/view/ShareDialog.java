/*
 * Presents a dialog fragment anchored to the bottom at full width, with a layout built in code.
 * The layout has an optional title and content taken from the arguments, a row of four equal share
 * targets, a divider line and a cancel row. newInstance stores the text in the arguments bundle
 * and the callback in a field. When that field is empty, onAttach falls back to the hosting
 * activity. Each target forwards its tap to one ShareDialogClick method and leaves the dialog
 * open; the cancel row is the only control here that dismisses it.
 */
package com.torvavan.chezhen.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet that asks where to share: WeChat friend, WeChat moments, QQ or Sina Weibo. A choice
 * calls the matching ShareDialogClick method and the dialog stays open until the caller closes it
 * (when the share has finished); "取消" closes it.
 */
public class ShareDialog extends DialogFragment {

    /**
     * One method per target, in the left-to-right order of the row built in onCreateView.
     */
    public interface ShareDialogClick {
        void shareWX();

        void shareWXCircle();

        void shareQQ();

        void shareSina();
    }

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    /**
     * Not part of the arguments bundle, so it is set only by newInstance or by onAttach.
     */
    private ShareDialogClick mShareDialogClick;

    /**
     * The text goes through setArguments so it is available again when the fragment is recreated.
     * The callback is kept only as a plain field.
     */
    public static ShareDialog newInstance(String title, String content, ShareDialogClick shareDialogClick) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        dialog.setArguments(args);
        dialog.mShareDialogClick = shareDialogClick;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A dialog restored by the system has lost its listener; the hosting screen takes over.
        if (mShareDialogClick == null && activity instanceof ShareDialogClick) {
            mShareDialogClick = (ShareDialogClick) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops its title bar, so
        // the built layout is the whole content.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment is used without showing a dialog,
        // so the window is sized only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and wrapped height, together with BOTTOM gravity, make the dialog sit as
            // a sheet along the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or keys give null. TextUtils.isEmpty below skips both null and empty
        // text, so such a dialog shows only the targets and the cancel row.
        String title = args == null ? null : args.getString(ARG_TITLE);
        String content = args == null ? null : args.getString(ARG_CONTENT);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            root.addView(createText(title, 18, Color.BLACK));
        }
        if (!TextUtils.isEmpty(content)) {
            root.addView(createText(content, 14, Color.DKGRAY));
        }

        LinearLayout targets = new LinearLayout(getActivity());
        targets.setOrientation(LinearLayout.HORIZONTAL);
        // Each target has width 0 and weight 1, so the four targets split the row into quarters,
        // each 64 dp tall.
        targets.addView(createTarget("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, a tap on a target does nothing and the dialog stays open.
                if (mShareDialogClick != null) {
                    mShareDialogClick.shareWX();
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(createTarget("朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialogClick != null) {
                    mShareDialogClick.shareWXCircle();
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(createTarget("QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialogClick != null) {
                    mShareDialogClick.shareQQ();
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(64), 1));
        targets.addView(createTarget("新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialogClick != null) {
                    mShareDialogClick.shareSina();
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(64), 1));
        root.addView(targets, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getActivity());
        line.setBackgroundColor(Color.LTGRAY);
        // A height of 1 is one raw pixel, not 1 dp, so the line is equally thin on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView cancel = createTarget("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel row reuses the target factory, so it has the same text style, 48 dp tall
        // across the full width.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    /**
     * setTextSize with a plain number is in sp. The bottom padding is 0 so the text sits directly
     * above the next row.
     */
    private TextView createText(String text, int textSize, int color) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), dp(12), dp(16), 0);
        return textView;
    }

    private TextView createTarget(String text, View.OnClickListener listener) {
        TextView target = new TextView(getActivity());
        target.setText(text);
        target.setTextSize(15);
        target.setTextColor(Color.BLACK);
        target.setGravity(Gravity.CENTER);
        target.setOnClickListener(listener);
        return target;
    }

    /**
     * Same rounding dp helper as elsewhere. getResources needs the fragment to be attached, which
     * holds while onCreateView and its helpers run.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
