/*
 * Fills a result row holder's title, content and arrow fields from the row view, and nulls them on
 * unbind. It implements ButterKnife.ViewBinder directly and calls no parent binder, and each row
 * layout must contain all three ids.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceQuoteResultActivity$ViewHolder$$ViewBinder<T extends com.torvavan.chezhen.others.Winsure.InsuranceQuoteResultActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.arrow_iv, "field 'mArrowIv'");
    target.mArrowIv = finder.castView(view, R.id.arrow_iv, "field 'mArrowIv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mArrowIv = null;
  }
}
