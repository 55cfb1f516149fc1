/*
 * Fills a four-cell grid of vehicle readings, each cell pairing a fixed icon and label with a
 * value string from setData. The icon and label arrays set the cell count, so positions 0–3 always
 * map to total mileage, remaining fuel, coolant temperature and battery voltage. The data list
 * must follow that same order. Cell size comes from the screen size, read once in the constructor.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

public class CarGridAdapter extends BaseAdapter {
	// 图片集(ID)
	private int[] imageRes ;
	// 图片集(NAME)
	private String[] imageStr ;	
	//存储data数据
	private List<String> list = new ArrayList<String>();
	private Context mContext;
	// 屏幕宽高
	private int width, height;
	/**
	 * imageRes and imageStr are parallel arrays: index i of one belongs with index i of the other.
	 */
	public CarGridAdapter (Context mContext){
		imageRes = new int[] { R.mipmap.car_licheng, R.mipmap.car_youliang, R.mipmap.car_wendu, R.mipmap.car_dianya };
		imageStr = new String[]{ "总里程", "剩余油量", "冷却液温度", "电瓶电压" };
		this.mContext = mContext;
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Reads the display size once. A cell is half the width and a tenth of the height, e.g.
		// 1080×1920 gives 540×192 px.
		width = windowManager.getDefaultDisplay().getWidth();
		height = windowManager.getDefaultDisplay().getHeight();
	}
	public void setData(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count comes from the labels, not the data list, so the grid shows four cells even
		// before data arrives.
		return imageStr.length;
	}

	@Override
	public Object getItem(int position) {
		return imageStr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cargrid_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width / 2, height / 10));
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.cargrid_image);
			holder.textView1 = (TextView) convertView.findViewById(R.id.cargrid_tvdata);
			holder.textView2 = (TextView) convertView.findViewById(R.id.cargrid_tvname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//图标
		holder.imageView.setImageResource(imageRes[position]);
		//名称
		holder.textView2.setText(imageStr[position]);
		//展示data数据  判断data数据为空 
		if (list.size() != 0) {
			holder.textView1.setText(list.get(position));
		}
		return convertView;
	}

	private class ViewHolder {
		// 数据
		private TextView textView1;
		// 图标名称
		private TextView textView2;
		// 图片
		private ImageView imageView;
	}
}
