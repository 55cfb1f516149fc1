package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.NotifiRemindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-plan notice list: title, text and time of each notice.
 */
public class NitifiRemindAdapter extends BaseAdapter {

    private Context mContext;
    private List<NotifiRemindBean> remindList;

    public NitifiRemindAdapter(Context context) {
        mContext = context;
        remindList = new ArrayList<NotifiRemindBean>();
    }

    public void setList(List<NotifiRemindBean> remindList) {
        this.remindList = remindList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return remindList.size();
    }

    @Override
    public Object getItem(int position) {
        return remindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notifi_remind_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.remind_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.remind_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.remind_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NotifiRemindBean bean = remindList.get(position);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.content.setText(bean.getContent());
        viewHolder.time.setText(bean.getCreateTime());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
    }
}
