/*
 * Binds the six view fields of NewInsuranceActivity from a source hierarchy and routes taps on the
 * back and edit views to the activity's onClick. The unbind method clears the same fields, so they
 * are only usable between the two calls.
 */
package com.torvavan.chezhen.activity;

import android.view.View;

import com.torvavan.chezhen.R;

public class NewInsuranceActivity$$ViewBinder<T extends com.torvavan.chezhen.activity.NewInsuranceActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, and the method where there is one, so a missing
    // view produces an error that points at the binding that failed.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The variable still holds the back view here, so this listener belongs to back; the
    // debouncing wrapper collapses rapid repeated taps into one call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // The edit view uses the same onClick as back, and that method tells the two apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_relat, "field 'titleRelat'");
    target.titleRelat = finder.castView(view, R.id.title_relat, "field 'titleRelat'");
    view = finder.findRequiredView(source, R.id.insurance_listview, "field 'insuranceListview'");
    target.insuranceListview = finder.castView(view, R.id.insurance_listview, "field 'insuranceListview'");
  }

  /**
   * Nulling every bound field drops the references to the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.edit = null;
    target.titleRelat = null;
    target.insuranceListview = null;
  }
}
