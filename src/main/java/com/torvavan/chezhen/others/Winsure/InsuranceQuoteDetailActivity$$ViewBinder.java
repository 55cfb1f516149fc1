/*
 * Binds the activity's result list. The base binder first attaches its own views, then the
 * required result_list view is looked up in the source and cast into mResultList. Unbind clears
 * that field after the base unbind.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class InsuranceQuoteDetailActivity$$ViewBinder<T extends InsuranceQuoteDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A required lookup: the description string names the field in the error raised when the
        // layout has no result_list view.
        view = finder.findRequiredView(source, R.id.result_list, "field 'mResultList'");
        target.mResultList = finder.castView(view, R.id.result_list, "field 'mResultList'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mResultList = null;
    }
}
