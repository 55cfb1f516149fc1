/*
 * Shared controller for FM playback that keeps the current album, its play list, the current index
 * and item, and drives a bound FMPlayerService2 through its PlayerBinder. init must be called
 * first: it keeps the application context and binds the service. Until onServiceConnected runs,
 * play(int) only records a pending position and the other controls do nothing. Callers' state
 * listeners are stored here and forwarded to the binder, and they are attached again on connect.
 * The manager's own listener moves to the next item when one ends. playRandom picks an album from
 * a recommended list that can grow by a page on each call.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.telratro.library.android.tool.ListenerManager;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLAlbumListResult;
import com.torvavan.chezhen.others.bean.KLCommonList;
import com.torvavan.chezhen.others.bean.KLPlayItem;
import com.torvavan.chezhen.others.util.CollectionUtils;
import com.torvavan.chezhen.others.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 管理FMPlayerService2
 */
public class FMPlayerManager implements FMIPlayerInterface {

    /**
     * Page size for both album item requests and recommended album requests.
     */
    public static final int PAGE_SIZE = 20;

    public static final int ERROR_GET_PLAY_ITEMS = 1;
    public static final int ERROR_REMOTE = 2;

    Context mContext;
    /**
     * 当前专辑
     */
    KLAlbum mCurAlbum;
    /**
     * 当前专辑的播放数据列表
     */
    List<KLPlayItem> mCurPlayItems;

    /**
     * 当前播放项目
     */
    KLPlayItem mCurPlayItem;

    /**
     * Index into mCurPlayItems of the item last handed to the binder. hasPrev, hasNext, playNext
     * and playPrev all work from it.
     */
    int mCurPlayIndex = 0;

    FMPlayerService2.PlayerBinder mPlayerBinder;
    List<KLAlbum> mRecommendAlbumList;
    /**
     * Starts at Integer.MAX_VALUE so the first playRandomRecommend call always fetches. Each
     * successful response replaces it with the server's count.
     */
    int mRecommendAlbumMaxCount = Integer.MAX_VALUE;

    /**
     * Position asked for while the service was still binding; played once it connects, -1 for none.
     */
    int mPendingPlayPosition = -1;

    /**
     * Attached to the binder on connect. Its onPlayerEnd calls playNext, so a list plays through
     * to its last item and stops there because hasNext turns false.
     */
    FMIPlayerStateListener mPlayerStateListener = new FMIPlayerStateListener() {
        @Override
        public void onIdle(KLPlayItem playItem) {

        }

        @Override
        public void onPlayerPreparing(KLPlayItem playItem) {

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
            playNext();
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
    };
    /**
     * Holds the listeners callers add, so onServiceConnected can attach them to a binder that
     * appears after they were added.
     */
    ListenerManager<FMIPlayerStateListener> mPlayerStateListeners = new ListenerManager<FMIPlayerStateListener>() {};

    private void postError(int errorType) {

    }

    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlayerBinder = (FMPlayerService2.PlayerBinder) service;
            try {
                // The manager's own listener is attached first, so end-of-item handling works even
                // when no caller listens.
                mPlayerBinder.addPlayerStateListener(mPlayerStateListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            List<FMIPlayerStateListener> listeners = mPlayerStateListeners.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                for (FMIPlayerStateListener listener : listeners) {
                    try {
                        // Removing before adding keeps a listener that was already attached
                        // through addPlayerStateListener from being registered twice.
                        mPlayerBinder.removePlayerStateListener(listener);
                        mPlayerBinder.addPlayerStateListener(listener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The pending position is cleared before play runs, so a play that was asked for
            // before binding happens exactly once after connect.
            if (mPendingPlayPosition >= 0) {
                int position = mPendingPlayPosition;
                mPendingPlayPosition = -1;
                play(position);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, control calls do nothing and play(int) goes back to recording a
            // pending position.
            mPlayerBinder = null;
        }
    };

    private FMPlayerManager() {
    }

    private static FMPlayerManager ourInstance;

    /**
     * Built on the first call, then shared by every caller, including the fragment that reads the
     * current list.
     */
    public static FMPlayerManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new FMPlayerManager();
        }
        return ourInstance;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so the service binding does
        // not hold an activity.
        mContext = context.getApplicationContext();
        bindService();
    }

    // Service
    private void bindService() {
        // BIND_AUTO_CREATE starts the service if it is not already running.
        mContext.bindService(new Intent(mContext, FMPlayerService2.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        mContext.unbindService(mServiceConnection);
    }

    /**
     * Fetches page 1 of the album's items. On success it replaces the album and the play list
     * instead of appending, then plays index 0. If the binder is not yet connected, 0 becomes the
     * pending position.
     */
    @Override
    public void play(final KLAlbum album) {
        // 新增专辑
        FMKLUtils.getInstance().getAlbumItems(album.getAid(), 1, PAGE_SIZE, new HttpUtils.HttpCallback<KLPlayItem.KLListResult>(KLPlayItem.KLListResult.class) {
            @Override
            public void onSuccess(KLPlayItem.KLListResult response) {
                mCurAlbum = album;
                KLPlayItem.ListResult result = response.getResult();
                mCurPlayItems = result.getList();
                play(0);
            }

            @Override
            public void onError(HttpResultBase responseWrapper) {
                postError(ERROR_GET_PLAY_ITEMS);
            }
        });
    }

    @Override
    public void play(int position) {
        if (mPlayerBinder == null) {
            // Only the latest request is kept, so a later call before connecting overwrites an
            // earlier one.
            mPendingPlayPosition = position;
        } else {
            // An out-of-range or negative position or an empty list is ignored
            // without an error.
            if (mCurPlayItems != null && (!mCurPlayItems.isEmpty()) && (position < mCurPlayItems.size())) {
                // The index and item are set before start, so they already point at the new item
                // if start throws RemoteException.
                mCurPlayIndex = position;
                try {
                    mCurPlayItem = mCurPlayItems.get(position);
                    mPlayerBinder.start(mCurPlayItem);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    postError(ERROR_REMOTE);
                }
            }
        }
    }

    @Override
    public void seek(long msec) {
        if (mPlayerBinder != null) {
            try {
                // The binder takes an int, so msec is narrowed to int.
                mPlayerBinder.seek((int) msec);
            } catch (RemoteException e) {
                e.printStackTrace();
                postError(ERROR_REMOTE);
            }
        }
    }

    @Override
    public void play() {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.play();
            } catch (RemoteException e) {
                e.printStackTrace();
                postError(ERROR_REMOTE);
            }
        }
    }

    @Override
    public void pause() {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
                postError(ERROR_REMOTE);
            }
        }
    }

    @Override
    public void stop() {
        if (mPlayerBinder != null) {
            mPlayerBinder.stop();
        }
    }

    @Override
    public void reset() {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.reset();
            } catch (RemoteException e) {
                e.printStackTrace();
                postError(ERROR_REMOTE);
            }
        }
    }

    @Override
    public void release() {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.release();
            } catch (RemoteException e) {
                e.printStackTrace();
                postError(ERROR_REMOTE);
            }
        }
    }

    @Override
    public void destroy() {
        unbindService();
    }

    @Override
    public void playNext() {
        // With 20 items and index 19, hasNext checks 19 < 19, which is false, so playNext at the
        // last item does nothing.
        if (hasNext()) {
            play(mCurPlayIndex + 1);
        }
    }

    @Override
    public void playPrev() {
        if (hasPrev()) {
            play(mCurPlayIndex - 1);
        }
    }

    @Override
    public boolean hasPrev() {
        return mCurPlayIndex > 0;
    }

    @Override
    public boolean hasNext() {
        // With a null or empty list the count is 0, so 0 < -1 is false and there is no next item.
        return mCurPlayIndex < (getPlayItemCount() - 1);
    }

    @Override
    public boolean isPlaying() {
        // Each query returns false or 0 while no binder is connected.
        return mPlayerBinder != null ? mPlayerBinder.isPlaying() : false;
    }

    @Override
    public long getDuration() {
        return mPlayerBinder != null ? mPlayerBinder.getDuration() : 0;
    }

    @Override
    public long getPosition() {
        return mPlayerBinder != null ? mPlayerBinder.getCurrentPosition() : 0;
    }

    @Override
    public KLAlbum getCurAlbum() {
        return mCurAlbum;
    }

    @Override
    public KLPlayItem getCurPlayItem() {
        return mCurPlayItem;
    }

    @Override
    public List<KLPlayItem> getCurPlayList() {
        // Returns the field itself. The fragment seeds from this list, and appendPlayList grows it
        // in place.
        return mCurPlayItems;
    }

    @Override
    public void appendPlayList(List<KLPlayItem> playItems) {
        // A null or empty page is ignored. The list is created on the first non-empty append.
        if (playItems != null && (!playItems.isEmpty())) {
            if (mCurPlayItems == null) {
                mCurPlayItems = new ArrayList<KLPlayItem>();
            }
            CollectionUtils.addAll(mCurPlayItems, playItems);
        }
    }

    @Override
    public void addPlayerStateListener(FMIPlayerStateListener listener) {
        // The stored list is updated under a lock on the listener manager. The binder call happens
        // after the lock is released.
        synchronized (mPlayerStateListeners) {
            mPlayerStateListeners.addListener(listener);
        }
        // 设置Remote
        if (mPlayerBinder != null) {
            // If no binder is connected yet, the listener is only stored here and is attached in
            // onServiceConnected.
            try {
                mPlayerBinder.addPlayerStateListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removePlayerStateListener(FMIPlayerStateListener listener) {
        synchronized (mPlayerStateListeners) {
            mPlayerStateListeners.removeListener(listener);
        }
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.removePlayerStateListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void playRandom() {
        // 播放推荐专辑的随机
        playRandomRecommend();
    }

    private int getPlayItemCount() {
        return mCurPlayItems != null ? mCurPlayItems.size() : 0;
    }

    /**
     * Picks (int)(random × count), which always falls in 0 to count−1. For example, 5 items and a
     * random value of 0.73 give index 3.
     */
    private void playRandomCurAlbum() {
        int itemCount = getPlayItemCount();
        if (itemCount != 0) {
            double random = Math.random();
            int target = (int) (random * itemCount);
            play(target);
        }
    }

    /**
     * Created on first use, so the size checks below never see null.
     */
    private void playRandomRecommend() {
        if (mRecommendAlbumList == null) {
            mRecommendAlbumList = new ArrayList<KLAlbum>();
        }
        int pageSize = PAGE_SIZE;
        int size = mRecommendAlbumList.size();
        // When albums are cached, one is played right away and the next page is fetched to grow
        // the list while the server has more.
        if (size > 0) {
            // 直接播放
            playRandomRecommendAlbum();
        }
        if (size >= mRecommendAlbumMaxCount) {
            // 数据已经全部取到
            return;
        }

        // 获取
        int pageIndex = (size < pageSize) ? 1 : ((size / pageSize) + 1);
        // The page to request follows from how many albums are cached. A size of 0 gives page 1,
        // and a size of 40 gives 40 / 20 + 1 = 3.
        FMKLUtils.getInstance().getRecommendList(pageIndex, pageSize, new HttpUtils.HttpCallback<KLAlbumListResult>(KLAlbumListResult.class) {
            @Override
            public void onSuccess(KLAlbumListResult response) {
                if (response != null && response.getResult() != null) {
                    KLCommonList<KLAlbum> result = response.getResult();
                    // Storing the server's count lets later calls stop fetching once the cached
                    // size reaches it.
                    mRecommendAlbumMaxCount = result.getCount();
                    List<KLAlbum> dataList = result.getDataList();
                    if (dataList != null && !dataList.isEmpty()) {
                        // If the cache was empty before this page, the earlier call had nothing to
                        // play, so one album is played now. Otherwise the page only grows the
                        // cache.
                        if (mRecommendAlbumList.size() == 0) {
                            addRecommendAlbumList(dataList);
                            // 播放随机专辑
                            playRandomRecommendAlbum();
                        } else {
                            addRecommendAlbumList(dataList);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpResultBase responseWrapper) {

            }
        });
    }

    private void addRecommendAlbumList(List<KLAlbum> albumList) {
        CollectionUtils.addAll(mRecommendAlbumList, albumList);
    }

    private void playRandomRecommendAlbum() {
        List<KLAlbum> albumList = mRecommendAlbumList;
        if (albumList != null && !albumList.isEmpty()) {
            int size = albumList.size();
            // A single album is played directly. With more, Math.random() × size picks an index
            // from 0 to size−1; for example, 8 albums and a random value of 0.5 give index 4.
            if (1 == size) {
                // 只有一个
                play(albumList.get(0));
            } else {
                // 多个，播放随机专辑
                int target = (int) (Math.random() * size);
                // Playing an album starts its fetch and, on success, replaces the current album
                // and play list.
                play(albumList.get(target));
            }
        }
    }
}
