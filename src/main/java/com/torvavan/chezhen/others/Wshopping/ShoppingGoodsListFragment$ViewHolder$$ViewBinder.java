/*
 * Fills a goods-list row holder's picture, name, price, original-price and Buy Now fields from an
 * inflated row view, and clears them on unbind. The holder's constructor runs this binding once
 * per row view, so a recycled holder keeps the same view references.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class ShoppingGoodsListFragment$ViewHolder$$ViewBinder<T extends com.torvavan.chezhen.others.Wshopping.ShoppingGoodsListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view; every id here must exist in the row layout, or binding fails with
   * an error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture_iv, "field 'mPictureIv'");
    target.mPictureIv = finder.castView(view, R.id.picture_iv, "field 'mPictureIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.original_price_tv, "field 'mOriginalPriceTv'");
    target.mOriginalPriceTv = finder.castView(view, R.id.original_price_tv, "field 'mOriginalPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_now_btn, "field 'mBuyNowBtn'");
    target.mBuyNowBtn = finder.castView(view, R.id.buy_now_btn, "field 'mBuyNowBtn'");
  }

  /**
   * After unbind the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mPictureIv = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mOriginalPriceTv = null;
    target.mBuyNowBtn = null;
  }
}
