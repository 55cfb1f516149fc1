/*
 * Builds a fixed settings menu from an eight-entry array, where empty entries are spacer rows and
 * the rest are text rows. getItemViewType maps an empty entry to type 0 and any other to type 2.
 * getView uses that type to choose the layout, whether a ViewHolder exists and what text to set.
 * Only the entry at position 5 also fills its version view.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;

public class SettingAdapter extends BaseAdapter {

    private String[] items;
    private Context mContext;

    public SettingAdapter(Context context) {
        mContext = context;
        // The blank entries at positions 0, 4 and 7 become spacers.
        items = new String[]{"", "清除缓存", "更改密码", "意见反馈", "", "检查更新", "关于", ""};

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Spacer rows get their own layout with no holder or tag, while text rows store a
            // ViewHolder in the tag for reuse.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_item_type3, null);
                    break;
                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_list_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.textView = (TextView) convertView.findViewById(R.id.text_item);
                    viewHolder.version = (TextView) convertView.findViewById(R.id.version);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            // ListView only hands back a convertView of the same view type, so a recycled text row
            // always carries a ViewHolder tag and a spacer never needs one.
            switch (getItemViewType(position)) {
                case 0:
                    break;
                case 2:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 0:
                break;
            case 2:
                viewHolder.textView.setText(items[position]);
                // Only position 5 sets the version text.
                if (position == 5) {
                    viewHolder.version.setText("3.0.1版本");
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if ("".equals(items[position])) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie from 0 to count minus 1, so returning type 2 needs a count of at
        // least 3, even though type 1 is never used.
        return 3;
    }

    private class ViewHolder {
        TextView textView;
        TextView version;
    }
}
