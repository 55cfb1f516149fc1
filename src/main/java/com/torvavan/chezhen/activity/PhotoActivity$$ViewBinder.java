/*
 * Looks up twelve views in the source layout of a PhotoActivity by resource id, stores them in
 * that activity's fields and routes clicks on five of them to its single onClick method. bind must
 * run before those fields are read, and unbind clears every field that bind set. Every lookup is
 * required, so a layout missing any of these ids makes bind fail instead of leaving a field null.
 */
package com.torvavan.chezhen.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names are only used to describe the view in the error raised when a lookup or
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    // castView converts the found view to the field's declared type, so a view of the wrong widget
    // type in the layout fails here.
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.remote_btn, "field 'remoteBtn'");
    target.remoteBtn = finder.castView(view, R.id.remote_btn, "field 'remoteBtn'");
    view = finder.findRequiredView(source, R.id.shock_btn, "field 'shockBtn'");
    target.shockBtn = finder.castView(view, R.id.shock_btn, "field 'shockBtn'");
    view = finder.findRequiredView(source, R.id.left_line_img, "field 'leftLineImg'");
    target.leftLineImg = finder.castView(view, R.id.left_line_img, "field 'leftLineImg'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener suppresses rapid repeated clicks, and the five clickable views all
    // call the same target.onClick, so that method must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_photo_delete_image, "field 'topPhotoDeleteImage' and method 'onClick'");
    target.topPhotoDeleteImage = finder.castView(view, R.id.top_photo_delete_image, "field 'topPhotoDeleteImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_photo_share_image, "field 'topPhotoShareImage' and method 'onClick'");
    target.topPhotoShareImage = finder.castView(view, R.id.top_photo_share_image, "field 'topPhotoShareImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remote_btn_line, "field 'remoteBtnLine'");
    // This line and the one for shockBtnLine store the found view without castView, so no type
    // check applies.
    target.remoteBtnLine = view;
    view = finder.findRequiredView(source, R.id.remote_btn_layout, "field 'remoteBtnLayout' and method 'onClick'");
    target.remoteBtnLayout = finder.castView(view, R.id.remote_btn_layout, "field 'remoteBtnLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shock_btn_line, "field 'shockBtnLine'");
    target.shockBtnLine = view;
    view = finder.findRequiredView(source, R.id.shock_btn_layout, "field 'shockBtnLayout' and method 'onClick'");
    target.shockBtnLayout = finder.castView(view, R.id.shock_btn_layout, "field 'shockBtnLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.remoteBtn = null;
    target.shockBtn = null;
    target.leftLineImg = null;
    target.statusBar = null;
    target.back = null;
    target.topPhotoDeleteImage = null;
    target.topPhotoShareImage = null;
    target.remoteBtnLine = null;
    target.remoteBtnLayout = null;
    target.shockBtnLine = null;
    target.shockBtnLayout = null;
  }
}
