/*
 * ButterKnife binder for the biz detail screen. After the base activity's views are bound, it
 * binds the required result_list view into mResultList, and unbind clears that field after the
 * parent's unbind.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceQuoteBizDetailActivity$$ViewBinder<T extends InsuranceQuoteBizDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.result_list, "field 'mResultList'");
        target.mResultList = finder.castView(view, R.id.result_list, "field 'mResultList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mResultList = null;
    }
}
