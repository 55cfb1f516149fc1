/*
 * Wires the radio screen's views into an FMActivity after the base binder has run. Each required
 * view is looked up in the source, cast to its field's type and stored on the target. The five
 * player buttons, the back icon and the right icon each get a click listener that forwards to
 * target.onClick(View). unbind clears the same thirteen fields after the base unbind.
 */
package com.torvavan.chezhen.others.WFM;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;
import com.torvavan.chezhen.view.CircleImageView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Extends the base binder so the views of the base activity are bound as well. The generic bound
 * lets the binder serve subclasses of FMActivity.
 */
public class FMActivity$$ViewBinder<T extends FMActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field or method text if the
   * id is not in the view tree. A view removed from the layout must therefore also be removed
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first, so the base activity's fields are set before this class's fields.
    super.bind(finder, target, source);

    // One local is reused: each id is found and cast, and any listener is attached to that same
    // view before the variable moves on.
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv'");
    target.mCoverIv = finder.castView(view, R.id.cover_iv, "field 'mCoverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.position_tv, "field 'mPositionTv'");
    target.mPositionTv = finder.castView(view, R.id.position_tv, "field 'mPositionTv'");
    view = finder.findRequiredView(source, R.id.progress_sb, "field 'mProgressSb'");
    target.mProgressSb = finder.castView(view, R.id.progress_sb, "field 'mProgressSb'");
    view = finder.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'");
    target.mDurationTv = finder.castView(view, R.id.duration_tv, "field 'mDurationTv'");
    // The description names both the field and the click method, so a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'onClick'");
    target.mRandomBtn = finder.castView(view, R.id.random_btn, "field 'mRandomBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the next main-loop pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All buttons share target.onClick, which dispatches on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prev_btn, "field 'mPrevBtn' and method 'onClick'");
    target.mPrevBtn = finder.castView(view, R.id.prev_btn, "field 'mPrevBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = finder.castView(view, R.id.play_btn, "field 'mPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_btn, "field 'mListBtn' and method 'onClick'");
    target.mListBtn = finder.castView(view, R.id.list_btn, "field 'mListBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_iv, "field 'mHandIv'");
    target.mHandIv = finder.castView(view, R.id.hand_iv, "field 'mHandIv'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = finder.castView(view, R.id.cover_layout, "field 'coverLayout'");
    view = finder.findRequiredView(source, R.id.fm_main_layout, "field 'fmMainLayout'");
    target.fmMainLayout = finder.castView(view, R.id.fm_main_layout, "field 'fmMainLayout'");
    // back_iv and right_iv have no field on the activity. Only their clicks are bound, but they
    // must still be present in the view tree.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Base fields are cleared first, then this class's. The listeners set in bind stay on the views;
   * only the activity's references are nulled.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mPositionTv = null;
    target.mProgressSb = null;
    target.mDurationTv = null;
    target.mRandomBtn = null;
    target.mPrevBtn = null;
    target.mPlayBtn = null;
    target.mNextBtn = null;
    target.mListBtn = null;
    target.mHandIv = null;
    target.coverLayout = null;
    target.fmMainLayout = null;
  }
}
