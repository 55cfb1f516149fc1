/*
 * ButterKnife binder for the order detail row holder. It lets the quote detail holder's binder
 * fill the inherited fields first, then finds the header title, status text and header layout in
 * the same row view and casts each one to its field type. Unbind calls the parent's unbind and
 * then nulls these three fields.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceOrderDetailActivity$ViewHolder$$ViewBinder<T extends InsuranceOrderDetailActivity.ViewHolder> extends InsuranceQuoteDetailActivity$ViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.header_title_tv, "field 'mHeaderTitleTv'");
        target.mHeaderTitleTv = finder.castView(view, R.id.header_title_tv, "field 'mHeaderTitleTv'");
        view = finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.status_tv, "field 'mStatusTv'");
        view = finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
        target.mHeaderLayout = finder.castView(view, R.id.header_layout, "field 'mHeaderLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the views lets the unbound holder drop its references to the row's views.
        target.mHeaderTitleTv = null;
        target.mStatusTv = null;
        target.mHeaderLayout = null;
    }
}
