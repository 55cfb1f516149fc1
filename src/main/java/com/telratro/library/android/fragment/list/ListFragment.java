package com.telratro.library.android.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telratro.library.android.fragment.BaseFragment;
import com.telratro.library.android.tool.PagingManager;

/**
 * Paged list fragment. The first page is loaded (as a refresh) when the fragment is first shown,
 * and the next page whenever the list is scrolled to its end while the PagingManager says there
 * is more. Subclasses fetch a page in onLoadData and report back with onLoadSuccess,
 * onLoadSuccessNoData or onLoadFailure.
 */
public abstract class ListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private ListView mListView;
    private View mEmptyView;
    private BaseAdapter mAdapter;
    private PagingManager mPagingManager;
    /**
     * True from the start of any load until onLoadCompleted; it only holds back load-more in
     * onScroll and is never checked by onRefresh.
     */
    private boolean mLoading;

    /**
     * Without an own layout the fragment shows just the list from createListView.
     */
    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that returns its own layout from onCreateViewImpl leaves mListView null here,
        // and initViews then takes the list from createListView.
        mListView = createListView();
        return mListView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // A subclass layout supplies its list here; the default one was made in onCreateViewImpl.
        if (mListView == null) {
            mListView = createListView();
        }
        mAdapter = createAdapter();
        mEmptyView = createEmptyView();
        initListView(mListView);
    }

    @Override
    public void onDestroyView() {
        // Only the views are dropped; the adapter and the PagingManager are kept, so a rebuilt
        // view goes on with the same paging.
        super.onDestroyView();
        mListView = null;
        mEmptyView = null;
    }

    /**
     * The list to fill; the default is a plain ListView, a subclass with its own layout returns
     * the one in it.
     */
    public ListView createListView() {
        return new ListView(getActivity());
    }

    public abstract BaseAdapter createAdapter();

    /**
     * View shown while the list is empty, once setEmptyViewIfNeed has run; none by default.
     */
    public View createEmptyView() {
        return null;
    }

    public PagingManager createPagingManager() {
        return new PagingManager(DEFAULT_PAGE_SIZE);
    }

    /**
     * Created on first use and then kept for the fragment's life.
     */
    public PagingManager getPagingManager() {
        if (mPagingManager == null) {
            mPagingManager = createPagingManager();
        }
        return mPagingManager;
    }

    public void initListView(ListView listView) {
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    public BaseAdapter getDataAdapter() {
        return mAdapter;
    }

    /**
     * Attaches the empty view to the list, if there is one and it is not attached yet.
     */
    public void setEmptyViewIfNeed() {
        if (mListView != null && mEmptyView != null && mListView.getEmptyView() == null) {
            mListView.setEmptyView(mEmptyView);
        }
    }

    /**
     * Loads one page: isRefresh is true for the first page of a refresh, page counts from 1.
     */
    public abstract void onLoadData(boolean isRefresh, int page, int pageSize);

    /**
     * Starts even while another load is running, because mLoading is set here but not checked.
     */
    public void onRefresh() {
        PagingManager pagingManager = getPagingManager();
        mLoading = true;
        int page = pagingManager.startLoad(true);
        onLoadData(true, page, pagingManager.getPageSize());
    }

    private void onLoadMore() {
        PagingManager pagingManager = getPagingManager();
        mLoading = true;
        int page = pagingManager.startLoad(false);
        onLoadData(false, page, pagingManager.getPageSize());
    }

    public void onLoadSuccess() {
        getPagingManager().onLoadSuccess();
        onLoadCompleted();
    }

    public void onLoadSuccessNoData() {
        getPagingManager().onLoadSuccessNoData();
        onLoadCompleted();
    }

    /**
     * Paging state is left as it was, so the next load asks for the same page again.
     */
    public void onLoadFailure(String message) {
        onLoadCompleted();
    }

    /**
     * Called after every load, whatever its outcome.
     */
    public void onLoadCompleted() {
        mLoading = false;
    }

    /**
     * The first time the fragment is shown its first page is loaded.
     */
    @Override
    protected void onVisible(boolean isFirstVisibleToUser) {
        if (isFirstVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The list also reports a scroll after layout, so a first page too short to fill the screen
     * can be followed at once by the next one while hasMore is true.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list never asks for more; its first page comes from the refresh.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !mLoading && getPagingManager().hasMore()) {
            onLoadMore();
        }
    }
}
