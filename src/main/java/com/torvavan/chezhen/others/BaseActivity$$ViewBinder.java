/*
 * Binds the optional title-bar views of a BaseActivity from a ButterKnife finder, wires debounced
 * click handlers to the back icon and the right text, and clears those fields on unbind. Every
 * lookup is optional, so a layout that lacks one of these ids leaves the matching field null and
 * gets no listener.
 */
package com.torvavan.chezhen.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView gives null instead of failing when the id is absent, and castView passes
    // that null on, so the null check below is what keeps listener setup from failing.
    view = finder.findOptionalView(source, R.id.back_iv, null);
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'");
    if (view != null) {
      // The debounced listener ignores rapid repeat taps and sends a single click to the target's
      // goBack.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    }
    // The same local view is reused for each lookup, so every null check must come right after its
    // own lookup. The centre title gets no listener and is only stored.
    view = finder.findOptionalView(source, R.id.center_tv, null);
    target.mCenterTv = finder.castView(view, R.id.center_tv, "field 'mCenterTv'");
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
   * Only the field references are dropped here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mBackIv = null;
    target.mCenterTv = null;
    target.mRightTv = null;
    target.mTitleBar = null;
  }
}
