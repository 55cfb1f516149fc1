package com.telratro.library.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: onCreateView runs onCreateViewImpl, bindViews and initViews in that order, and
 * onVisible is called each time the fragment's view is shown to the user.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Never reset, not even when the view is destroyed, so onVisible gets true only once per
     * fragment instance, however often its view is rebuilt.
     */
    private boolean mFirstVisible = true;

    /**
     * Each step gets the view the previous one produced; bindViews and initViews receive null when
     * onCreateViewImpl gives none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViewImpl(inflater, container, savedInstanceState);
        bindViews(view, savedInstanceState);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside a pager the hint stays true, so the fragment is visible as soon as its view is.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager sets the hint before the view exists; onViewCreated reports that case.
        if (isVisibleToUser && getView() != null) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        // The flag is cleared before onVisible runs, so a show reported from inside onVisible
        // counts as a later one.
        boolean isFirstVisibleToUser = mFirstVisible;
        mFirstVisible = false;
        onVisible(isFirstVisibleToUser);
    }

    /**
     * Returns the fragment's root view; null for a fragment without a UI.
     */
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void bindViews(View view, Bundle savedInstanceState) {

    }

    protected void initViews(View view) {

    }

    /**
     * Called when the view is shown to the user; the flag is true only the first time.
     */
    protected void onVisible(boolean isFirstVisibleToUser) {

    }
}
