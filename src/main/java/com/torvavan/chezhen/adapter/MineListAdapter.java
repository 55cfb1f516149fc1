/*
 * Fills the fixed seven-row menu of the user page from two parallel arrays indexed by position: an
 * icon resource and a label. getItemViewType sorts rows by position, and getView inflates and
 * binds one of three layouts for that type. The entry with empty text becomes a divider row with
 * no holder and no binding.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavan.chezhen.R;

public class MineListAdapter extends BaseAdapter {
    private Context mContext;

    public MineListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Index 4 holds 0 and pairs with the empty label below; it is never read, because that
     * position is the divider type.
     */
    private int[] imageRes = {R.mipmap.user_dingdan, R.mipmap.user_car, R.mipmap.user_shebei,
            R.mipmap.user_xiaoxi, 0, R.mipmap.user_phone, R.mipmap.user_shezhi};

    /**
     * Must keep the same length and order as imageRes, since getCount uses this array's length and
     * binding indexes both with the same position.
     */
    private String[] imageText = {"订单中心", "我的车辆", "设备管理", "资讯中心", "", "联系客服", "设置"};

    @Override
    public int getCount() {
        return imageText.length;
    }

    @Override
    public Object getItem(int position) {
        return imageText[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;//minelist_ltem 布局
        ViewHolder holder2 = null;//minelist_item2 布局
        if (convertView == null) {
            // The type picks the layout. Types 0 and 2 use different layouts but the same
            // ViewHolder shape, because both layouts share the image_item and tv_item ids.
            switch (getItemViewType(position)) {
                case 0:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.minelist_ltem, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image_item);
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                    convertView.setTag(holder);
                    break;
                // The divider has no views to fill, so it gets no tag and is skipped at binding.
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_item_type, null);
                    break;
                case 2:
                    holder2 = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.minelist_item2, null);
                    holder2.imageView = (ImageView) convertView.findViewById(R.id.image_item);
                    holder2.textView = (TextView) convertView.findViewById(R.id.tv_item);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // The list view hands back a recycled view only from the same type's pool, so the tag
            // here is the holder set when that view was inflated.
            switch (getItemViewType(position)) {
                case 0:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 2:
                    holder2 = (ViewHolder) convertView.getTag();
                    break;
            }

        }

        switch (getItemViewType(position)) {
            case 0:
                holder.imageView.setImageResource(imageRes[position]);
                holder.textView.setText(imageText[position]);
                break;
            case 2:
                holder2.imageView.setImageResource(imageRes[position]);
                holder2.textView.setText(imageText[position]);
                break;
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * The list view keeps one recycle pool per type, which is how the tag casts in getView stay
     * type-correct.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Worked through all seven positions: 0, 1, 2 and 5 give type 0, 3 and 6 give type 2, and 4,
     * whose text is empty, gives type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (!imageText[position].equals("")) {
            if ((position != 0) && (position != 1) && (position != 2) && (position != 5)) {
                if ((position != 3) && (position != 6)) {
                    return 4;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        } else
            return 1;
    }
}
