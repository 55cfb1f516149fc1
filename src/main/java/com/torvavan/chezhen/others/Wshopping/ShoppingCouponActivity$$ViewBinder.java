/*
 * Attaches the coupon screen's list view to its activity. bind runs the base binder first, then
 * stores the required coupon_list view in mCouponList. unbind clears that field after the base
 * unbind.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ShoppingCouponActivity$$ViewBinder<T extends ShoppingCouponActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponList'");
    target.mCouponList = finder.castView(view, R.id.coupon_list, "field 'mCouponList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCouponList = null;
  }
}
