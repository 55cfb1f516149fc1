/*
 * Album list screen whose pages are loaded from the ranking list.
 */
package com.torvavan.chezhen.others.WFM;

/**
 * 排行榜专辑列表界面
 *
 */
public class FMRankAlbumListFragment extends FMAlbumListFragmentBase {

	@Override
	public void onLoadData(boolean isRefresh, int pageIndex, int pageSize) {
		// Each page goes out by index and size, with results delivered to the inherited
		// mHttpCallback.
		FMKLUtils.getInstance().getRankList(pageIndex, pageSize, mHttpCallback);
	}

}
