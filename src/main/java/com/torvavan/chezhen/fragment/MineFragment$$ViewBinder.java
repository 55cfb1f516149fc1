/*
 * Looks up each of the twelve views that MineFragment's fields need by resource id in the given
 * source, casts each to its field's type and stores it on the target. The insurance_info view also
 * gets a click listener that calls target.onClick(). unbind clears the same fields again.
 */
package com.torvavan.chezhen.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class MineFragment$$ViewBinder<T extends com.torvavan.chezhen.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description when the id is missing from the source, so
   * a layout lacking any of these ids stops binding at that view. The fields assigned before it
   * stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.edtName, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edtName, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.user_edt, "field 'userEdt'");
    target.userEdt = finder.castView(view, R.id.user_edt, "field 'userEdt'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.basic_info, "field 'basicInfo'");
    target.basicInfo = finder.castView(view, R.id.basic_info, "field 'basicInfo'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    // This view is bound twice over: as a field and as the click source for target.onClick().
    // DebouncingOnClickListener ignores a second click that arrives before the first one's reset
    // is posted, so a quick double tap opens at most one screen.
    view = finder.findRequiredView(source, R.id.insurance_info, "field 'insuranceInfo' and method 'onClick'");
    target.insuranceInfo = finder.castView(view, R.id.insurance_info, "field 'insuranceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_coupons, "field 'userCoupons'");
    target.userCoupons = finder.castView(view, R.id.user_coupons, "field 'userCoupons'");
    view = finder.findRequiredView(source, R.id.setting_list, "field 'settingList'");
    target.settingList = finder.castView(view, R.id.setting_list, "field 'settingList'");
    view = finder.findRequiredView(source, R.id.user_area, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.user_area, "field 'userArea'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views whose hierarchy
   * is gone. MineFragment calls this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.headImage = null;
    target.edtName = null;
    target.edtPhone = null;
    target.userEdt = null;
    target.count = null;
    target.basicInfo = null;
    target.coupon = null;
    target.insuranceInfo = null;
    target.userCoupons = null;
    target.settingList = null;
    target.userArea = null;
  }
}
