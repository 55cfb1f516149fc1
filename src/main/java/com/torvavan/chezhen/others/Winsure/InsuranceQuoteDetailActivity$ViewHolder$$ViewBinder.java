/*
 * Fills a result row holder's view fields from an inflated row. margin_v is looked up as optional,
 * so mMarginV stays null when the row has no such view. The title, content and arrow views are
 * required and are cast to their field types. Unbind nulls all four fields so the holder drops its
 * references to the row's views.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceQuoteDetailActivity$ViewHolder$$ViewBinder<T extends InsuranceQuoteDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // An optional miss is not an error, so no field description is passed.
        view = finder.findOptionalView(source, R.id.margin_v, null);
        target.mMarginV = view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.content_tv, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.arrow_iv, "field 'mArrowIv'");
        target.mArrowIv = finder.castView(view, R.id.arrow_iv, "field 'mArrowIv'");
    }

    @Override
    public void unbind(T target) {

        target.mMarginV = null;
        target.mTitleTv = null;
        target.mContentTv = null;
        target.mArrowIv = null;
    }
}
