package com.telratro.library.android.tool;

/**
 * Paging bookkeeping for a list loaded page by page: pages count from 1, the page index is the
 * last page loaded (0 before any), and more pages exist until the total count is reached or a
 * load says there are none.
 */
public class PagingManager {
    public static final int FIRST_PAGE = 1;

    private final int mPageSize;
    private int mPageIndex;
    private int mLoadingPage;
    private boolean mRefresh;
    /**
     * -1 means the total is unknown; hasMore then depends on mNoMore alone.
     */
    private int mMaxCount = -1;
    private boolean mNoMore;

    public PagingManager(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Marks the start of a load: a refresh asks for the first page, otherwise the page after the
     * last one loaded. Returns the page to load.
     */
    public int startLoad(boolean isRefresh) {
        mRefresh = isRefresh;
        if (isRefresh) {
            // Only a refresh clears mNoMore; a load-more after "no more" stays blocked in hasMore.
            mNoMore = false;
        }
        // The page only becomes mPageIndex in onLoadSuccess, so a failed load leaves the index
        // where it was.
        mLoadingPage = isRefresh ? FIRST_PAGE : mPageIndex + 1;
        return mLoadingPage;
    }

    /**
     * True while the current (or last) load is a refresh.
     */
    public boolean isRefresh() {
        return mRefresh;
    }

    /**
     * The page being loaded counts as loaded.
     */
    public void onLoadSuccess() {
        mPageIndex = mLoadingPage;
    }

    /**
     * A load that brought nothing: a refresh leaves no pages, and either way there is no more.
     */
    public void onLoadSuccessNoData() {
        if (mRefresh) {
            mPageIndex = 0;
        }
        mNoMore = true;
    }

    /**
     * Sets the page index as if a refresh had loaded count items, e.g. 20 items at 20 a page
     * make page 1 loaded, so the next load asks for page 2.
     */
    public void setIndexAfterRefresh(int count) {
        // Rounds up: 21 items at 20 a page give (21 + 19) / 20 = 2, and 0 items give 0.
        mPageIndex = (count + mPageSize - 1) / mPageSize;
    }

    /**
     * Total number of items on the server; no more pages once the loaded pages cover it.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setNoMore() {
        mNoMore = true;
    }

    public boolean hasMore() {
        if (mNoMore) {
            return false;
        }
        // E.g. 2 pages of 20 cover 40 of a total of 45, so there is more; after 3 pages (60) there
        // is not.
        return mMaxCount < 0 || mPageIndex * mPageSize < mMaxCount;
    }

    /**
     * Back to the state before any load: no page loaded, total unknown, more pages possible.
     */
    public void reset() {
        mPageIndex = 0;
        mLoadingPage = 0;
        mRefresh = false;
        mMaxCount = -1;
        mNoMore = false;
    }
}
