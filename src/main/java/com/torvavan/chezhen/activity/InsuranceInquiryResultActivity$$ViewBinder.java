/*
 * Connects the result screen's annotated fields to their views by id and routes taps on back and
 * edit to the activity's onClick. bind is called with the activity as both target and source,
 * casts each found view to the field's type, and assigns it. DebouncingOnClickListener drops taps
 * that arrive right after another one. unbind clears every field it set.
 */
package com.torvavan.chezhen.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class InsuranceInquiryResultActivity$$ViewBinder<T extends InsuranceInquiryResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // The same view is both stored in a field and given a click listener, which is why its
    // description mentions the method.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_relat, "field 'titleRelat'");
    target.titleRelat = finder.castView(view, R.id.title_relat, "field 'titleRelat'");
    view = finder.findRequiredView(source, R.id.inquiry_listview, "field 'inquiryListview'");
    target.inquiryListview = finder.castView(view, R.id.inquiry_listview, "field 'inquiryListview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to views after it is unbound.
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.edit = null;
    target.titleRelat = null;
    target.inquiryListview = null;
    target.refresh = null;
  }
}
