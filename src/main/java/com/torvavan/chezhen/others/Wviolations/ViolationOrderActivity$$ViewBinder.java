/*
 * Fills the activity's view fields by looking up each id in the source and casting the found view,
 * after the base binder has bound its own fields, and hooks the pay button to the activity's
 * onClick. unbind reverses the field part: the base binder clears its fields first, then each
 * field set here goes back to null.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ViolationOrderActivity$$ViewBinder<T extends com.torvavan.chezhen.others.Wviolations.ViolationOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so base-class fields are bound before this class's own; an exception there stops
    // the binding here too.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    target.mTotalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.plate_no_tv, "field 'mPlateNoTv'");
    target.mPlateNoTv = finder.castView(view, R.id.plate_no_tv, "field 'mPlateNoTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.fine_amount_tv, "field 'mFineAmountTv'");
    target.mFineAmountTv = finder.castView(view, R.id.fine_amount_tv, "field 'mFineAmountTv'");
    view = finder.findRequiredView(source, R.id.fee_amount_tv, "field 'mFeeAmountTv'");
    target.mFeeAmountTv = finder.castView(view, R.id.fee_amount_tv, "field 'mFeeAmountTv'");
    // The description names both the field and the click method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    // The debouncing listener drops a tap that arrives in the same burst as one already handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fee_tl, "field 'mFeeTl'");
    target.mFeeTl = finder.castView(view, R.id.fee_tl, "field 'mFeeTl'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTotalAmountTv = null;
    target.mOrderNoTv = null;
    target.mPlateNoTv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mFineAmountTv = null;
    target.mFeeAmountTv = null;
    target.mPayBtn = null;
    target.mFeeTl = null;
  }
}
