/*
 * ButterKnife binder for the order detail screen. The parent binder runs first in both bind and
 * unbind, so the inherited views are handled before mInfoList.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

/**
 * Binds the info list after the base class's views and clears it on unbind.
 */
public class InsuranceOrderDetailActivity$$ViewBinder<T extends InsuranceOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field name when the inflated layout has no
        // info_list view, so this id must match the layout.
        view = finder.findRequiredView(source, R.id.info_list, "field 'mInfoList'");
        target.mInfoList = finder.castView(view, R.id.info_list, "field 'mInfoList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mInfoList = null;
    }
}
