/*
 * Wires the views of the insurance provider screen to the activity's fields and its click handler.
 * bind looks up each view by resource id through the Finder and casts it into the matching field.
 * For back, next and select_all, it also attaches a listener that forwards the click to the
 * activity's onClick. unbind clears the same seven fields.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Binder for SelectInsuranceActivity; T lets it fill the fields of that activity type.
 */
public class SelectInsuranceActivity$$ViewBinder<T extends com.torvavan.chezhen.activity.insurance.SelectInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every bound field in one pass. The description strings only name the binding in the
   * error raised when a required view is missing.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // castView casts the found view to the type of the field it is assigned to, here the ColorView
    // statusBar.
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap on back does not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.insurance_list, "field 'insuranceList'");
    target.insuranceList = finder.castView(view, R.id.insurance_list, "field 'insuranceList'");
    // next shares the same onClick as back and select_all; the activity tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null each field that bind assigned. The click listeners remain attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.insuranceList = null;
    target.next = null;
    target.selectAll = null;
  }
}
