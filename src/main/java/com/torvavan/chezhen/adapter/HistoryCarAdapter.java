/*
 * Lists past trips. Each row shows the start and end places, duration, distance and a formatted
 * start time, plus an again view and an optional selection box. The static
 * MyCarHistoryActivity.isOk flag turns selection mode on; each box then reads its state from
 * booleanMap by position, and a tap flips that entry and redraws. setList replaces the trips and
 * resets every position to unselected through initData, so booleanMap has an entry for each shown
 * row. Taps on a row's again view go out through the Callback with that row's position.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.baidumap.MyCarHistoryActivity;
import com.torvavan.chezhen.bean.HistoryCarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryCarAdapter extends BaseAdapter {
	public boolean isAnmi = true;
	//记录checkBox的状态
	public Map<Integer, Boolean> booleanMap;
	public boolean isColseAnim = false;
	public boolean isYouyi = false;
	private Context mContext;
	private List<HistoryCarBean> list;
	/**
	 * Receives taps on each row's again view; supplied once in the constructor.
	 */
	private Callback mCallback;

	public HistoryCarAdapter(Context mContext, Callback callback) {
		this.mContext = mContext;
		list = new ArrayList<HistoryCarBean>();
		this.mCallback = callback;
		booleanMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * initData runs before the notify so the selection map matches the new list by the time rows
	 * are drawn.
	 */
	public void setList(List<HistoryCarBean> list) {
		this.list = list;
		initData();
		notifyDataSetChanged();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_historycar_item, null);

			viewHolder = new ViewHolder();
			// 时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.again = (LinearLayout) convertView
					.findViewById(R.id.again);
			// 起始位置
			viewHolder.startPoi = (TextView) convertView
					.findViewById(R.id.startPoi);
			// 到达位置
			viewHolder.endPoi = (TextView) convertView.findViewById(R.id.endPoi);
			//单次里程
			viewHolder.car_licheng = (TextView) convertView.findViewById(R.id.car_licheng);
			//行程用时
			viewHolder.car_time = (TextView) convertView.findViewById(R.id.car_time);
			//checkBox 选择框
			viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.delect_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要绑定当前位置
		viewHolder.again.setOnClickListener(new MyOnclick(position));
		//起点
		viewHolder.startPoi.setText(list.get(position).getStartPoi());
		//终点
		viewHolder.endPoi.setText(list.get(position).getEndPoi());
		//行程用时
		viewHolder.car_time.setText(list.get(position).getTime() + "分钟");
		//当前行程距离
		viewHolder.car_licheng.setText(list.get(position).getDistance() + "km");
		//时间格式化
		viewHolder.time.setText(showTime(list.get(position).getStartTime()));
		// Selection state is read only in selection mode. Outside it the box is hidden and its map
		// entries are left as they are.
		if (MyCarHistoryActivity.isOk) {
			viewHolder.checkBox.setOnClickListener(new MyAdapterListener(position));
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// zhifu_check1 marks a selected row and zhifu_check2 an unselected one.
			if (booleanMap.get(position)) {
				 viewHolder.checkBox.setImageResource(R.mipmap.zhifu_check1);
			} else {
				viewHolder.checkBox.setImageResource(R.mipmap.zhifu_check2);
			}
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * timeStr holds epoch milliseconds as a decimal string and must parse as a long. It is shown
	 * in the device's default time zone as year-month-day hour:minute.
	 */
	private String showTime(String timeStr){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");   
		long lcc_time = Long.valueOf(timeStr);     
		return formatter.format(new Date(lcc_time));
	}
	private class ViewHolder {
		// 时间
		private TextView time;
		private LinearLayout again;
		// 起始位置
		private TextView startPoi;
		// 到达位置
		private TextView endPoi;
		//本次行程里程
		private TextView car_licheng;
		//本次用时
		private TextView car_time;
		//选择框
		private ImageView checkBox;
	}

	/**
	 * Marks every position unselected and drops entries past the end of the list.
	 */
	public void initData(){
		booleanMap.clear();
		for (int i = 0; i < list.size(); i++){
			booleanMap.put(i, false);
		}
	}
	
	/**
	 * Marks every current position selected. It does not redraw, so the caller must notify the
	 * adapter afterwards.
	 */
	public void initDataTure(){
		for (int i = 0; i < list.size(); i++){
			booleanMap.put(i, true);
		}
	}
	// 点击事件   调用回调方法
	private class MyOnclick implements View.OnClickListener {
		private int position;

		public MyOnclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			mCallback.click(v, position);
		}
	}
	
	class MyAdapterListener implements View.OnClickListener{

		private int position;

		public MyAdapterListener(int pos){
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Flips the entry for this position. notifyDataSetChanged then makes getView redraw
			// every box with the new state.
			if(booleanMap.get(position)){
				booleanMap.put(position, false);
			}
			else {
				booleanMap.put(position, true);
			}
			notifyDataSetChanged();
		}
	}

	// 回调方法接口
	public interface Callback {
		public void click(View v, int position);
	}
}
