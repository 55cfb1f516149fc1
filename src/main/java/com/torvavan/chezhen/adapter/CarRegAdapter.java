/*
 * Lists vehicles with their next annual inspection date, one row per CarReqContent showing the
 * plate and the date after a fixed prefix. setData replaces the list and redraws.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.CarReqContent;

import java.util.ArrayList;
import java.util.List;

public class CarRegAdapter extends BaseAdapter {
	// 车辆年检列表
	private List<CarReqContent> carReqContentList;

	private Context mContent;

	public CarRegAdapter(Context mContext) {
		this.mContent = mContext;
		// Starts empty, so the list shows no rows until setData is called.
		carReqContentList = new ArrayList<CarReqContent>();
	}

	@Override
	public int getCount() {
		return carReqContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return carReqContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContent).inflate(
					R.layout.car_reg_item, null);

			viewHolder = new ViewHolder();

			viewHolder.car_num = (TextView) convertView
					.findViewById(R.id.car_num);
			viewHolder.remind_date = (TextView) convertView
					.findViewById(R.id.remind_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both values are shown as given; the date string is not parsed or reformatted.
		viewHolder.car_num.setText(carReqContentList.get(position).getCarNo());
		viewHolder.remind_date.setText("下次年检日期:"
					+ carReqContentList.get(position).getNextCheckDate());
		return convertView;
	}

	/**
	 * Keeps the caller's list reference, so later edits to it appear after the next notify.
	 */
	public void setData(List<CarReqContent> carReqContentList) {
		this.carReqContentList = carReqContentList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		// 车牌
		private TextView car_num;
		// 年检提醒日期
		private TextView remind_date;
	}
}
