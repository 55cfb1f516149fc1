package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The insurance companies to ask a quote from, one Chinese name a row; a tap on a row reports its
 * position.
 */
public class SelectBaoxianAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaoxianGongSiBean> list;
    private SelectBaoxianOnClick selectBaoxianOnClick;

    public SelectBaoxianAdapter(Context context) {
        mContext = context;
        list = new ArrayList<BaoxianGongSiBean>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView == null) {
            row = new TextView(mContext);
            row.setPadding(30, 30, 30, 30);
            row.setTextColor(mContext.getResources().getColor(R.color.defult_text_color));
        } else {
            row = (TextView) convertView;
        }
        row.setText(list.get(position).getNameCN());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectBaoxianOnClick != null) {
                    selectBaoxianOnClick.onClick(position, view);
                }
            }
        });
        return row;
    }

    public void setList(List<BaoxianGongSiBean> baoxianList) {
        this.list = baoxianList;
        notifyDataSetChanged();
    }

    public void setOnClick(SelectBaoxianOnClick selectBaoxianOnClick) {
        this.selectBaoxianOnClick = selectBaoxianOnClick;
    }

    public interface SelectBaoxianOnClick {
        void onClick(int pos, View view);
    }
}
