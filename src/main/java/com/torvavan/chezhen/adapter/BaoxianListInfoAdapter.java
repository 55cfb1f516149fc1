/*
 * Shows the user's insurance orders in a ListView. Each row gets a fixed title, the quote number
 * and a corner badge chosen from the order status. setList swaps in the caller's list and redraws,
 * and rows are recycled through a ViewHolder kept in the view tag.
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
import com.torvavan.chezhen.bean.BaoxianOrderInfo;

import java.util.ArrayList;
import java.util.List;

//用户保险订单  适配器
public class BaoxianListInfoAdapter extends BaseAdapter {
	private Context mContext;
	// 保险订单列表
	private List<BaoxianOrderInfo> baoxianOrderInfoList;

	public BaoxianListInfoAdapter(Context mContext) {
		this.mContext = mContext;
		// Empty until setList is called, so no row is built before real data arrives.
		baoxianOrderInfoList = new ArrayList<BaoxianOrderInfo>();
	}

	@Override
	public int getCount() {
		return baoxianOrderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return baoxianOrderInfoList.get(position);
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
					R.layout.order_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.orderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			viewHolder.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
			viewHolder.image_status = (ImageView) convertView
					.findViewById(R.id.image_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Status is compared as a string, and getStatus must not return null here. The values "0",
		// "1" and "2" each pick a different badge image. Any other value sets none, so a recycled
		// row keeps whatever badge it already had.
		if (baoxianOrderInfoList.get(position).getStatus().equals("0")) {
			viewHolder.image_status
					.setBackgroundResource(R.mipmap.dingdan_jiaobiao4);

		} else if (baoxianOrderInfoList.get(position).getStatus().equals("1")) {
			viewHolder.image_status
					.setBackgroundResource(R.mipmap.dingdan_jiaobiao6);

		} else if (baoxianOrderInfoList.get(position).getStatus().equals("2")) {
			viewHolder.image_status
					.setBackgroundResource(R.mipmap.dingdan_jiaobiao5);

		}
		viewHolder.title.setText("保险订单");
		// Only the title and the quote number are written per row, and the title is the same fixed
		// text for every order.
		viewHolder.orderNum.setText("订单编号:" + baoxianOrderInfoList.get(position).getQuoteNo());
		return convertView;
	}

	/**
	 * Keeps the caller's list reference, then notifies so the ListView asks again for the count
	 * and the rows.
	 */
	public void setList(List<BaoxianOrderInfo> baoxianOrderInfoList) {
		this.baoxianOrderInfoList = baoxianOrderInfoList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView title;
		private TextView time;
		private TextView orderNum;
		private TextView typeName;
		private TextView amount;
		private ImageView image_status;
	}
}
