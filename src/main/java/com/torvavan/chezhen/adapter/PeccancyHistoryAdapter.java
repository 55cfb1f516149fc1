/*
 * Shows one row per history entry with its plate and update time, and passes a press on the row's
 * button to the ItemBtnClick callback given at construction. RecyclerView calls onCreateViewHolder
 * to inflate a row, whose views ButterKnife binds in the holder constructor. It then calls
 * onBindViewHolder to fill that row from the entry at its position. The list is held by reference,
 * so the caller's later changes to it appear once the adapter is notified.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.PeccancyHistoryBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PeccancyHistoryAdapter extends RecyclerView.Adapter<PeccancyHistoryAdapter.DiscountViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<PeccancyHistoryBean.ContentBean> beans;
    private ItemBtnClick itemBtnClick;

    public PeccancyHistoryAdapter(Context context, List<PeccancyHistoryBean.ContentBean> beans, ItemBtnClick itemBtnClick) {
        this.context = context;
        this.beans = beans;
        this.itemBtnClick = itemBtnClick;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView without being added to it, because RecyclerView attaches rows itself.
        return new DiscountViewHolder(layoutInflater.inflate(R.layout.item_peccancy_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final DiscountViewHolder holder, final int position) {
        final PeccancyHistoryBean.ContentBean bean = beans.get(position);
        Log.e("syso", bean.getPlate() + "==" + bean.getPlate());

        holder.itemPhyName.setText(bean.getPlate());
        // Rows are recycled. When the update time is empty, the time shown last is cleared.
        if (StringUtils.isNotEmpty(bean.getUpdateDateTime())) {
            holder.itemPhyTime.setText(bean.getUpdateDateTime());
        } else {
            holder.itemPhyTime.setText("");
        }
        // A new listener is set on every bind, so a recycled row's button reports the entry it
        // shows now, not the one it showed before.
        holder.actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is passed as Object, so the receiver must cast it back to ContentBean.
                itemBtnClick.itemClick(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    public static class DiscountViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_phy_name)
        TextView itemPhyName;
        @Bind(R.id.item_phy_time)
        TextView itemPhyTime;
        @Bind(R.id.action_btn)
        Button actionBtn;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemBtnClick {
        void itemClick(Object obj);
    }
}
