/*
 * Renders trip records for route playback as list rows showing start time, start and end
 * addresses, mileage and driving duration. Each field falls back to 暂无数据, or to a zero value, when
 * the record lacks it. Start and end times are millisecond timestamps held as strings; ChangeTime
 * formats them for display, and getView subtracts them to get the duration.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.BDMap.BDLocusContent;
import com.torvavan.chezhen.util.MapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 轨迹回放的adapter
 */
public class BDLocusAdapter extends BaseAdapter {
    private Context mContext;
    private List<BDLocusContent> mList;

    public BDLocusAdapter(Context context) {
        this.mContext = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled through a ViewHolder kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bd_locus_item, null);
            viewHolder = new ViewHolder();
            viewHolder.locus_time = (TextView) convertView.findViewById(R.id.locus_time);
            viewHolder.startAddress = (TextView) convertView.findViewById(R.id.startAddress);
            viewHolder.endAddress = (TextView) convertView.findViewById(R.id.endAddress);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.duration);
            viewHolder.mileage = (TextView) convertView.findViewById(R.id.mileage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList.get(position).getStartTime() != null) {
            // Formatted as yyyy-MM-dd HH:mm in the device's default time zone.
            String locus_time = ChangeTime(mList.get(position).getStartTime(), "yyyy-MM-dd HH:mm");
            setTextData(viewHolder.locus_time, locus_time);
        } else {
            viewHolder.locus_time.setText("暂无数据");
        }
        if (mList.get(position).getStartAddress() != null) {
            setTextData(viewHolder.startAddress, mList.get(position).getStartAddress().getAddress());
        } else {
            viewHolder.startAddress.setText("暂无数据");
        }
        if (mList.get(position).getEndAddress() != null) {
            setTextData(viewHolder.endAddress, mList.get(position).getEndAddress().getAddress());
        } else {
            viewHolder.endAddress.setText("暂无数据");
        }
        if (mList.get(position).getAway() != null) {
            // away is parsed as a float and truncated to an int before MapUtil formats it; for
            // example, 1523.8 becomes 1523.
            String away = MapUtil.getFriendlyLength((int) Float.parseFloat(mList.get(position).getAway()));
            viewHolder.mileage.setText("里程:" + away);
        } else {
            viewHolder.mileage.setText("里程:0");
        }

        if (mList.get(position).getStartTime() != null && mList.get(position).getEndTime() != null) {
            // Whole minutes from the difference of the two timestamps, rounded down by integer
            // division. For example, start 1000000 and end 1390000 give 390000 ms, which is 6
            // minutes.
            long time = (Long.valueOf(mList.get(position).getEndTime()) - Long.valueOf(mList.get(position).getStartTime())) / 1000 / 60;
            viewHolder.duration.setText("驾驶时间:" + time + "分钟");
        } else {
            viewHolder.duration.setText("驾驶时间:0分钟");
        }
        return convertView;
    }

    /**
     * Holds the five row views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView locus_time;
        private TextView startAddress;
        private TextView endAddress;
        private TextView duration;
        private TextView mileage;
    }

    /**
     * Stores the given list directly and redraws all rows.
     */
    public void setData(List<BDLocusContent> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Null and the empty string both show 暂无数据; any other text is shown as it is.
     */
    private void setTextData(TextView textView, String str) {
        if (str != null) {
            if (!str.equals("")) {
                textView.setText(str);
            } else {
                textView.setText("暂无数据");
            }
        } else {
            textView.setText("暂无数据");
        }
    }

    /**
     * 毫秒时间戳按给定格式转换
     *
     * @param times  毫秒时间戳
     * @param format 日期格式
     * @return 格式化后的时间
     */
    private String ChangeTime(String times, String format) {
        // Long.valueOf throws NumberFormatException if times is not a whole number.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(times);
        String date = sdf.format(new Date(lcc_time));
        return date;
    }

}
