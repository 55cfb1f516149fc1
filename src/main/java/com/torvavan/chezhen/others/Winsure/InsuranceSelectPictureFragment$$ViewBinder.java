/*
 * Connects InsuranceSelectPictureFragment to its layout: bind looks up the image and hint views by
 * id and assigns them to the target's fields. It also attaches a debouncing click listener to the
 * camera, album and cancel buttons that forwards each click to target.onClick. findRequiredView
 * fails when an id is absent, using the description string in its message. unbind clears only the
 * two fields; the button listeners stay on the views.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class InsuranceSelectPictureFragment$$ViewBinder<T extends com.torvavan.chezhen.others.Winsure.InsuranceSelectPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_bg, "field 'mImageBg'");
    target.mImageBg = finder.castView(view, R.id.image_bg, "field 'mImageBg'");
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.hint_tv, "field 'mHintTv'");
    view = finder.findRequiredView(source, R.id.item_popupwindows_camera, "method 'onClick'");
    // All three buttons route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_popupwindows_Photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_popupwindows_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImageBg = null;
    target.mHintTv = null;
  }
}
