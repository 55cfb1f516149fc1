/*
 * Shows a paged keyword search over albums. Pressing the button or the keyboard's search action
 * resets paging and refreshes, and the base list then calls onLoadData. That method sends the
 * keywords, page index and page size to the search request, and the shared callback appends each
 * page to mDataList and reports success, no data or failure. The adapter renders those items as
 * rows. Tapping a row fetches that item's album detail, hands it to the player and opens the
 * player screen.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.telratro.library.android.tool.PagingManager;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseListFragment;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.KLAlbumResult;
import com.torvavan.chezhen.others.bean.KLResult;
import com.torvavan.chezhen.others.bean.KLSearchItem;
import com.torvavan.chezhen.others.util.CollectionUtils;
import com.torvavan.chezhen.others.util.HttpUtils;

import java.util.List;

/**
 * 搜索专辑列表
 */
public class FMSearchAlbumListFragment extends BaseListFragment<KLSearchItem> {

    public static final int LAYOUT_ID = R.layout.fm_album_list_item;

    @Bind(R.id.search_et)
    EditText mSearchEt;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.album_lv)
    ListView mAlbumLv;

    /**
     * Holds the last query that started a search. It is null until the first search, and search()
     * compares against it to skip repeats.
     */
    String mKeywords;

    /**
     * Created lazily in createAdapter and then reused; the load callback calls
     * notifyDataSetChanged on it.
     */
    SearchResultAdapter mAdapter;

    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
        @Bind(R.id.cover_iv)
        ImageView mCoverIv;
        @Bind(R.id.name_tv)
        TextView mNameTv;
        @Bind(R.id.description_tv)
        TextView mDescriptionTv;
        @Bind(R.id.listen_num_tv)
        TextView mListenNumTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SearchResultAdapter extends com.telratro.library.android.adapter.BaseAdapter<FMAlbumListAdapter.ViewHolder> {

        @Override
        public FMAlbumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FMAlbumListAdapter.ViewHolder(
                    LayoutInflater.from(mContext).
                            inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(final FMAlbumListAdapter.ViewHolder holder, int position) {
            KLSearchItem item = mDataList.get(position);
            ImageLoader.getInstance().displayImage(item.getImg(), holder.mCoverIv);
            String type = item.getType();

            holder.mNameTv.setText(item.getName());
            holder.mDescriptionTv.setText(item.getDescription());
            // Type "1" overwrites the description set just above with the album name; types other
            // than "0" and "1" keep the description too.
            if ("0".equals(type)) {
                // type "0" keeps the item's own description
            } else if ("1".equals(type)) {
                holder.mDescriptionTv.setText(item.getAlbumName());
            }
            // The listen count is hidden on every search row.
            holder.mListenNumTv.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    public FMSearchAlbumListFragment() {

    }

    @Override
    protected void onVisible(boolean isFirstVisibleToUser) {

    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The button and the keyboard's search action both go through search(), so both are
        // subject to the same repeat check.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and fall through
                // to default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public ListView createListView() {
        return mAlbumLv;
    }

    @Override
    public PagingManager createPagingManager() {
        PagingManager pagingManager = new PagingManager(20);
        return pagingManager;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Returns the same adapter on every call, creating it on the first.
        return mAdapter == null ? (mAdapter = new SearchResultAdapter()) : mAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KLSearchItem item = mDataList.get(position);
        String id_ = "";
        String type = item.getType();
        // Type "0" opens by cid and type "1" by albumId; any other type leaves the id empty, so
        // the tap does nothing.
        if ("0".equals(type)) {
            id_ = item.getCid();
        } else if ("1".equals(type)) {
            id_ = item.getAlbumId();
        }
        if (!TextUtils.isEmpty(id_)) {
            FMKLUtils.getInstance().getAlbumDetail(id_, new HttpUtils.HttpCallback<KLAlbumResult>(KLAlbumResult.class) {
                @Override
                public void onSuccess(KLAlbumResult result) {
                    if (result != null) {
                        FMPlayerManager.getInstance().play(result.getResult());
                        Intent intent = new Intent(mContext, FMActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an FMActivity already in the task is
                        // brought forward and the activities above it are closed, rather than a
                        // new copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(HttpResultBase result) {

                }
            });
        }
    }

    @Override
    public void onLoadData(boolean isRefresh, int pageIndex, int pageSize) {

        // Every page request reports to the one shared mHttpCallback.
        FMKLUtils.getInstance().getSearch(mKeywords, pageIndex, pageSize, mHttpCallback);
    }

    /**
     * The TypeToken keeps the nested generic type, so the response parses into KLResult of
     * KLSearchItem.Result.
     */
    private HttpUtils.HttpCallback<KLResult<KLSearchItem.Result>> mHttpCallback
            = new HttpUtils.HttpCallback<KLResult<KLSearchItem.Result>>(
            new TypeToken<KLResult<KLSearchItem.Result>>(){}.getType()) {

        @Override
        public void onSuccess(KLResult<KLSearchItem.Result> result) {

            // On refresh the old rows are cleared before the result is checked, so a failed
            // refresh leaves the list empty.
            if (getPagingManager().isRefresh()) {
                clearDataList();
            }
            if (result == null || result.getResult() == null) {
                onLoadFailure("");
            } else {
                KLSearchItem.Result result_ = result.getResult();
                int total = 0;
                // The total arrives as a string: "57" gives a max count of 57, while text that is
                // not a number only prints the trace and leaves the max count at 0.
                try {
                    total = Integer.valueOf(result_.getTotal());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                getPagingManager().setMaxCount(total);

                List<KLSearchItem> datas = result_.getList();

                // A null or empty page reports no data rather than failure, and the adapter is not
                // notified.
                if (datas == null || datas.isEmpty()) {
                    onLoadSuccessNoData();
                } else {
                    CollectionUtils.addAll(mDataList, datas);
                    mAdapter.notifyDataSetChanged();
                    onLoadSuccess();
                }
            }


        }

        @Override
        public void onError(HttpResultBase result) {
            // Request errors are reported as a failure with an empty message.
            onLoadFailure("");
        }
    };

    /**
     * The bound click listener also calls this.
     */
    @OnClick(R.id.search_btn)
    public void onClick() {
        search();
    }

    private void search() {
        String keywords = mSearchEt.getText().toString();
        // Only a changed query resets paging and refreshes. For example, searching "jazz" twice
        // loads only once. The first search always runs because mKeywords starts as null, even
        // when the field is empty.
        if (mKeywords == null || !mKeywords.equals(keywords)) {
            mKeywords = keywords;
            getPagingManager().reset();
            onRefresh();
        }
    }
}
