/*
 * Keeps the picked time in a single Calendar and shows it on one NumberPicker per field; the
 * wheels only mirror that Calendar. A wheel change writes its value into the Calendar through
 * setField, then updatePickers recomputes every wheel's range and value, so the day wheel follows
 * the month and the year. setRange, setTime and setCyclic each change the Calendar or the options
 * and then redraw the wheels. show() refreshes the wheels before it opens the Dialog. The dialog
 * and all its views are built once in the constructor, so the setters and setTitle can be called
 * any time after it.
 */
package com.torvavan.chezhen.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker that slides up from the bottom of the screen: a bar with "取消", the title and
 * "确定", above one wheel per field of the chosen Type. "确定" reports the picked time to the
 * OnTimeSelectListener and closes the picker. Fields that have no wheel keep the value given to
 * setTime; seconds are always 0. The picker keeps the last picked time for the next show().
 */
public class TimePickerView {

    /**
     * Chooses which Calendar fields get a wheel, from left to right; the constructor's switch maps
     * each value.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Year range of the year wheel, both ends included, until setRange changes it.
     */
    private static final int DEFAULT_START_YEAR = 1990;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int BAR_COLOR = 0xFFF5F5F5;
    private static final int BUTTON_COLOR = 0xFF1E88E5;

    private final Context mContext;
    /**
     * Calendar field constants, one per wheel; mSuffixes and mPickers use the same index, so the
     * three arrays must keep the same length and order.
     */
    private final int[] mFields;
    private final String[] mSuffixes;
    private final NumberPicker[] mPickers;
    /**
     * The picked time shared by all wheels; it starts at the current time, and 确定 reports it.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private int mStartYear = DEFAULT_START_YEAR;
    private int mEndYear = DEFAULT_END_YEAR;
    /**
     * Wheels wrap by default; the flag reaches them on every updatePickers call.
     */
    private boolean mCyclic = true;
    private final Dialog mDialog;
    private TextView mTitleTv;
    private OnTimeSelectListener mTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        // Each case fills the fields and their suffixes in matching order; YEAR_MONTH_DAY shares
        // the default branch.
        switch (type) {
            case ALL:
                mFields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
                mSuffixes = new String[]{"年", "月", "日", "时", "分"};
                break;
            case HOURS_MINS:
                mFields = new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE};
                mSuffixes = new String[]{"时", "分"};
                break;
            case MONTH_DAY_HOUR_MIN:
                mFields = new int[]{Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
                mSuffixes = new String[]{"月", "日", "时", "分"};
                break;
            case YEAR_MONTH:
                mFields = new int[]{Calendar.YEAR, Calendar.MONTH};
                mSuffixes = new String[]{"年", "月"};
                break;
            case YEAR_MONTH_DAY:
            default:
                mFields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
                mSuffixes = new String[]{"年", "月", "日"};
                break;
        }
        // Only sized here; createContentView fills it, and that must happen before the first
        // updatePickers call.
        mPickers = new NumberPicker[mFields.length];
        // Seconds and milliseconds have no wheel, so they are zeroed to keep the reported Date on
        // a whole minute.
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createContentView runs before the window is styled and sets mTitleTv and every entry of
        // mPickers.
        mDialog.setContentView(createContentView());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Bottom gravity, full width and the input-method animation make the dialog slide up
            // as a sheet at the foot of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(BAR_COLOR);
        TextView cancelBtn = createBarText("取消", BUTTON_COLOR);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without reporting, but wheel moves already written into the
                // Calendar stay there.
                dismiss();
            }
        });
        // Takes the middle slot with weight 1, so the title fills the space between the two
        // buttons; its text comes from setTitle.
        mTitleTv = createBarText("", Color.BLACK);
        TextView submitBtn = createBarText("确定", BUTTON_COLOR);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeSelectListener != null) {
                    // Reports the whole Calendar, so a field with no wheel, such as the year under
                    // HOURS_MINS, comes from setTime or from the time of construction.
                    mTimeSelectListener.onTimeSelect(mCalendar.getTime());
                }
                dismiss();
            }
        });
        bar.addView(cancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(mTitleTv, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(submitBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(dp(8), dp(8), dp(8), dp(8));
        for (int i = 0; i < mFields.length; i++) {
            final int field = mFields[i];
            NumberPicker picker = new NumberPicker(mContext);
            // Keeps the picker's inner text field from taking focus, so tapping a value does not
            // open the keyboard.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The month wheel shows 1 to 12, but Calendar.MONTH counts 0 to 11: picking 3
                    // stores 2, which is March. Every wheel is refreshed afterwards, because a new
                    // month or year can change the day wheel's maximum.
                    setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    updatePickers();
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    /**
     * Sets one field of the picked time. The day is kept within the length of the new month.
     */
    private void setField(int field, int value) {
        // The day is read first so that it can survive a change of month or year wherever it still
        // fits.
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.DAY_OF_MONTH) {
            mCalendar.set(Calendar.DAY_OF_MONTH, value);
            return;
        }
        // Moving to day 1 first stops Calendar from rolling over into the next month. For example,
        // 31 January 2023 with month value 1 (February): the day becomes 1, the month February
        // with a maximum of 28, and then the day becomes min(31, 28) = 28.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(field, value);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Puts the picked time's year within the year range.
     */
    private void clampYear() {
        // Only the year needs clamping, because the other wheels' ranges cover every value their
        // Calendar field can hold.
        int year = mCalendar.get(Calendar.YEAR);
        if (year < mStartYear) {
            setField(Calendar.YEAR, mStartYear);
        } else if (year > mEndYear) {
            setField(Calendar.YEAR, mEndYear);
        }
    }

    /**
     * Gives every wheel its range and shows the picked time on it.
     */
    private void updatePickers() {
        for (int i = 0; i < mFields.length; i++) {
            int field = mFields[i];
            int min;
            int max;
            int value;
            // Ranges are in wheel units; the day's maximum is recomputed from the current month
            // and year, for example 29 for February 2024.
            switch (field) {
                case Calendar.YEAR:
                    min = mStartYear;
                    max = mEndYear;
                    value = mCalendar.get(Calendar.YEAR);
                    break;
                case Calendar.MONTH:
                    min = 1;
                    max = 12;
                    value = mCalendar.get(Calendar.MONTH) + 1;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    value = mCalendar.get(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    min = 0;
                    max = 23;
                    value = mCalendar.get(Calendar.HOUR_OF_DAY);
                    break;
                // Only MINUTE reaches the default branch, since no Type puts any other field into
                // mFields.
                default:
                    min = 0;
                    max = 59;
                    value = mCalendar.get(Calendar.MINUTE);
                    break;
            }
            NumberPicker picker = mPickers[i];
            // Labels are rebuilt only when the range has changed or none are set yet, as on each
            // wheel's first call; other wheels only get a new value.
            if (picker.getMinValue() != min || picker.getMaxValue() != max || picker.getDisplayedValues() == null) {
                String[] labels = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    // One label per value: year 2024 becomes "2024年", month 3 becomes "03月" and
                    // minute 5 becomes "05分".
                    labels[v - min] = (field == Calendar.YEAR ? String.valueOf(v) : String.format("%02d", v)) + mSuffixes[i];
                }
                // The old labels must go first: NumberPicker checks them against the new range.
                picker.setDisplayedValues(null);
                picker.setMinValue(min);
                picker.setMaxValue(max);
                picker.setDisplayedValues(labels);
            }
            // Set after the range, so the value already lies inside it.
            picker.setValue(value);
            picker.setWrapSelectorWheel(mCyclic);
        }
    }

    /**
     * Sets the years shown on the year wheel, both ends included.
     */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
        // Clamping keeps the Calendar's year inside what the year wheel can show: setRange(2000,
        // 2010) with 2023 picked moves it to 2010 through setField, so 29 February becomes 28
        // February.
        clampYear();
        updatePickers();
    }

    /**
     * Sets the time shown when the picker opens.
     */
    public void setTime(Date date) {
        // setTime overwrites the second and the millisecond, so they are zeroed again.
        mCalendar.setTime(date);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        clampYear();
        updatePickers();
    }

    /**
     * Whether the wheels wrap around from their last value to the first.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // The flag only reaches the wheels through updatePickers, so it is called at once.
        updatePickers();
    }

    /**
     * Whether the back key and a tap outside close the picker.
     */
    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mTimeSelectListener = listener;
    }

    public void show() {
        // Refreshes the wheels before showing so that they match the Calendar as last picked or
        // set.
        updatePickers();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest: dp(8) at density 1.3125 is 10.5 and
        // gives 11.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
