/*
 * Looks up each view the fragment's bound fields name in the given source, casts it to the field's
 * type and stores it on the target. The owner layout and the deal-now button both route clicks to
 * the fragment's one onClick. unbind clears the same five fields, so the fragment holds no views
 * once its view is gone.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class ViolationDetailFragment$$ViewBinder<T extends ViolationDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so a layout missing any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.owner_info_tv, "field 'mOwnerInfoTv'");
    target.mOwnerInfoTv = finder.castView(view, R.id.owner_info_tv, "field 'mOwnerInfoTv'");
    view = finder.findRequiredView(source, R.id.owner_info_layout, "field 'mOwnerInfoLayout' and method 'onClick'");
    target.mOwnerInfoLayout = finder.castView(view, R.id.owner_info_layout, "field 'mOwnerInfoLayout'");
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap on the owner row acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.violation_detail_list, "field 'mViolationDetailList'");
    target.mViolationDetailList = finder.castView(view, R.id.violation_detail_list, "field 'mViolationDetailList'");
    view = finder.findRequiredView(source, R.id.fine_amount_tv, "field 'mFineAmountTv'");
    target.mFineAmountTv = finder.castView(view, R.id.fine_amount_tv, "field 'mFineAmountTv'");
    view = finder.findRequiredView(source, R.id.deal_now_btn, "field 'mDealNowBtn' and method 'onClick'");
    target.mDealNowBtn = finder.castView(view, R.id.deal_now_btn, "field 'mDealNowBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mOwnerInfoTv = null;
    target.mOwnerInfoLayout = null;
    target.mViolationDetailList = null;
    target.mFineAmountTv = null;
    target.mDealNowBtn = null;
  }
}
