/*
 * A list screen of radio albums built on BaseListFragment. A subclass's onLoadData requests a page
 * and passes mHttpCallback, whose success handler clears the old rows on refresh and then either
 * reports no data or stores the total and appends the page. The adapter is created once over the
 * fragment's mDataList, and a tapped row starts that album in the shared player and brings
 * FMActivity forward.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torvavan.chezhen.others.BaseListFragment;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLAlbumListResult;
import com.torvavan.chezhen.others.bean.KLCommonList;
import com.torvavan.chezhen.others.util.HttpUtils;

/**
 * A paged list of radio albums; subclasses fetch a page in onLoadData and hand mHttpCallback the
 * answer. A tapped album plays in the player screen.
 */
public abstract class FMAlbumListFragmentBase extends BaseListFragment<KLAlbum> {

    private FMAlbumListAdapter mAdapter;

    protected HttpUtils.HttpCallback<KLAlbumListResult> mHttpCallback = new HttpUtils.HttpCallback<KLAlbumListResult>(KLAlbumListResult.class) {
        @Override
        public void onSuccess(KLAlbumListResult result) {
            // Clearing happens on refresh before the empty check, so a refresh that returns
            // nothing still removes the old rows.
            if (getPagingManager().isRefresh()) {
                clearDataList();
            }
            KLCommonList<KLAlbum> list = result.getResult();
            if (list == null || list.getDataList() == null || list.getDataList().isEmpty()) {
                onLoadSuccessNoData();
            } else {
                getPagingManager().setMaxCount(list.getCount());
                onGetDataList(list.getDataList());
                onLoadSuccess();
            }
        }

        @Override
        public void onError(HttpResultBase<KLAlbumListResult> result) {
            onLoadFailure(result.getMsg());
        }
    };

    @Override
    public BaseAdapter createAdapter() {
        // Built once and reused, so repeated createAdapter calls all bind to the same mDataList.
        if (mAdapter == null) {
            mAdapter = new FMAlbumListAdapter(getActivity(), mDataList);
        }
        return mAdapter;
    }

    @Override
    public abstract void onLoadData(boolean isRefresh, int pageIndex, int pageSize);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FMPlayerManager.getInstance().play(mDataList.get(position));
        Intent intent = new Intent(getActivity(), FMActivity.class);
        // CLEAR_TOP finishes the activities above an FMActivity that is already running, instead
        // of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
