package com.telratro.library.android.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * ListView adapter written in the RecyclerView style: rows are created in onCreateViewHolder,
 * filled in onBindViewHolder, and the holder is kept on the row view for reuse.
 */
public abstract class BaseAdapter<VH extends ViewHolder> extends android.widget.BaseAdapter {

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so ListView.getItemAtPosition yields null unless a subclass overrides
        // this.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when items are added or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // ListView only hands back a recycled row of the same view type.
        if (convertView == null) {
            int viewType = getItemViewType(position);
            holder = onCreateViewHolder(parent, viewType);
            // The view type is recorded on the holder for use when the row is bound again.
            holder.mItemViewType = viewType;
            convertView = holder.mItemView;
            // The holder rides on the row view. Row views must only come from here, or the cast
            // below fails.
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }
}
