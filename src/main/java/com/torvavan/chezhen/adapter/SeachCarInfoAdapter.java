/*
 * Shows car model search results, one row each with model, year style, gearbox, seats and purchase
 * price. A field is written, with its label, only when its value is not the text "null"; otherwise
 * the view is cleared. The list starts empty, is swapped in by setList and emptied by setNoData,
 * and each of these is followed by a redraw.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.SeachCarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型描述
 */

public class SeachCarInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<SeachCarInfoBean> list = new ArrayList<>();

    public SeachCarInfoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seach_car_info_item, null);
            holder = new ViewHolder();
            holder.pinpai = (TextView) convertView.findViewById(R.id.pinpai);
            holder.chekuan = (TextView) convertView.findViewById(R.id.chekuan);
            // The seat text goes into the view with id guobie, and the gearbox text into the view
            // with id paiqiliang.
            holder.zuowei = (TextView) convertView.findViewById(R.id.guobie);
            holder.dangwei = (TextView) convertView.findViewById(R.id.paiqiliang);
            holder.gouzhijia = (TextView) convertView.findViewById(R.id.gouzhijia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Missing values arrive as the four-letter text "null" and are compared as such. A real
        // Java null in any field would throw on equals().
        if(!list.get(position).getVehicleName().equals("null")){
            // Skipped fields are cleared so a recycled row does not keep the text from the row it
            // showed before.
            holder.pinpai.setText("品牌型号:"+list.get(position).getVehicleName());
        } else {
            holder.pinpai.setText("");
        }
        if(!list.get(position).getYearStyle().equals("null")){
            holder.chekuan.setText("车款:"+list.get(position).getYearStyle());
        } else {
            holder.chekuan.setText("");
        }
        if(!list.get(position).getGearbox().equals("null")){
            // The gearbox is shown without a label.
            holder.dangwei.setText(list.get(position).getGearbox());
        } else {
            holder.dangwei.setText("");
        }
        if(!list.get(position).getSeat().equals("null")){
            holder.zuowei.setText("座位:"+list.get(position).getSeat());
        } else {
            holder.zuowei.setText("");
        }
        if(!list.get(position).getPrice().equals("null")){
            holder.gouzhijia.setText("新车购置价:"+list.get(position).getPrice());
        } else {
            holder.gouzhijia.setText("");
        }

        return convertView;
    }

    /**
     * Stores the caller's list itself, so a later setNoData clears that same list object.
     */
    public void setList(List<SeachCarInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Clearing keeps the current list object rather than replacing it, and getCount then returns
     * 0.
     */
    public void setNoData(){
        list.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView pinpai;//品牌型号
        private TextView chekuan;//车款
        private TextView zuowei;//座位
        private TextView dangwei;
        private TextView gouzhijia;//购置价
    }
}
