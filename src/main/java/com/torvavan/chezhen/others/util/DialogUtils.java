/*
 * Shows modal dialogs for an Activity and keeps the last one in the static mDialog, so each show
 * first dismisses whatever was shown before and only one tracked dialog is open at a time. The
 * list dialog uses the platform item listener. Every other showDialog overload fills in defaults
 * and passes on to the seven-argument version, which inflates a shared layout holding either a
 * message or a caller view, plus two buttons. showDialogSingleButton does the same with one
 * button. Callers react through the nested abstract OnClickListener, not the platform interface.
 */
package com.torvavan.chezhen.others.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telratro.library.android.util.ViewUtils;
import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {

    /**
     * These are resource ids, not texts; activity.getString resolves them when a button label is
     * needed.
     */
    public static final int BUTTON_OK = R.string.button_ok;
    public static final int BUTTON_CANCEL = R.string.button_cancel;

    /**
     * Shared by all methods: dismiss clears it, and each show method stores its new dialog here
     * after showing it.
     */
    static Dialog mDialog;

    /**
     * A null items array does nothing, and the current dialog is not dismissed either. Each string
     * goes into a one-key map under "title", which SimpleAdapter binds to text1 of the stock
     * one-line row; the listener gets the index of the tapped row.
     */
    public static void showDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        if (items != null) {
            dismiss();
            List<Map<String, String>> data = new ArrayList<>();
            for (String item : items) {
                Map<String, String> map = new HashMap<>();
                map.put("title", item);
                data.add(map);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
            SimpleAdapter adapter = new SimpleAdapter(activity, data, android.R.layout.simple_list_item_1,
                    new String[]{"title"}, new int[]{android.R.id.text1});
            builder.setAdapter(adapter, listener);
            mDialog = builder.show();
        }
    }

    /**
     * The unqualified OnClickListener here resolves to the nested DialogUtils.OnClickListener, not
     * the platform one.
     */
    public static void showDialog(final Activity activity, int message,
                                  OnClickListener listener) {
        showDialog(activity, activity.getString(message), activity.getString(BUTTON_OK),
                activity.getString(BUTTON_CANCEL), listener);
    }

    public static void showDialog(final Activity activity, CharSequence message,
                                  OnClickListener listener) {
        showDialog(activity, message, activity.getString(BUTTON_OK),
                activity.getString(BUTTON_CANCEL), listener);
    }

    public static void showDialog(final Activity activity, CharSequence message, String ok, String cancel,
                                  final OnClickListener listener) {
        showDialog(activity, message, ok, cancel, true, listener);
    }

    public static void showDialog(final Activity activity, CharSequence message, String ok, String cancel,
                                  boolean cancelable, final OnClickListener listener) {
        showDialog(activity, message, null, ok, cancel, cancelable, listener);
    }

    public static void showDialog(Activity activity, View contentView, OnClickListener listener) {
        showDialog(activity, null, contentView, null, null, true, listener);
    }

    public static void showDialog(Activity activity, View contentView, boolean cancelable, OnClickListener listener) {
        showDialog(activity, null, contentView, null, null, cancelable, listener);
    }

    /**
     * 显示消息对话框
     *
     * @param activity        当前页面
     * @param message         文字消息
     * @param contentView     自定义的布局
     * @param ok              右边按钮的文字
     * @param cancel          左边按钮的文字
     * @param cancelable      能否取消对话框
     * @param onClickListener 按钮/对话框 监听器
     */
    public static void showDialog(final Activity activity, CharSequence message, View contentView,
                                  String ok, String cancel, boolean cancelable, final OnClickListener onClickListener) {
        // Dismissing first also fires the previous dialog's dismiss listener, so that caller's
        // onDismiss runs.
        dismiss();
        final View view = ViewUtils.inflate(activity, R.layout.common_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        builder.setView(view);
        // The builder is always cancelable here; the real setting comes from the cancelable
        // argument, which is applied to the dialog further down.
        builder.setCancelable(true);
        final Dialog dialog = builder.create();
        ViewGroup content_layout = (ViewGroup) view.findViewById(R.id.content_layout);
        if (contentView != null) {
            // A view cannot have two parents, so it is detached from any earlier container before
            // it is added; the message text is ignored in this branch.
            ViewUtils.removeFromParent(contentView);
            content_layout.removeAllViews();
            content_layout.addView(contentView);
        } else {
            TextView messageTV = (TextView) ViewUtils.findViewById(view, R.id.message_tv);
            messageTV.setText(message);
        }
        Button left_btn = (Button) ViewUtils.findViewAndBindOnClick(
                view, R.id.left_btn, new View.OnClickListener() {

            // Left is the cancel-side button. The dialog is dismissed before the callbacks run,
            // then onLeftClick runs before the general onClick; the dismissal also triggers
            // onDismiss.
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onLeftClick();
                    onClickListener.onClick();
                }
            }
        });
        Button right_btn = (Button) ViewUtils.findViewAndBindOnClick(
                view, R.id.right_btn, new View.OnClickListener() {

            // Right is the ok-side button, and it keeps the same order: dismiss, then
            // onRightClick, then onClick.
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onRightClick();
                    onClickListener.onClick();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                if (onClickListener != null) {
                    onClickListener.onDismiss();
                }
            }
        });
        // A null or empty label falls back to the default cancel or ok string.
        left_btn.setText(TextUtils.isEmpty(cancel) ? activity.getString(BUTTON_CANCEL) : cancel);
        right_btn.setText(TextUtils.isEmpty(ok) ? activity.getString(BUTTON_OK) : ok);
        // Both outside taps and the back key follow the cancelable argument.
        dialog.setCanceledOnTouchOutside(cancelable); // 外部点击取消
        dialog.setCancelable(cancelable);
        dialog.show();
        mDialog = dialog;
    }

    /**
     * Uses the same build steps as the two-button version, but on a one-button layout. The label
     * is set as given with no default, and a tap calls only onClick, never onLeftClick or
     * onRightClick, though callers must still implement both.
     */
    public static void showDialogSingleButton(final Activity activity, CharSequence message, View contentView,
                                              String btnText, boolean cancelable, final OnClickListener onClickListener) {
        dismiss();
        final View view = ViewUtils.inflate(activity, R.layout.common_dialog_single_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        final Dialog dialog = builder.create();
        ViewGroup content_layout = (ViewGroup) view.findViewById(R.id.content_layout);
        if (contentView != null) {
            ViewUtils.removeFromParent(contentView);
            content_layout.removeAllViews();
            content_layout.addView(contentView);
        } else {
            TextView messageTV = (TextView) ViewUtils.findViewById(view, R.id.message_tv);
            messageTV.setText(message);
        }
        Button left_btn = (Button) ViewUtils.findViewAndBindOnClick(
                view, R.id.btn, new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                if (onClickListener != null) {
                    onClickListener.onDismiss();
                }
            }
        });
        left_btn.setText(btnText);
        dialog.setCanceledOnTouchOutside(cancelable); // 外部点击取消
        dialog.setCancelable(cancelable);
        dialog.show();
        mDialog = dialog;
    }

    /**
     * If nothing is stored or the dialog is already hidden, it only clears the reference.
     */
    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * onLeftClick and onRightClick must be implemented. onClick follows either button, and
     * onDismiss follows any dismissal: button taps, the back key, or a later show replacing this
     * dialog.
     */
    public static abstract class OnClickListener {

        public abstract void onLeftClick();

        public abstract void onRightClick();

        public void onClick() {
        }

        public void onDismiss() {
        }
    }
}
