/*
 * Fills each field of a car-list row holder with its view from the row layout and nulls every
 * field again on unbind. ButterKnife finds this binder by the holder's class name when the
 * holder's constructor calls ButterKnife.bind. Unlike the activity binders, there is no base
 * binder to call first, so only these nine views are handled.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceActivity$ViewHolder$$ViewBinder<T extends InsuranceActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required: a row layout without one of these ids throws when the first row is
    // inflated, and the message names the field. castView then fails if the view's type does not
    // match the field's declared type.
    view = finder.findRequiredView(source, R.id.plate_no_tv, "field 'mPlateNoTv'");
    target.mPlateNoTv = finder.castView(view, R.id.plate_no_tv, "field 'mPlateNoTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.info_iv, "field 'mInfoIv'");
    target.mInfoIv = finder.castView(view, R.id.info_iv, "field 'mInfoIv'");
    view = finder.findRequiredView(source, R.id.info_tv, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.info_tv, "field 'mInfoTv'");
    view = finder.findRequiredView(source, R.id.extra_info_layout, "field 'mExtraInfoLayout'");
    target.mExtraInfoLayout = finder.castView(view, R.id.extra_info_layout, "field 'mExtraInfoLayout'");
    view = finder.findRequiredView(source, R.id.points_tv, "field 'mPointsTv'");
    target.mPointsTv = finder.castView(view, R.id.points_tv, "field 'mPointsTv'");
    view = finder.findRequiredView(source, R.id.fine_tv, "field 'mFineTv'");
    target.mFineTv = finder.castView(view, R.id.fine_tv, "field 'mFineTv'");
    view = finder.findRequiredView(source, R.id.overdue_fine_tv, "field 'mOverdueFineTv'");
    target.mOverdueFineTv = finder.castView(view, R.id.overdue_fine_tv, "field 'mOverdueFineTv'");
    view = finder.findRequiredView(source, R.id.action_btn, "field 'mActionBtn'");
    target.mActionBtn = finder.castView(view, R.id.action_btn, "field 'mActionBtn'");
  }

  /**
   * Only the holder's references are released. Listeners and text set on the views by the adapter
   * stay as they are.
   */
  @Override public void unbind(T target) {
    target.mPlateNoTv = null;
    target.mTimeTv = null;
    target.mInfoIv = null;
    target.mInfoTv = null;
    target.mExtraInfoLayout = null;
    target.mPointsTv = null;
    target.mFineTv = null;
    target.mOverdueFineTv = null;
    target.mActionBtn = null;
  }
}
