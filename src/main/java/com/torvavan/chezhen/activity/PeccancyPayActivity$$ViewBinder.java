/*
 * Generated by ButterKnife for PeccancyPayActivity. bind looks up each required view in the source
 * by id, casts it into the matching target field, and routes clicks on the back and pay buttons to
 * target.onClick; unbind sets the same fields back to null.
 */
package com.torvavan.chezhen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class PeccancyPayActivity$$ViewBinder<T extends PeccancyPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pay_total_num_text, "field 'payTotalNumText'");
    target.payTotalNumText = finder.castView(view, R.id.pay_total_num_text, "field 'payTotalNumText'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.recyclerView = null;
    target.payTotalNumText = null;
    target.payBtn = null;
  }
}
