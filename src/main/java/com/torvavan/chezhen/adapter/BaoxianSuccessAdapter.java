/*
 * Lists the insurance kinds of a completed policy with each kind's premium, one ListView row per
 * BaoxianSuccessBean. The premium arrives as a string and is parsed and rounded to two decimals
 * before display. setList replaces the backing list and redraws.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.BaoxianSuccessBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//保险成功之后适配器
public class BaoxianSuccessAdapter extends BaseAdapter {
	//险种名称列表
	private List<BaoxianSuccessBean> baoxianSuccessBeanList;
	private Context mContgext;

	public BaoxianSuccessAdapter(Context mContext) {
		this.mContgext = mContext;
		baoxianSuccessBeanList = new ArrayList<BaoxianSuccessBean>();
	}

	@Override
	public int getCount() {
		return baoxianSuccessBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return baoxianSuccessBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContgext).inflate(
					R.layout.baoxian_success_item, null);
			viewHolder = new ViewHolder();
			viewHolder.kindName = (TextView) convertView
					.findViewById(R.id.kindName);
			viewHolder.premium = (TextView) convertView
					.findViewById(R.id.premium);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.kindName.setText(baoxianSuccessBeanList.get(position)
				.getKindName());
		// The premium string must parse as a number. It is rounded half-up to two places through
		// BigDecimal, e.g. "38.456" → 38.46 → "38.46元". Because the result goes back through a
		// double, trailing zeros drop: "100" shows as "100.0元".
		double d = Double.parseDouble(baoxianSuccessBeanList.get(position)
				.getPremium());
		int digit = 2;
		BigDecimal bd = new BigDecimal(d).setScale(digit,
				BigDecimal.ROUND_HALF_UP);
		d = bd.doubleValue();
		viewHolder.premium.setText(d + "元");

		return convertView;
	}

	/**
	 * Replaces rather than appends, and the adapter reads the caller's list directly.
	 */
	public void setList(List<BaoxianSuccessBean> baoxianSuccessBeanList) {
		this.baoxianSuccessBeanList = baoxianSuccessBeanList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		// 险种
		private TextView kindName;
		// 保费
		private TextView premium;
	}
}
