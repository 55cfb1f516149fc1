/*
 * Binds the eight views of one violation row onto a ViewHolder: each id is looked up in the row
 * view passed as source, cast to the field's type and stored. The holder's constructor calls
 * ButterKnife.bind, which runs this, and unbind sets every one of those fields back to null.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class ViolationDetailFragment$ViewHolder$$ViewBinder<T extends ViolationDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A row layout lacking any of these ids makes findRequiredView fail here, with the quoted
    // field name in the error.
    view = finder.findRequiredView(source, R.id.chk, "field 'mChk'");
    target.mChk = finder.castView(view, R.id.chk, "field 'mChk'");
    view = finder.findRequiredView(source, R.id.fine_tv, "field 'mFineTv'");
    target.mFineTv = finder.castView(view, R.id.fine_tv, "field 'mFineTv'");
    view = finder.findRequiredView(source, R.id.overdue_fine_tv, "field 'mOverdueFineTv'");
    target.mOverdueFineTv = finder.castView(view, R.id.overdue_fine_tv, "field 'mOverdueFineTv'");
    view = finder.findRequiredView(source, R.id.points_tv, "field 'mPointsTv'");
    target.mPointsTv = finder.castView(view, R.id.points_tv, "field 'mPointsTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.city_tv, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.place_tv, "field 'mPlaceTv'");
    target.mPlaceTv = finder.castView(view, R.id.place_tv, "field 'mPlaceTv'");
    view = finder.findRequiredView(source, R.id.details_tv, "field 'mDetailsTv'");
    target.mDetailsTv = finder.castView(view, R.id.details_tv, "field 'mDetailsTv'");
  }

  /**
   * bind sets no listeners, so clearing the eight fields is all unbind has to do.
   */
  @Override public void unbind(T target) {
    target.mChk = null;
    target.mFineTv = null;
    target.mOverdueFineTv = null;
    target.mPointsTv = null;
    target.mTimeTv = null;
    target.mCityTv = null;
    target.mPlaceTv = null;
    target.mDetailsTv = null;
  }
}
