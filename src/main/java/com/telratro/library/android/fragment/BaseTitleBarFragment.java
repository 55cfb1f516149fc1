package com.telratro.library.android.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Fragment with a title bar: after binding, the subclass hands over the bar's views in
 * findTitleBarViews; any of them may stay null.
 */
public abstract class BaseTitleBarFragment extends BaseFragment {
    protected View mBackView;
    protected TextView mCenterTitle;
    protected TextView mRightTitle;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // bindViews has run by now, so the bound title views can be picked up.
        findTitleBarViews();
    }

    protected abstract void findTitleBarViews();

    /**
     * Finishes the whole host activity; the fragment must still be attached, since getActivity()
     * is used without a check.
     */
    protected void goBack() {
        getActivity().finish();
    }

    /**
     * Does nothing unless overridden.
     */
    protected void onRightClick() {

    }
}
