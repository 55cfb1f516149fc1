/*
 * Shows a list of FHAllCarContent entries as rows, each with a plate number and a check icon.
 * booleanMap holds one checked flag per row, keyed by list position. The constructor casts its
 * context to FHGetAllCarActivity. getView reads that activity's isSelect flag on every bind to
 * decide whether the icons are shown. setList replaces the data and clears every flag before
 * redrawing. initDataTure and initDataFalse set all flags at once and redraw, while tapping an
 * icon flips only that row's flag and image.
 */
package com.torvavan.chezhen.adapter.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.insurance.FHGetAllCarActivity;
import com.torvavan.chezhen.bean.insurance.FHAllCarContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FHAllCarAdapter extends BaseAdapter {
    private Context mContext;
    private FHGetAllCarActivity allCarActivity;
    private List<FHAllCarContent> list;
    /**
     * Keyed by row position, not by car. getView unboxes the stored value, so every shown position
     * needs an entry, which initData provides whenever setList is called.
     */
    public Map<Integer,Boolean> booleanMap;
    private class ViewHolder{
        private TextView carName;
        private ImageView delect_select;
        private LinearLayout parent;
    }

    public FHAllCarAdapter(Context mContext) {
        this.mContext=mContext;
        // The cast throws ClassCastException unless the adapter is built with an
        // FHGetAllCarActivity; the activity reference is kept so getView can read isSelect.
        allCarActivity= (FHGetAllCarActivity) mContext;
        list=new ArrayList<>();
        booleanMap=new HashMap<>();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
      final ViewHolder holder;
        if (view==null){
            // Inflated only when no recycled row is passed in; the holder is stored as the tag so
            // later binds skip the findViewById lookups.
            view= LayoutInflater.from(mContext).inflate(R.layout.fh_car_item,null);
            holder=new ViewHolder();
            holder.carName= (TextView) view.findViewById(R.id.car_name);
            holder.delect_select= (ImageView) view.findViewById(R.id.delect_select);
            holder.parent=(LinearLayout)view.findViewById(R.id.parent);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // Rows are striped by position: 0 white, odd split_block_bg, other even white. For
        // example, positions 0,1,2,3 give white, split, white, split.
        if (i==0){
            holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            if (i%2!=0){
                holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.split_block_bg));
            }else {
                holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
        // A null or empty plate number falls back to the fixed label instead of a blank row.
        if (list.get(i).getCarNo()==null ||list.get(i).getCarNo().equals("")){
            holder.carName.setText("未上牌");
        }else {
            holder.carName.setText(list.get(i).getCarNo());
        }
        // The listener is replaced on every bind because rows are recycled; it captures this
        // call's position i and holder, so a tap toggles the flag of the row currently shown.
        holder.delect_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (booleanMap.get(i)==true){
                    booleanMap.put(i,false);
                    holder.delect_select.setImageResource(R.mipmap.zhifu_check2);
                }else {
                    booleanMap.put(i,true);
                    holder.delect_select.setImageResource(R.mipmap.checked);
                }
            }
        });
        /*选择模式下显示勾选框及其选中状态*/
        if (allCarActivity.isSelect==true){
            holder.delect_select.setVisibility(View.VISIBLE);
            // The icon is set from the flag on every bind, because a recycled row may still show
            // another position's image.
            if (booleanMap.get(i)){
                holder.delect_select.setImageResource(R.mipmap.checked);
            }else {
                holder.delect_select.setImageResource(R.mipmap.zhifu_check2);
            }
        }else {
            holder.delect_select.setVisibility(View.GONE);
        }
        return view;
    }
    public void setList(List<FHAllCarContent> list){
        this.list=list;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Does not notify by itself; setList calls notifyDataSetChanged afterwards. Keys at or beyond
     * the new list size, left from a longer earlier list, are not removed.
     */
    public void initData(){
        for (int i = 0; i <list.size() ; i++) {
            booleanMap.put(i,false);
        }
    }

    /**
     * Marks every current row checked and redraws, so visible icons switch at once.
     */
    public void initDataTure(){
        for (int i = 0; i <list.size() ; i++) {
            booleanMap.put(i,true);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears every current row's check and redraws.
     */
    public void initDataFalse(){
        for (int i = 0; i <list.size() ; i++) {
            booleanMap.put(i,false);
        }
        notifyDataSetChanged();
    }
}
