// Stand-in for the SVProgressHUD library: a status box laid over the activity's content view
// (no real SVProgressHUD here). The info, error and success forms dismiss themselves after a delay.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private static final long DISMISS_DELAY = 1000;

    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final ProgressBar progressBar;
    private final TextView markText;
    private final TextView statusText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        float density = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // the overlay swallows touches while it is shown
        rootView.setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (100 * density));
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);

        markText = new TextView(context);
        markText.setTextColor(Color.WHITE);
        markText.setTextSize(28);
        markText.setGravity(Gravity.CENTER);
        box.addView(markText);

        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(14);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(statusText);

        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithStatus(String status) {
        show(null, status);
    }

    public void showInfoWithStatus(String status) {
        show("i", status);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public void showErrorWithStatus(String status) {
        // Marks are text glyphs here, where the library shows icon images.
        show("\u2715", status);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public void showSuccessWithStatus(String status) {
        show("\u2713", status);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the box at once, just like dismissImmediately; the library's dismiss plays an exit
     * animation first.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * A null mark shows the spinner; otherwise the mark replaces it.
     */
    private void show(String mark, String status) {
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(mark == null ? View.VISIBLE : View.GONE);
        markText.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        markText.setText(mark);
        statusText.setText(status);
        statusText.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        // The box appears without the entry animation the library plays.
        if (rootView.getParent() == null) {
            decorView.addView(rootView);
        }
    }
}
