/*
 * Feeds a RecyclerView with discount images: one ImageView per DiscountBean, loaded from its URL
 * with Glide. The list is fixed at construction. The inflater is created once and reused for every
 * new holder.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.DiscountBean;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {

    private LayoutInflater layoutInflater;
    private List<DiscountBean> discountBeens;
    private Context context;

    public DiscountAdapter(Context context, List<DiscountBean> discountBeens) {
        this.context = context;
        this.discountBeens = discountBeens;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the parent's layout params apply and
        // the RecyclerView adds the view itself.
        return new DiscountViewHolder(layoutInflater.inflate(R.layout.item_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        // Glide loads the image asynchronously into the holder's ImageView, replacing what a
        // reused holder showed.
        Glide.with(context).load(discountBeens.get(position).getImageUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return discountBeens == null ? 0 : discountBeens.size();
    }

    public static class DiscountViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_discount_img);
        }
    }
}
