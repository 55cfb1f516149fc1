package com.torvavan.chezhen.adapter.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torvavan.chezhen.bean.insurance.FHGetProvidersProviders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险商列表：每行一个保险商，map 记录每行是否选中
 */
public class SelectInsuranceAdapter extends BaseAdapter {
    private Context mContext;
    private List<FHGetProvidersProviders> list;
    public Map<Integer, Boolean> map;

    public SelectInsuranceAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, viewGroup, false);
        }
        CheckedTextView name = (CheckedTextView) view.findViewById(android.R.id.text1);
        name.setText(list.get(i).getPrvName());
        name.setChecked(map.get(i));
        return view;
    }

    public void setList(List<FHGetProvidersProviders> list) {
        this.list = list;
        map.clear();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void changeData(int position) {
        map.put(position, !map.get(position));
    }

    public void selectAll() {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void selectCancel() {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }
}
