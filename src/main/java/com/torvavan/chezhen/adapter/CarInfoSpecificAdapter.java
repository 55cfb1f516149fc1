/*
 * Shows vehicle self-check results per system in a ListView, turning each numeric check score into
 * a status text, a colour and an icon. setList hands in the result list and redraws, and rows
 * reuse their ViewHolder from the view tag.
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
import com.torvavan.chezhen.bean.CarInfoSpecific;

import java.util.ArrayList;
import java.util.List;

//系统  自检数据  适配器
public class CarInfoSpecificAdapter extends BaseAdapter {
	private Context mContext;
	// 系统异常列表
	private List<CarInfoSpecific> queryExamList;
	
	public CarInfoSpecificAdapter(Context mContext) {
		this.mContext = mContext;
		queryExamList = new ArrayList<CarInfoSpecific>();
	}

	@Override
	public int getCount() {
		return queryExamList.size();
	}

	@Override
	public Object getItem(int position) {
		return queryExamList.get(position);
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
					R.layout.car_specific_item, null);

			viewHolder = new ViewHolder();

			viewHolder.system = (TextView) convertView
					.findViewById(R.id.system);

			viewHolder.checkScore = (TextView) convertView
					.findViewById(R.id.checkScore);
			viewHolder.mark = (ImageView) convertView
					.findViewById(R.id.mark);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.system.setText(queryExamList.get(position).getSystem());

		// checkScore is a string that must parse as an int. 0 gives green "正常" with the normal
		// icon, and -1 gives red "故障" with the fault icon. Other values change neither view, so a
		// recycled row keeps what it showed before.
		int count = Integer.parseInt(queryExamList.get(position).getCheckScore());
		if (count == 0) {
			viewHolder.checkScore.setText("正常");
			// Colours are ARGB ints: 0xff00ff00 is opaque green and 0xffff0000 is opaque red.
			viewHolder.checkScore.setTextColor(0xff00ff00);
			viewHolder.mark.setBackgroundResource(R.mipmap.car_zhengchang);
		} else if (count == -1){
			viewHolder.checkScore.setText("故障");
			viewHolder.checkScore.setTextColor(0xffff0000);
			viewHolder.mark.setBackgroundResource(R.mipmap.car_guzhang);
		} 
		return convertView;
	}

	/**
	 * Stores the caller's list as is and notifies the ListView to rebuild its rows.
	 */
	public void setList(List<CarInfoSpecific> queryExamList) {
		this.queryExamList = queryExamList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		// 系统名称
		private TextView system;
		//  score  正常 故障
		private TextView checkScore;
		private ImageView mark;
	}
}
