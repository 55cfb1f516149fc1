/*
 * Wires the views of the ID upload screen: after the base activity binder runs, it finds the
 * front, back and submit views, stores them in the activity's fields and sends their clicks to the
 * activity's single onClick, which switches on the view id. unbind clears the three fields after
 * the base unbind.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceUploadSfzActivity$$ViewBinder<T extends InsuranceUploadSfzActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so the superclass's views exist before this class's views are
    // bound.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.front_layout, "field 'mFrontLayout' and method 'onClick'");
    // Front and back are stored as plain View, so only the submit button needs a cast.
    target.mFrontLayout = view;
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onClick'");
    target.mBackLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mFrontLayout = null;
    target.mBackLayout = null;
    target.mSubmitBtn = null;
  }
}
