/*
 * Builds list rows for vehicles, each showing a plate number and two buttons that start either an
 * inquiry-result screen or a new-inquiry screen, both given the row's plate as the "carNo" extra.
 * The adapter starts with an empty list, and setList replaces it and asks the list view to redraw.
 * getView reads the current list whenever it binds a row, and each click handler reads it again
 * when tapped.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.InsuranceInquiryResultActivity;
import com.torvavan.chezhen.activity.NewInsuranceInquiryActivity;
import com.torvavan.chezhen.bean.InsuranceCarContentBean;

import java.util.ArrayList;
import java.util.List;

public class NewInsuranceAdapter extends BaseAdapter {
    private Context mContext;
    private List<InsuranceCarContentBean> list;

    public NewInsuranceAdapter(Context context) {
        mContext = context;
        this.list = new ArrayList<InsuranceCarContentBean>();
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
        // The id is just the position, so ids are not stable across calls to setList.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_insurance_car_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.seach_content = ((Button) view.findViewById(R.id.seach_content));
            viewHolder.seach_btn = ((Button) view.findViewById(R.id.seach_btn));
            viewHolder.plate_no_tv = ((TextView) view.findViewById(R.id.plate_no_tv));
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag, skipping the child view lookups.
            viewHolder=(ViewHolder)view.getTag();
        }
        // Listeners are bound on every call so recycled rows use the current position
        viewHolder.seach_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InsuranceInquiryResultActivity.class);
                intent.putExtra("carNo", list.get(i).getCarNo());
                mContext.startActivity(intent);
            }
        });
        viewHolder.seach_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewInsuranceInquiryActivity.class);
                intent.putExtra("carNo", list.get(i).getCarNo());
                mContext.startActivity(intent);
            }
        });

        viewHolder.plate_no_tv.setText(list.get(i).getCarNo());
        // Both branches set the enabled state, text and background, so a recycled row never keeps
        // the previous vehicle's look; a count of 3, for example, gives an enabled button labelled
        // "查询订单(3)".
        if (list.get(i).getCount() == 0) {
            viewHolder.seach_content.setEnabled(false);
            viewHolder.seach_content.setText("查询订单");
            viewHolder.seach_content.setBackgroundResource(R.drawable.image_btn_noenable);
        } else {
            viewHolder.seach_content.setEnabled(true);
            viewHolder.seach_content.setBackgroundResource(R.drawable.image_main);
            viewHolder.seach_content.setText("查询订单("+list.get(i).getCount()+")");
        }

        return view ;
    }

    /**
     * Keeps the caller's list reference instead of a copy, and a null list would make getCount
     * throw.
     */
    public void setList(List<InsuranceCarContentBean> carContentBeanList){
        this.list = carContentBeanList;
        notifyDataSetChanged();
    }
    /**
     * Holds one row's three child views, attached to the row through its tag.
     */
    private class ViewHolder{
        private Button seach_content; //查询订单
        private Button seach_btn;//投保申请
        private TextView plate_no_tv;//车牌信息
    }
}
