/*
 * Wires the saved-car screen's views into FHGetAllCarActivity fields and routes taps on the back
 * and select views to the activity's onClick. bind must run after the layout is set, because each
 * lookup is required and raises an error if the id is absent. unbind nulls the same eight fields
 * so the activity holds no view references afterwards.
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

public class FHGetAllCarActivity$$ViewBinder<T extends FHGetAllCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to its field type; the quoted text appears only in the
    // error raised when the id is missing or the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops repeat taps that come within the library's debounce window, so
    // a quick double tap on back or select reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.car_list, "field 'carList'");
    target.carList = finder.castView(view, R.id.car_list, "field 'carList'");
    view = finder.findRequiredView(source, R.id.select, "field 'select' and method 'onClick'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // delect_select gets no listener here; the activity attaches its own in initView.
    view = finder.findRequiredView(source, R.id.delect_select, "field 'delect_select'");
    target.delect_select = finder.castView(view, R.id.delect_select, "field 'delect_select'");
    view = finder.findRequiredView(source, R.id.nocar_bg, "field 'nocarBg'");
    target.nocarBg = finder.castView(view, R.id.nocar_bg, "field 'nocarBg'");
  }

  /**
   * Clears exactly the fields bind filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.carList = null;
    target.select = null;
    target.delect_select = null;
    target.nocarBg = null;
  }
}
