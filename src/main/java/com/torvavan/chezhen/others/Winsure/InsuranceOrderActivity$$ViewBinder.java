/*
 * Binds the order screen's list view to mInfoList after the base activity's views are bound, and
 * nulls it on unbind. The lookup is required, so a layout without info_list fails when binding
 * runs.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceOrderActivity$$ViewBinder<T extends InsuranceOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.info_list, "field 'mInfoList'");
    target.mInfoList = finder.castView(view, R.id.info_list, "field 'mInfoList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInfoList = null;
  }
}
