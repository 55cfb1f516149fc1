package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.AllCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cars to buy insurance for, one plate a row. Each car keeps its own row view in
 * viewList (position i is car i), so the screen can mark the chosen car by colouring its row.
 */
public class CarInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<AllCarBean> list;
    private OnViewClick onViewClick;
    public List<View> viewList;

    public CarInfoAdapter(Context context) {
        mContext = context;
        list = new ArrayList<AllCarBean>();
        viewList = new ArrayList<View>();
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
        return viewList.get(position);
    }

    public void setList(List<AllCarBean> carList) {
        this.list = carList;
        viewList = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            TextView row = new TextView(mContext);
            row.setPadding(30, 30, 30, 30);
            row.setText(list.get(i).getPlate());
            row.setTextColor(mContext.getResources().getColor(R.color.defult_text_color));
            row.setBackgroundColor(mContext.getResources().getColor(i == 0 ? R.color.text_select : R.color.text_select_no));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClick != null) {
                        onViewClick.onClick(pos);
                    }
                }
            });
            viewList.add(row);
        }
        notifyDataSetChanged();
    }

    public void setOnclick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClick {
        void onClick(int pos);
    }
}
