/*
 * Lists the violation entries on the order detail screen. The list starts empty. setList swaps in
 * the entries from the order reply and refreshes, and getView binds each entry into a recycled
 * row. Each row shows the time, city, violation description and location. It also shows a one-line
 * summary of fine, overdue fine and deducted points, whose three values are coloured at offsets
 * computed from the lengths of the text before them.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.IllegalInfoBean;

import java.util.ArrayList;
import java.util.List;

public class IllegalDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 until the first setList.
     */
    private List<IllegalInfoBean> list;

    public IllegalDetailsAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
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
        // The position doubles as the row id, so ids are not stable across calls to setList.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its text views cached in a ViewHolder tag only when no recycled
        // view is passed in; otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.illegal_details_item, null);
            viewHolder = new ViewHolder();
            viewHolder.illegal_time = (TextView) view.findViewById(R.id.illegal_time);
            viewHolder.illegal_city = (TextView) view.findViewById(R.id.illegal_city);
            viewHolder.illegal_content = (TextView) view.findViewById(R.id.illegal_content);
            viewHolder.illegal_poi = (TextView) view.findViewById(R.id.illegal_poi);
            viewHolder.all_content = (TextView) view.findViewById(R.id.all_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.illegal_time.setText(list.get(position).getWeiFaSheJiang());
        viewHolder.illegal_city.setText(list.get(position).getCityName());
        // The leading spaces indent the violation description inside its text view.
        viewHolder.illegal_content.setText("       "+list.get(position).getWeiFaXinWeiMingCheng());
        viewHolder.illegal_poi.setText(list.get(position).getWeiFaDiZhi());
        // The span offsets below depend on this exact layout: 5 characters come before the fine, a
        // 7-character separator before the overdue fine, and a 5-character separator before the
        // points. For example, with fine "200", overdue fine "0" and 3 points, the coloured spans
        // cover characters 5–8, 15–16 and 21–22.
        String content = "罚款金额￥"+list.get(position).getFaKuanJinHe()+" | 滞纳金￥"+list.get(position).getOverdueFine()+" | 扣分"+list.get(position).getDeductPoint()+"分";
        SpannableString ss = new SpannableString(content);
        // colour the fine, overdue fine and deducted points values inside the summary text
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color)),5,list.get(position).getFaKuanJinHe().length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color)),12+list.get(position).getFaKuanJinHe().length(),12+list.get(position).getFaKuanJinHe().length()+list.get(position).getOverdueFine().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color)),17+list.get(position).getFaKuanJinHe().length()+list.get(position).getOverdueFine().length(),17+list.get(position).getFaKuanJinHe().length()+list.get(position).getOverdueFine().length()+String.valueOf(list.get(position).getDeductPoint()).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.all_content.setText(ss);
        return view;
    }

    public void setList(List<IllegalInfoBean> list){
        // Keeps the caller's list object itself rather than a copy, then tells the ListView to
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }


    private class ViewHolder{
        private TextView illegal_time, illegal_city, illegal_content, illegal_poi, all_content;
    }
}
