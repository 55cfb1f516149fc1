/*
 * Binds the optional title-bar views of a BaseFragment from a ButterKnife finder. The back icon
 * and the right text get debounced click handlers, and unbind clears the four fields. Each id may
 * be missing from the layout: the field is then null and no listener is attached.
 */
package com.torvavan.chezhen.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id yields null from both findOptionalView and castView, which is why the listener
    // is attached only under the null check.
    view = finder.findOptionalView(source, R.id.back_iv, null);
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    }
    // The centre slot here is title_tv, not center_tv as in the activity binder, and it gets no
    // click handler.
    view = finder.findOptionalView(source, R.id.title_tv, null);
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findOptionalView(source, R.id.right_tv, null);
    target.mRightTv = finder.castView(view, R.id.right_tv, "field 'mRightTv'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRightClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.title_bar, null);
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  /**
   * Only the field references are nulled; listeners already set on the views remain.
   */
  @Override
  public void unbind(T target) {
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mTitleBar = null;
  }
}
