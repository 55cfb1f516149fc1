/*
 * Binds the activity's list view. bind first runs the base binder, then looks up the required
 * car_list view and casts it into mCarList. unbind clears the base fields first and then mCarList.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.view.View;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ViolationActivity$$ViewBinder<T extends ViolationActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A missing car_list view makes findRequiredView fail, and the quoted field name is used
        // in its message.
        view = finder.findRequiredView(source, R.id.car_list, "field 'mCarList'");
        target.mCarList = finder.castView(view, R.id.car_list, "field 'mCarList'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mCarList = null;
    }
}
