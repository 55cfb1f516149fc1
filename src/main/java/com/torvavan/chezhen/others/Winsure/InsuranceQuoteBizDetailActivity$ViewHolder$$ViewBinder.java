/*
 * ButterKnife binder for the biz detail row holder. It finds each required view in the row by id
 * and stores it in the matching holder field, and unbind nulls all six fields. Because it
 * implements ButterKnife.ViewBinder directly, no parent binder runs and this class handles every
 * field of the holder.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceQuoteBizDetailActivity$ViewHolder$$ViewBinder<T extends InsuranceQuoteBizDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.margin_v, "field 'mMarginV'");
        // mMarginV is declared as a plain View, so it is stored without castView.
        target.mMarginV = view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.premium_tv, "field 'mPremiumTv'");
        target.mPremiumTv = finder.castView(view, R.id.premium_tv, "field 'mPremiumTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.content_tv, "field 'mContentTv'");
        // A missing id makes findRequiredView fail with the quoted field name, so each of these
        // ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.notdeductible_amount, "field 'mNotDeductibleAmount'");
        target.mNotDeductibleAmount = finder.castView(view, R.id.notdeductible_amount, "field 'mNotDeductibleAmount'");
        view = finder.findRequiredView(source, R.id.notdeductible_layout, "field 'mNotDeductibleLayout'");
        target.mNotDeductibleLayout = finder.castView(view, R.id.notdeductible_layout, "field 'mNotDeductibleLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mMarginV = null;
        target.mTitleTv = null;
        target.mPremiumTv = null;
        target.mContentTv = null;
        target.mNotDeductibleAmount = null;
        target.mNotDeductibleLayout = null;
    }
}
