/*
 * Binds InsuranceQuoteResultActivity's result list to mResultList after the parent binder handles
 * the base fields. unbind nulls it after the parent's cleanup, and a layout without the required
 * list id fails at bind time.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceQuoteResultActivity$$ViewBinder<T extends com.torvavan.chezhen.others.Winsure.InsuranceQuoteResultActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.result_list, "field 'mResultList'");
    target.mResultList = finder.castView(view, R.id.result_list, "field 'mResultList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mResultList = null;
  }
}
