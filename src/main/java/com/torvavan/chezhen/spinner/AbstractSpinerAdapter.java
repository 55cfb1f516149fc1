/*
 * Supplies the rows of a drop-down list. refreshData swaps in the item list and the highlighted
 * position, then asks the list to redraw. getView builds or reuses one single-line TextView per
 * row and sizes it in dp, converted with the screen density.
 */
package com.torvavan.chezhen.spinner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the rows of a drop-down list (see SpinerPopWindow): one text row per item, showing
 * the item's toString(), with the selected row highlighted.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told the position of the row the user picked.
     */
    public interface IOnItemSelectListener {
        /**
         * pos is the row's index in the list last passed to refreshData.
         */
        void onItemClick(int pos);
    }

    private static final int ROW_HEIGHT_DP = 40;
    private static final int SELECTED_BACKGROUND = 0xFFEEEEEE;

    private final Context mContext;
    private List<T> mObjects = new ArrayList<>();
    private int mSelectItem = -1;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items; selIndex is the row marked as selected, -1 for none.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // Null gives an empty list; otherwise the given list itself is kept, not copied.
        mObjects = objects == null ? new ArrayList<T>() : objects;
        // An index at or past the end, such as 5 with three items, becomes -1, so no row is
        // highlighted.
        mSelectItem = selIndex < mObjects.size() ? selIndex : -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a new row gets its padding, text style and height; a reused row keeps those from
        // its first setup.
        if (convertView == null) {
            textView = new TextView(mContext);
            int padding = dp(12);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine(true);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(String.valueOf(getItem(position)));
        // This is set on every call because a reused view may still carry the highlight of the row
        // it showed before.
        textView.setBackgroundColor(position == mSelectItem ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        return textView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 40 dp at density 1.5 gives 60.5, which is cut to 60.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
