/*
 * Binds the three view fields of FMPlayListFragment.ViewHolder to views found by id in the source.
 * bind fetches each one with findRequiredView and casts the two text views to their field types;
 * unbind sets the same three fields back to null.
 */
package com.torvavan.chezhen.others.WFM;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class FMPlayListFragment$ViewHolder$$ViewBinder<T extends FMPlayListFragment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a field description, which ButterKnife puts in its error if the id is
    // not found in the source.
    view = finder.findRequiredView(source, R.id.strip_v, "field 'mStripV'");
    target.mStripV = view;
    view = finder.findRequiredView(source, R.id.no_tv, "field 'mNoTv'");
    target.mNoTv = finder.castView(view, R.id.no_tv, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
  }

  @Override public void unbind(T target) {
    target.mStripV = null;
    target.mNoTv = null;
    target.mTitleTv = null;
  }
}
