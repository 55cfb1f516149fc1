/*
 * Album list screen whose pages are loaded from the recommendation list.
 */
package com.torvavan.chezhen.others.WFM;

/**
 * 推荐专辑列表界面
 *
 */
public class FMRecommendAlbumListFragment extends FMAlbumListFragmentBase {

	@Override
	public void onLoadData(boolean isRefresh, int pageIndex, int pageSize) {
		// Same paging and callback handling as the ranking screen.
		FMKLUtils.getInstance().getRecommendList(pageIndex, pageSize, mHttpCallback);
	}
}
