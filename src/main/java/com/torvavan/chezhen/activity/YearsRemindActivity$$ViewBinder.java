/*
 * Binds the views of YearsRemindActivity's layout to its fields and routes taps to its onClick.
 * bind looks up ten views by id, stores each in the matching field and wraps four of them in click
 * listeners that forward to target.onClick; unbind clears the same ten fields again.
 */
package com.torvavan.chezhen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.view.MyListView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class YearsRemindActivity$$ViewBinder<T extends YearsRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout has been set, because every lookup goes through finder
   * against source. The quoted text only names the field or method in the error raised when a view
   * is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not present in the layout, so a missing view fails at
    // bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap on back reaches onClick only once; the same holds for the
    // three listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.car_register_date, "field 'carRegisterDate' and method 'onClick'");
    target.carRegisterDate = finder.castView(view, R.id.car_register_date, "field 'carRegisterDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updata, "field 'updata' and method 'onClick'");
    target.updata = finder.castView(view, R.id.updata, "field 'updata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_remind_list, "field 'carRemindList'");
    target.carRemindList = finder.castView(view, R.id.car_remind_list, "field 'carRemindList'");
    view = finder.findRequiredView(source, R.id.remind_lin, "field 'remindLin' and method 'onClick'");
    target.remindLin = finder.castView(view, R.id.remind_lin, "field 'remindLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_info, "field 'remindInfo'");
    target.remindInfo = finder.castView(view, R.id.remind_info, "field 'remindInfo'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.carNum = null;
    target.carRegisterDate = null;
    target.updata = null;
    target.carRemindList = null;
    target.remindLin = null;
    target.remindInfo = null;
  }
}
