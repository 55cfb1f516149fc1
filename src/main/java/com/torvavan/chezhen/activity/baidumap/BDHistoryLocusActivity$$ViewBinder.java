/*
 * Wires the views of a BDHistoryLocusActivity to its fields and clears them again. bind looks up
 * each view by resource id in the given source, casts it into the matching target field, and
 * attaches a click listener to the back view that calls the target's onClick. unbind nulls the
 * same six fields so the activity no longer holds references to the views.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BDHistoryLocusActivity$$ViewBinder<T extends com.torvavan.chezhen.activity.baidumap.BDHistoryLocusActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given description when the id is not found,
    // so every one of these views must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick();
          }
        }
    );
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields that bind sets, so a field added to bind needs a matching
    // line here.
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.empty = null;
    target.listview = null;
  }
}
