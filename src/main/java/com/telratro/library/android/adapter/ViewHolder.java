/*
 * Base holder pairing an item's root view with a view type; the one-argument constructor leaves
 * the type at 0.
 */
package com.telratro.library.android.adapter;

import android.view.View;

public abstract class ViewHolder {
    public View mItemView;
    public int mItemViewType;

    public ViewHolder(View itemView) {
        this.mItemView = itemView;
    }

    public ViewHolder(View itemView, int itemViewType){
        this.mItemView = itemView;
        mItemViewType = itemViewType;
    }
}
