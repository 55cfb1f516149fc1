/*
 * Callback carrying only the index of the selected item.
 */
package com.torvavan.chezhen.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
