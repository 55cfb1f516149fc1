package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.ImageContent;
import com.torvavan.chezhen.util.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * News centre list: picture, title, text and time of each news item.
 */
public class NewInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageContent> contentList;

    public NewInfoAdapter(Context context) {
        mContext = context;
        contentList = new ArrayList<ImageContent>();
    }

    public void setList(List<ImageContent> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_info_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.new_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.new_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.new_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.new_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageContent imageContent = contentList.get(position);
        ImageLoader.getInstance().displayImage(imageContent.getImage(), viewHolder.image, MyApp.options);
        viewHolder.title.setText(imageContent.getTitle());
        viewHolder.content.setText(imageContent.getContentImage());
        viewHolder.time.setText(imageContent.getCreateTime());
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView time;
    }
}
