/*
 * Shows exam records, each row giving the exam date and a line with the score and the number of
 * faults, both numbers coloured. The list starts empty and is replaced through setList, which
 * redraws the view. Rows reuse convertView, with a ViewHolder kept in its tag.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.QueryExam;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检记录
 */

public class QueryExamAdapter extends BaseAdapter {

    private Context mContext;
    private List<QueryExam> queryExamList;

    public QueryExamAdapter(Context context) {
        mContext = context;
        queryExamList = new ArrayList<>();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.queryexam_item, null);
            holder = new ViewHolder();
            holder.examTime = (TextView) convertView.findViewById(R.id.examTime);
            holder.faultNum = (TextView) convertView.findViewById(R.id.faultNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the part before the first space and turns every '-' into '/', so "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy/MM/dd". replaceAll takes a regex, but a lone '-' matches only
        // itself.
        String str = queryExamList.get(position).getExamTime();
        String [] str2 = str.split(" ");
        String examTimeData = str2[0].replaceAll("-","/");

        // The span offsets below depend on this exact text: four label characters, then the score,
        // then "分", "|" and two more characters before the fault count.
        String str0 = "体检评分"+queryExamList.get(position).getScore()+"分"+"|"+"故障"+queryExamList.get(position).getFaultNum()+"项";
        SpannableString ss = new SpannableString(str0);
        // highlight the score with its unit, then the fault count
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.malfunction)), 4,queryExamList.get(position).getScore().length()+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With score "85" (length 2) and fault count "3", the first span covers indices 4 to 7,
        // which is "85分". This span covers 10 to 11, which is only "3", and ends at the fault
        // count's start plus its length.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.malfunction)), queryExamList.get(position).getScore().length()+8,queryExamList.get(position).getFaultNum().length()+queryExamList.get(position).getScore().length()+8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.examTime.setText(examTimeData);
        holder.faultNum.setText(ss);
        return convertView;
    }

    /**
     * The list is stored by reference, not copied, and a null list would make getCount throw.
     */
    public void setList(List<QueryExam> list) {
        this.queryExamList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView examTime;
        TextView faultNum;
    }
}
