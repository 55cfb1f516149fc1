/*
 * Binds the order screen's views to the activity's fields and routes their clicks, using the
 * ButterKnife view-binding library. bind runs the base class binding first. It then looks up each
 * view by resource id, casts it to the field's type and stores it on the target. Seven of the
 * views also get a debounced click listener: the back button calls the no-argument onClick, and
 * the other six call onClick(View). unbind does the reverse and clears every field that bind set,
 * after the base class clears its own.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ShoppingGoodsOrderActivity$$ViewBinder<T extends ShoppingGoodsOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the base activity's binder set the fields it declares before the fields declared here
    // are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every id used below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // The back button goes to the no-argument onClick, which only finishes the screen. The
    // debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.center_tv, "field 'centerTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price_tv, "field 'mPriceTv'");
    // The plus, minus, coupon, user, pay and coupon-value views all forward to onClick(View),
    // which switches on the clicked view's id. Each view must keep its id for a case in that
    // switch to match.
    view = finder.findRequiredView(source, R.id.plus_btn, "field 'mPlusBtn' and method 'onClick'");
    target.mPlusBtn = finder.castView(view, R.id.plus_btn, "field 'mPlusBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.total_price_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.minus_btn, "field 'mMinusBtn' and method 'onClick'");
    target.mMinusBtn = finder.castView(view, R.id.minus_btn, "field 'mMinusBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_coupon_tv, "field 'mUseCouponTv' and method 'onClick'");
    target.mUseCouponTv = finder.castView(view, R.id.use_coupon_tv, "field 'mUseCouponTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // castView checks the view against the field's declared type, so the layout must supply a
    // FullHeightListView here or binding fails.
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponList'");
    target.mCouponList = finder.castView(view, R.id.coupon_list, "field 'mCouponList'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.user_phone_tv, "field 'mUserPhoneTv'");
    target.mUserPhoneTv = finder.castView(view, R.id.user_phone_tv, "field 'mUserPhoneTv'");
    view = finder.findRequiredView(source, R.id.user_address_tv, "field 'mUserAddressTv'");
    target.mUserAddressTv = finder.castView(view, R.id.user_address_tv, "field 'mUserAddressTv'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'mUserLayout' and method 'onClick'");
    target.mUserLayout = finder.castView(view, R.id.user_layout, "field 'mUserLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    target.mTotalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_value_tv, "field 'mCouponValueTv' and method 'onClick'");
    target.mCouponValueTv = finder.castView(view, R.id.coupon_value_tv, "field 'mCouponValueTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The root layout is kept so that the payment popup can be shown anchored to its bottom.
    view = finder.findRequiredView(source, R.id.mParentView, "field 'mParentView'");
    target.mParentView = finder.castView(view, R.id.mParentView, "field 'mParentView'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds the views; the base class
   * clears its own fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.backIv = null;
    target.centerTv = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mPlusBtn = null;
    target.mAmountTv = null;
    target.mMinusBtn = null;
    target.mUseCouponTv = null;
    target.mCouponList = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mUserAddressTv = null;
    target.mUserLayout = null;
    target.mTotalAmountTv = null;
    target.mPayBtn = null;
    target.mCouponValueTv = null;
    target.mParentView = null;
  }
}
