/*
 * Binds the insurance screen's car list and its empty-state layout to the activity's fields, after
 * the base activity's views are bound, and clears both fields on unbind. Both lookups are
 * required, so a layout missing either id fails when binding runs and no field is left null.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceActivity$$ViewBinder<T extends InsuranceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.car_list, "field 'mCarList'");
    target.mCarList = finder.castView(view, R.id.car_list, "field 'mCarList'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCarList = null;
    target.mEmptyLayout = null;
  }
}
