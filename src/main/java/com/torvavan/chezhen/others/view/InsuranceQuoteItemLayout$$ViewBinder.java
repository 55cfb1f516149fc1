/*
 * Binds the three child views of InsuranceQuoteItemLayout to its fields, using the ButterKnife
 * finder. Each view is found by id, cast, and assigned in turn. A missing view fails at
 * findRequiredView, and the field name in the description names it. unbind sets the same three
 * fields back to null.
 */
package com.torvavan.chezhen.others.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceQuoteItemLayout$$ViewBinder<T extends InsuranceQuoteItemLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.content_tv, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.arrow_iv, "field 'mArrowIv'");
        target.mArrowIv = finder.castView(view, R.id.arrow_iv, "field 'mArrowIv'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mContentTv = null;
        target.mArrowIv = null;
    }
}
