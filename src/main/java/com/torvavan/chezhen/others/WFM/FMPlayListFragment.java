/*
 * Shows the play list of the album held by FMPlayerManager as a paged list and highlights the item
 * being played. onCreate seeds the list and the paging position from the manager's cached play
 * list, so pages already loaded are not fetched again. Later pages are fetched by album id and
 * appended to both this list and the manager's play list, which keeps a row's position equal to
 * the manager's play index. While resumed, the fragment listens to player state and redraws when a
 * new item starts preparing. A tap plays that position through the manager and posts the item on
 * the default EventBus.
 */
package com.torvavan.chezhen.others.WFM;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratro.library.android.tool.PagingManager;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseListFragment;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLPlayItem;
import com.torvavan.chezhen.others.util.CollectionUtils;
import com.torvavan.chezhen.others.util.HttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from mDataList, which the base class owns. Of the player callbacks, only
 * onPlayerPreparing does any work.
 */
public class FMPlayListFragment extends BaseListFragment<KLPlayItem> implements FMIPlayerStateListener {
    public static final int LAYOUT_ID = R.layout.fm_play_list_item;

    private static final int PAGE_SIZE = 20;

    HideFrament hideFrament;

    PlayListAdapter mAdapter;
    /**
     * Created at field initialisation, so onCreate can set its index before super.onCreate runs.
     * createPagingManager hands back this same instance.
     */
    PagingManager mPagingManager = new PagingManager(PAGE_SIZE);

    /**
     * Snapshot taken from the manager in onCreate and replaced in onPlayerPreparing. Each row is
     * compared with it to decide whether its strip shows.
     */
    KLPlayItem mCurPlayItem;
    KLAlbum mCurAlbum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FMPlayerManager manager = FMPlayerManager.getInstance();
        mCurAlbum = manager.getCurAlbum();
        mCurPlayItem = manager.getCurPlayItem();
        List<KLPlayItem> curPlayList = manager.getCurPlayList();
        // Runs ahead of super.onCreate, so the list and the paging index are already set when the
        // base class sets up. For example, a cached list of 20 items sets the index after refresh
        // to 20.
        if (curPlayList != null && !curPlayList.isEmpty()) {
            mPagingManager.setIndexAfterRefresh(curPlayList.size());
            mDataList.addAll(curPlayList);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onVisible(boolean isFirstVisibleToUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onStop, so highlight updates arrive only in that
        // window.
        FMPlayerManager.getInstance().addPlayerStateListener(this);
    }

    @Override
    public void onStop() {
        FMPlayerManager.getInstance().removePlayerStateListener(this);
        super.onStop();
    }

    @Override
    public PagingManager createPagingManager() {
        return mPagingManager;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Created once and reused, so onLoadData and onPlayerPreparing notify the same adapter
        // that the list uses.
        if (mAdapter == null) {
            mAdapter = new PlayListAdapter();
        }
        return mAdapter;
    }

    @Override
    public void onLoadData(boolean isRefresh, int page, int pageSize) {
        // With no current album there is nothing to page through, so the load is reported as
        // failed with an empty message.
        if (mCurAlbum != null) {
            FMKLUtils.getInstance().getAlbumItems(mCurAlbum.getAid(), page, pageSize, new HttpUtils.HttpCallback<KLPlayItem.KLListResult>(KLPlayItem.KLListResult.class) {
                @Override
                public void onSuccess(KLPlayItem.KLListResult response) {
                    if (response != null && response.getResult() != null) {
                        KLPlayItem.ListResult result = response.getResult();
                        List<KLPlayItem> list = result.getList();
                        if (list != null && !list.isEmpty()) {
                            // Appending the same page to the manager's play list keeps the two
                            // lists aligned. That alignment lets onItemClick pass a row position
                            // straight to FMPlayerManager.play.
                            CollectionUtils.addAll(mDataList, list);
                            //ADD Play LIST
                            FMPlayerManager.getInstance().appendPlayList(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        // A total of "57" sets the max count to 57. A null or non-numeric total is
                        // logged and leaves the max count unchanged, and the load still reports
                        // success.
                        String totalStr = result.getTotal();
                        try {
                            long total = Long.valueOf(totalStr);
                            mPagingManager.setMaxCount((int) total);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        onLoadSuccess();
                    } else {
                        // A null response or a null result is treated as a successful load with no
                        // data.
                        onLoadSuccessNoData();
                    }
                }

                @Override
                public void onError(HttpResultBase responseWrapper) {
                    onLoadFailure("");
                }
            });
        } else {
            onLoadFailure("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The manager plays the item at this index in its own list, and the same index here yields
        // the item that is posted.
        FMPlayerManager.getInstance().play(position);
        KLPlayItem playItem = mDataList.get(position);
        EventBus.getDefault().post(playItem);
    }

    @Override
    public void onIdle(KLPlayItem playItem) {

    }

    @Override
    public void onPlayerPreparing(KLPlayItem playItem) {
        // Only the preparing event moves the highlight. It is kept even when the adapter does not
        // exist yet, so the first bind uses it.
        mCurPlayItem = playItem;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerPlaying(KLPlayItem playItem) {

    }

    @Override
    public void onPlayerPaused(KLPlayItem playItem) {

    }

    @Override
    public void onProgress(String playProgress, int totalProgress, int position, boolean isPlaying) {

    }

    @Override
    public void onPlayerFailed(KLPlayItem playItem, int errors, int errord) {

    }

    @Override
    public void onPlayerEnd(KLPlayItem playItem) {

    }

    @Override
    public void onSeekStart(String url) {

    }

    @Override
    public void onSeekComplete(String url) {

    }

    @Override
    public void onBufferingStart(KLPlayItem playItem) {

    }

    @Override
    public void onBufferingEnd(KLPlayItem playItem) {

    }

    public interface HideFrament {
        void hide();
    }

    /**
     * Binds rows straight from mDataList, so getItemCount always matches the list that onLoadData
     * and onCreate fill.
     */
    class PlayListAdapter extends com.telratro.library.android.adapter.BaseAdapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            KLPlayItem playItem = mDataList.get(position);
            holder.mNoTv.setText("第" + playItem.getNumber() + "期");
            holder.mTitleTv.setText(playItem.getTitle());
            // Uses equals against the current item. Every other row is set to GONE, so a recycled
            // row does not keep an old strip.
            boolean isPlaying = playItem.equals(mCurPlayItem);
            holder.mStripV.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Its fields are package-private so the matching ViewBinder can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {

        @Bind(R.id.strip_v)
        View mStripV;
        @Bind(R.id.no_tv)
        TextView mNoTv;
        @Bind(R.id.title_tv)
        TextView mTitleTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
