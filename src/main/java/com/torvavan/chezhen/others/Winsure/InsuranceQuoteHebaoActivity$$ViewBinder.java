/*
 * Connects the views of InsuranceQuoteHebaoActivity's layout to its fields and wires the next
 * button to the activity's onClick method. bind first lets BaseActivity$$ViewBinder bind the
 * inherited fields, then looks up each view by id, casts it to the field's type and assigns it.
 * unbind lets the parent clear its fields first, then nulls the same fields that bind set. The two
 * methods must stay in step: a field added to bind needs a matching line in unbind, or the
 * activity keeps holding that view after unbinding.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceQuoteHebaoActivity$$ViewBinder<T extends com.torvavan.chezhen.others.Winsure.InsuranceQuoteHebaoActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted strings only name the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.first_step_layout, "field 'mFirstStepLayout'");
    target.mFirstStepLayout = finder.castView(view, R.id.first_step_layout, "field 'mFirstStepLayout'");
    view = finder.findRequiredView(source, R.id.second_step_layout, "field 'mSecondStepLayout'");
    target.mSecondStepLayout = finder.castView(view, R.id.second_step_layout, "field 'mSecondStepLayout'");
    view = finder.findRequiredView(source, R.id.itemLayout1, "field 'mItemLayout1'");
    target.mItemLayout1 = finder.castView(view, R.id.itemLayout1, "field 'mItemLayout1'");
    view = finder.findRequiredView(source, R.id.itemLayout2, "field 'mItemLayout2'");
    target.mItemLayout2 = finder.castView(view, R.id.itemLayout2, "field 'mItemLayout2'");
    view = finder.findRequiredView(source, R.id.itemLayout3, "field 'mItemLayout3'");
    target.mItemLayout3 = finder.castView(view, R.id.itemLayout3, "field 'mItemLayout3'");
    view = finder.findRequiredView(source, R.id.itemLayout4, "field 'mItemLayout4'");
    target.mItemLayout4 = finder.castView(view, R.id.itemLayout4, "field 'mItemLayout4'");
    view = finder.findRequiredView(source, R.id.person_layout1, "field 'mPersonLayout1'");
    target.mPersonLayout1 = finder.castView(view, R.id.person_layout1, "field 'mPersonLayout1'");
    view = finder.findRequiredView(source, R.id.person_layout2, "field 'mPersonLayout2'");
    target.mPersonLayout2 = finder.castView(view, R.id.person_layout2, "field 'mPersonLayout2'");
    view = finder.findRequiredView(source, R.id.person_layout3, "field 'mPersonLayout3'");
    target.mPersonLayout3 = finder.castView(view, R.id.person_layout3, "field 'mPersonLayout3'");
    view = finder.findRequiredView(source, R.id.person_layout4, "field 'mPersonLayout4'");
    target.mPersonLayout4 = finder.castView(view, R.id.person_layout4, "field 'mPersonLayout4'");
    // This message names both the field and onClick because the same button view serves the field
    // binding and the click listener below.
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    // The debouncing listener ignores the view argument and calls the no-argument onClick. Taps
    // that arrive before it re-enables itself are dropped, so one burst of taps starts a single
    // submit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields set in bind are nulled. The click listener stays on the button view, which the
   * activity no longer references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mFirstStepLayout = null;
    target.mSecondStepLayout = null;
    target.mItemLayout1 = null;
    target.mItemLayout2 = null;
    target.mItemLayout3 = null;
    target.mItemLayout4 = null;
    target.mPersonLayout1 = null;
    target.mPersonLayout2 = null;
    target.mPersonLayout3 = null;
    target.mPersonLayout4 = null;
    target.mNextBtn = null;
  }
}
