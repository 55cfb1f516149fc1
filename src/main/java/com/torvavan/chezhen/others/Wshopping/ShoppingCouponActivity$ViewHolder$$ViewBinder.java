/*
 * Attaches a coupon row holder to its item view. bind looks up the required picture_iv view inside
 * the row and stores it in mPictureIv. unbind sets that field back to null.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class ShoppingCouponActivity$ViewHolder$$ViewBinder<T extends ShoppingCouponActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.picture_iv, "field 'mPictureIv'");
    target.mPictureIv = finder.castView(view, R.id.picture_iv, "field 'mPictureIv'");
  }

  @Override public void unbind(T target) {
    target.mPictureIv = null;
  }
}
