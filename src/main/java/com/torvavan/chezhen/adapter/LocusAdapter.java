/*
 * Lists a vehicle's past trips, one row per CarHistoryInfo, with the date, start and end clock
 * times, start and end places and trip distance. Times arrive as strings of epoch milliseconds and
 * go through ChangeTime, and the literal string "null" marks a missing time or end point, which
 * leaves that field blank. setData replaces the whole list and redraws the rows.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.CarHistoryInfo;
import com.torvavan.chezhen.util.MapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class LocusAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarHistoryInfo> mList;

    /**
     * The list starts empty, so nothing is drawn until setData is called.
     */
    public LocusAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.locus_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.mileage = (TextView) convertView.findViewById(R.id.mileage);
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
            holder.start_poi = (TextView) convertView.findViewById(R.id.start_poi);
            holder.end_poi = (TextView) convertView.findViewById(R.id.end_poi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The date and start time both come from the start timestamp, so a missing start blanks
        // both. Any other non-numeric string makes ChangeTime throw.
        if (!mList.get(position).getStartTime().equals("null")) {
            holder.time.setText(ChangeTime(mList.get(position).getStartTime(), "MM月dd日"));
            holder.start_time.setText(ChangeTime(mList.get(position).getStartTime(), "HH:mm:ss"));
        } else {
            holder.time.setText("");
            holder.start_time.setText("");
        }
        if (!mList.get(position).getEndTime().equals("null")) {
            holder.end_time.setText(ChangeTime(mList.get(position).getEndTime(), "HH:mm:ss"));
        } else {
            holder.end_time.setText("");
        }
        // The start place is set only when it is non-null; the literal "null" would be shown as it
        // is.
        if (mList.get(position).getStartPoint() != null) {
            holder.start_poi.setText(mList.get(position).getStartPoint());
        }
        if (mList.get(position).getEndPoint() != null && !mList.get(position).getEndPoint().equals("null")) {
            holder.end_poi.setText(mList.get(position).getEndPoint());

            // Mileage is only filled in when an end point exists; rows without one show it cleared.
            String away = MapUtil.getFriendlyLength(mList.get(position).getAway());
            holder.mileage.setText("里程:" + away);
        } else {
            holder.end_poi.setText("");
            holder.mileage.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView time;
        private TextView mileage;
        private TextView start_time;
        private TextView end_time;
        private TextView start_poi;
        private TextView end_poi;
    }

    /**
     * Stores the given list itself, not a copy, and redraws the rows.
     */
    public void setData(List<CarHistoryInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * Parses time as epoch milliseconds and formats it with the given pattern in the device's
     * default time zone, e.g. pattern "MM月dd日" gives month and day, "HH:mm:ss" a 24-hour clock
     * time. A non-numeric string throws NumberFormatException.
     */
    private String ChangeTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(time);
        String times = sdf.format(new Date(lcc_time));
        return times;

    }
}
