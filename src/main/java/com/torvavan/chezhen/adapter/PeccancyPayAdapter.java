/*
 * Lists violation records with fine, overdue fine, deducted points, time, city, place and
 * description, each with a checkbox for choosing it. The choices live in checkedBeans, not in the
 * row views. Clicking a box adds or removes that record, and each bind sets the box from the set,
 * so a recycled row never shows another record's check. The record list is held by reference and
 * may be null, which shows as an empty list.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.util.LogUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 违章记录adapter
 */
public class PeccancyPayAdapter extends RecyclerView.Adapter<PeccancyPayAdapter.DiscountViewHolder> {

    private List<PeccancyBean.ContentBean.WeizhangListBean> beans;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Membership is by object identity through IdentityHashMap, not equals(). Two records with
     * equal content are chosen separately, and if the list is replaced with new record objects,
     * earlier choices no longer match any row.
     */
    private final Set<PeccancyBean.ContentBean.WeizhangListBean> checkedBeans =
            Collections.newSetFromMap(new IdentityHashMap<PeccancyBean.ContentBean.WeizhangListBean, Boolean>());

    public PeccancyPayAdapter(Context context, List<PeccancyBean.ContentBean.WeizhangListBean> beans) {
        this.context = context;
        this.beans = beans;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountViewHolder(layoutInflater.inflate(R.layout.item_peccancy_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(final DiscountViewHolder holder, final int position) {
        final PeccancyBean.ContentBean.WeizhangListBean Weizhang = beans.get(position);
        LogUtil.sysout("罚款金额：" + Weizhang.getFineAmount());
        // Appending an empty string turns each value into its text form, so setText receives a
        // CharSequence, and a null value shows as the text "null".
        holder.violationFineNumText.setText(Weizhang.getFineAmount() + "");
        holder.violationOverdueFineText.setText(Weizhang.getOverdueFine() + "");
        holder.violationPointsText.setText(Weizhang.getDeductPoint() + "");
        holder.violationTimeContentText.setText(Weizhang.getOccuredTime());
        holder.violationCityContentText.setText(Weizhang.getViolationCity());
        holder.violationPlaceContentText.setText(Weizhang.getOccuredPlace());
        holder.violationDetailsContentText.setText(Weizhang.getViolationName());
        // The box is set from the set on every bind because the holder may have shown a different
        // record before. setChecked does not run the OnClickListener, so this step never changes
        // the set.
        holder.payCheck.setChecked(checkedBeans.contains(Weizhang));
        holder.payCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so
                // isChecked() gives the new state.
                if (holder.payCheck.isChecked()) {
                    checkedBeans.add(Weizhang);
                } else {
                    checkedBeans.remove(Weizhang);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    /**
     * payCheck is bound here and its checked state is restored per item in onBindViewHolder.
     */
    public static class DiscountViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.pay_check)
        CheckBox payCheck;
        @Bind(R.id.violation_fine_num_text)
        TextView violationFineNumText;
        @Bind(R.id.violation_overdue_fine_text)
        TextView violationOverdueFineText;
        @Bind(R.id.violation_points_text)
        TextView violationPointsText;
        @Bind(R.id.violation_time_content_text)
        TextView violationTimeContentText;
        @Bind(R.id.violation_city_content_text)
        TextView violationCityContentText;
        @Bind(R.id.violation_place_content_text)
        TextView violationPlaceContentText;
        @Bind(R.id.violation_details_content_text)
        TextView violationDetailsContentText;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
