package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页功能宫格：每格一个图标和一个名称
 */
public class GridviewAdapter extends BaseAdapter {
    private Context mContext;
    private int[] imageRes = new int[0];
    private String[] texts = new String[0];

    public GridviewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 图标和名称按同一下标对应
     */
    public void setResData(int[] imageRes, String[] texts) {
        this.imageRes = imageRes;
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            holder = new ViewHolder();
            holder.imageView = new ImageView(mContext);
            holder.textView = new TextView(mContext);
            holder.textView.setGravity(Gravity.CENTER);
            item.addView(holder.imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.addView(holder.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(imageRes[position]);
        holder.textView.setText(texts[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
