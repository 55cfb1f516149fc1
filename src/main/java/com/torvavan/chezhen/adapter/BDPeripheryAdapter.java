/*
 * Lists Baidu POI search results in a ListView, one row per PoiInfo with its name, address and
 * straight-line distance from a reference point. The caller replaces the whole list and the
 * reference LatLng together through setList, which triggers a redraw. getView reuses each row's
 * ViewHolder, which is stored in the view's tag.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

public class BDPeripheryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 and no row is asked for before setList supplies myLat as
	 * well.
	 */
	List<PoiInfo> poiInfoList;
	private LatLng myLat;

	public BDPeripheryAdapter(Context mContext) {
		this.mContext = mContext;
		poiInfoList = new ArrayList<>();
	}

	/**
	 * Keeps the caller's list object rather than a copy, so later changes to it show up on the
	 * next redraw.
	 */
	public void setList(List<PoiInfo> reStationList, LatLng myLat) {
		this.poiInfoList = reStationList;
		this.myLat = myLat;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return poiInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.periphery_item, null);
			viewHolder.city_name = (TextView) convertView
					.findViewById(R.id.city_name);
			viewHolder.city_address = (TextView) convertView
					.findViewById(R.id.city_address);
			viewHolder.city_distance = (TextView) convertView
					.findViewById(R.id.city_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//名称 
		if (poiInfoList.get(position).name != null) {
			viewHolder.city_name.setText(poiInfoList.get(position).name);
		}
		//地址
		if (poiInfoList.get(position).address != null) {
			viewHolder.city_address.setText(poiInfoList.get(position).address);
		}
		//路程  百度计算
		double distance = DistanceUtil.getDistance(myLat,
				poiInfoList.get(position).location) / 1000.0;
		double distanceShow = Math.round(distance * 100.0) / 100.0;
		viewHolder.city_distance.setText(distanceShow + "km");

		return convertView;
	}

	private class ViewHolder {
		// 名称
		TextView city_name;
		// 地址
		TextView city_address;
		// 距离
		TextView city_distance;
	}
}
