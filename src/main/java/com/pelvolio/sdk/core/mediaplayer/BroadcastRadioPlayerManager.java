/*
 * Plays broadcast radio items through a PlayerService binder and reports playback statistics along
 * the way; the single instance comes from getInstance. The public entry points play, start,
 * playBroadcast, playPre and playNext each settle on a PlayItem, mostly via
 * BroadcastRadioListManager, and then call the private start(PlayItem). That method enables this
 * player, starts the binder, notifies item-changed listeners, runs the list manager's countdown
 * for living URLs, and closes out the statistics of the previous item. The internal state listener
 * adds up played time from progress callbacks and sends buffering events on one background thread,
 * and reportPlayBackEnd then consumes the summed time. Listeners registered before
 * initPlayerBinder are queued, and only addAllPlayerListener attaches them, so it must be called
 * after the binder is set.
 */
package com.pelvolio.sdk.core.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvolio.sdk.core.modle.BroadcastRadioPlayItem;
import com.pelvolio.sdk.core.statistics.CommonEvent;
import com.pelvolio.sdk.core.statistics.StatisticReportManager;
import com.pelvolio.sdk.core.statistics.StatisticsManager;
import com.pelvolio.sdk.core.util.DeviceUtil;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BroadcastRadioPlayerManager implements IPlayerOptions<PlayItem> {

    /**
     * Album id of the last started item as a string; start overwrites it only when the id differs.
     */
    private String mBroadcastRadioId;
    /**
     * Null until initPlayerBinder. Every method that uses the binder checks checkBinderIsNull
     * first, and while it is null it either does nothing or queues listeners.
     */
    private PlayerService.PlayerBinder mPlayerBinder;
    /**
     * Listeners registered while the binder is still null; addAllPlayerListener attaches them and
     * then empties this list.
     */
    private List<IPlayerStateListener> mUnAddedPlayerStateListeners = new ArrayList<>();
    private List<OnDownloadProgressListener> mUnAddedOnDownloadProgressListener = new ArrayList<>();
    /**
     * Created on the first addGetContentListener; it stays null until then, and notifyGetContent
     * skips it while it is null.
     */
    private ArrayList<GeneralCallback> mGetContentGeneralCallbacks;
    /**
     * Set by enablePlayer and cleared by disableBroadcastPlayer; it gates every state callback,
     * buffering reports and the isPlaying, isPaused and isReset queries.
     */
    private boolean isBroadcastPlayerEnable;
    /**
     * Created lazily by reportLivingPlay; stopReportLivingPlay is a no-op until it exists.
     */
    private StatisticReportManager mLivingPlayReportMgr;
    /**
     * 埋点事件中当前可以播放的时间,单位毫秒
     */
    private long mAudioPlayedTime;
    /**
     * The item passed to the last successful start; the next start uses it to close out
     * statistics, and start() falls back to it when the list has no current item.
     */
    private PlayItem prePlayItem;
    private String mTempBroadcastRadioId;

    private final int SEC_DIVISOR = 1000;
    /**
     * elapsedRealtime taken at the last buffering start; the buffering-end report turns the
     * difference into whole seconds.
     */
    private long mPrePositionGottedTime = 0;
    /**
     * Last progress position; 0 means there is no baseline yet, so the next onProgress only
     * records the position and adds no played time.
     */
    private int mCurrentPosition;
    /**
     * Set by onSeekStart so that buffering reports carry event type "1"; it is cleared by the
     * buffering-end report and by start, play, pause and reset.
     */
    private boolean isSeekEvent;
    /**
     * Starts true and is synced with PlayerManager's shared flag in reportPlayBackEnd; it becomes
     * false after the first playback-end report.
     */
    private boolean isFirstPlay = true;
    /**
     * One runnable is reused for every buffering report; its flag is set just before each execute.
     */
    private BufferingEndReportRunnable mBufferingEndReportRunnable;
    /**
     * Main-looper handler for the delayed retry after a failure; destroy and
     * disableBroadcastPlayer clear it, so a pending retry cannot restart playback afterwards.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());

    private BroadcastRadioPlayerManager() {
        mBufferingEndReportRunnable = new BufferingEndReportRunnable();
    }

    /**
     * A single-thread executor, so buffering reports leave the callback thread and run one at a
     * time in the order they were submitted.
     */
    private ExecutorService mPlayThreadPool = Executors.newSingleThreadExecutor();


    /**
     * Builds one buffering event for the list manager's current item, not the item from the
     * callback. The remarks carry the device DNS, the play URL, the full DNS string and its first
     * comma-separated entry; for example "a,b" yields "a". Nothing is sent while the player is
     * disabled or has no current item.
     */
    private void reportBuffering(boolean isBufferingStart) {
        if (isBroadcastPlayerEnable) {
            BroadcastRadioListManager broadcastRadioListMgr = BroadcastRadioListManager.getInstance();
            PlayItem playItem = broadcastRadioListMgr.getCurPlayItem();
            if (playItem != null) {
                String playEvent = isSeekEvent ? "1" : "0";
                String cdnIp = DeviceUtil.getDeviceDns();
                String audioDns = playItem.getDnsAddress();
                String placeDnsAddress = null;
                // An empty or null DNS string leaves placeDnsAddress null.
                if (!TextUtils.isEmpty(audioDns)) {
                    if (audioDns.contains(",")) {
                        String[] arrayDnsAddress = audioDns.split(",");
                        if (arrayDnsAddress != null && arrayDnsAddress.length > 0) {
                            placeDnsAddress = arrayDnsAddress[0];
                        }
                    } else {
                        placeDnsAddress = audioDns;
                    }
                }
                CommonEvent commonEvent = new CommonEvent();
                commonEvent.setRadioid(String.valueOf(playItem.getAlbumId()));
                commonEvent.setAudioid(String.valueOf(playItem.getAudioId()));
                BroadcastRadioPlayItem broadcastRadioPlayItem = broadcastRadioListMgr.getCurRadioItem();
                if (broadcastRadioPlayItem != null) {
                    // The flow field is filled only when the list manager also has a current radio
                    // item.
                    commonEvent.setFlow(String.valueOf(broadcastRadioPlayItem.getClassifyId()));
                }
                commonEvent.setEventType(playEvent);
                commonEvent.setRemarks1(cdnIp);
                commonEvent.setRemarks2(playItem.getPlayUrl());
                commonEvent.setRemarks3(audioDns);
                commonEvent.setRemarks4(placeDnsAddress);
                // The end event clears the seek flag, so the next buffering counts as a normal
                // one. Its play time is the whole seconds since buffering started: a start at
                // 10,000 ms and an end at 13,500 ms give 3500 / 1000 = 3.
                if (isBufferingStart) {
                    commonEvent.setEventCode("300030");
                } else {
                    commonEvent.setEventCode("300022");
                    isSeekEvent = false;
                    commonEvent.setPlaytime(String.valueOf((SystemClock.elapsedRealtime() - mPrePositionGottedTime) / 1000));
                }
                StatisticsManager.getInstance().reportEventToServer(commonEvent);
            }
        }
    }


    /**
     * Duplicates, judged by equals, are ignored, so a callback is notified at most once per
     * notifyGetContent.
     */
    public void addGetContentListener(GeneralCallback<Boolean> generalCallback) {
        if (mGetContentGeneralCallbacks == null) {
            mGetContentGeneralCallbacks = new ArrayList<>();
        }
        if (!mGetContentGeneralCallbacks.contains(generalCallback)) {
            mGetContentGeneralCallbacks.add(generalCallback);
        }
    }

    public void removeGetContentListener(GeneralCallback<Boolean> generalCallback) {
        if (mGetContentGeneralCallbacks != null && mGetContentGeneralCallbacks.contains(generalCallback)) {
            mGetContentGeneralCallbacks.remove(generalCallback);
        }
    }

    /**
     * Iterates over a clone, so callbacks may add or remove themselves during notification without
     * disturbing the loop; null entries are skipped.
     */
    private void notifyGetContent(boolean flag) {
        if (mGetContentGeneralCallbacks != null) {
            ArrayList<GeneralCallback> generalCallbacksTemp = (ArrayList<GeneralCallback>) mGetContentGeneralCallbacks.clone();
            int length = generalCallbacksTemp.size();
            for (int i = 0; i < length; i++) {
                GeneralCallback callback = generalCallbacksTemp.get(i);
                if (callback != null) {
                    callback.onResult(flag);
                }
            }
        }
    }

    private boolean checkBinderIsNull() {
        if (mPlayerBinder == null) {
            return true;
        }
        return false;
    }

    /**
     * Clears the radio list, its map data and the general play list held by the other list
     * managers.
     */
    private void clearRadioData() {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        playerRadioListManager.clearRadioList();
        playerRadioListManager.clearHashMapData();
        PlayerListManager.getInstance().clearPlayList();
    }

    public String getTempBroadcastRadioId() {
        return mTempBroadcastRadioId;
    }

    public void setTempBroadcastRadioId(String tempBroadcastRadioId) {
        this.mTempBroadcastRadioId = tempBroadcastRadioId;
    }

    /**
     * Sets the list manager's current index first, because start reads getCurPlayItem and
     * getCurPosition for the living program and the living report.
     */
    public void play(PlayItem playItem) {
        BroadcastRadioListManager.getInstance().setCurPlayItemIndex(playItem);
        start(playItem);
    }

    /**
     * Returns without effect when there is no binder or no item, so prePlayItem and all statistics
     * stay unchanged.
     */
    private void start(PlayItem playItem) {
        if (checkBinderIsNull()||playItem==null) {
            return;
        }

        // Clearing the progress baseline stops the first progress callback of the new item from
        // adding a difference measured from the old item.
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;

            // Enabling comes before the binder start, so this manager's state listener is
            // registered and PlayerManager is disabled before callbacks for the new item arrive.
            enablePlayer();
            String radioId = String.valueOf(playItem.getAlbumId());

            playItem.setPosition(0);
            try {
                mPlayerBinder.start(playItem);
                notifyOnPlayingItemChangedListeners(playItem);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (!TextUtils.equals(mBroadcastRadioId, radioId)) {
                mBroadcastRadioId = radioId;
            }

            // Living URLs start the list manager's countdown and initialise the living program at
            // the current list position; other items stop the countdown.
            if (playItem.isLivingUrl()) {
                BroadcastRadioListManager broadcastRadioListManager =
                        BroadcastRadioListManager.getInstance();
                broadcastRadioListManager.startCountDown();
                broadcastRadioListManager.initLivingProgram(broadcastRadioListManager.getCurPosition(), null);
            } else {
                BroadcastRadioListManager.getInstance().stopCountDown();
            }

            // Closes out the previous item: a living one stops the periodic living report, any
            // other one sends a playback-end event with the summed played time. This runs before
            // the new living report starts on the same report manager.
            if (prePlayItem!=null){
                if (prePlayItem.isLivingUrl()) {
                    stopReportLivingPlay();
                }else {
                    //通知播放业务的结束
                    reportPlayBackEnd(prePlayItem);
                }
            }
            // reportLivingPlay reads the list manager's current item, which is why play(PlayItem)
            // sets the index before calling start.
            if (playItem.isLivingUrl()) {
                reportLivingPlay();
            } else {
                stopReportLivingPlay();
            }

            // Recorded only after the previous item has been closed out, so the next start closes
            // out this item.
            prePlayItem = playItem;
    }

    /**
     * Restarts from position 0 the list manager's current item or, when the list has none, the
     * last started item; it does nothing when both are null.
     */
    public void start() {
        BroadcastRadioListManager broadcastRadioListManager = BroadcastRadioListManager.getInstance();
        PlayItem playItem = broadcastRadioListManager.getCurPlayItem();
        if (playItem == null) {
            playItem = prePlayItem;
        }
        start(playItem);
    }

    public PlayItem getPrePlayItem() {
        return prePlayItem;
    }


    /**
     * Asks the list manager to load the radio by id. A single item is started and gives true, a
     * null item or an unavailable one gives false, and a list gives true only when it is non-empty
     * but starts nothing. Content listeners always get true here, unlike playPre and playNext.
     */
    public void playBroadcast(long radioId, final GeneralCallback<Boolean> callback) {
        BroadcastRadioListManager.getInstance().playBroadcastRadio(radioId,
                new OnPlayItemInfoListener() {
                    @Override
                    public void onPlayItemReady(PlayItem playItem) {
                        if (playItem == null) {
                            notifyGetContent(true);
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        } else {

                            start(playItem);
                            notifyGetContent(true);
                            if (callback != null) {
                                callback.onResult(true);
                            }

                        }

                    }

                    @Override
                    public void onPlayItemUnavailable() {
                        notifyGetContent(true);
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onPlayItemReady(List<PlayItem> playItemList) {
                        notifyGetContent(true);
                        if (callback != null) {
                            callback.onResult(playItemList != null && playItemList.size() > 0);
                        }
                    }
                });
    }

    /**
     * Resumes the binder's current media without selecting or reporting a new item; only the
     * tracking fields are reset.
     */
    @Override
    public void play() {
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;
        if (!checkBinderIsNull()) {
            try {
                mPlayerBinder.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the living report even when the binder is absent; the binder is paused only when
     * isPlaying is true, which also requires this player to be enabled.
     */
    @Override
    public void pause() {
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;
        stopReportLivingPlay();
        if (!checkBinderIsNull()) {
            try {
                if (isPlaying()) {
                    mPlayerBinder.pause();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;
        if (checkBinderIsNull()) {
            return;
        }

    }

    @Override
    public void reset() {
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;
        if (!checkBinderIsNull()) {
            try {
                mPlayerBinder.reset();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        isSeekEvent = false;
        mPrePositionGottedTime = 0;
        mCurrentPosition = 0;
    }


    /**
     * Playing leads to pause. Otherwise canReStartPlayer decides between start(), which restarts
     * the current item from 0 with full reporting, and play(), which resumes.
     */
    @Override
    public void switchPlayerStatus() {
        if (checkBinderIsNull()) {
            return;
        }

        if (isPlaying()) {
            pause();
        } else if (canReStartPlayer()) {
            start();
        } else {
            play();
        }
    }

    /**
     * True when the binder is not in state 4, or whenever the current item is a living URL, so
     * living items always restart instead of resuming. A RemoteException leaves the binder part
     * false, but the living check still applies.
     */
    public boolean canReStartPlayer() {
        boolean flag = false;
        try {
            if (mPlayerBinder != null && !mPlayerBinder.isState(4)) {
                flag = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        BroadcastRadioListManager broadcastRadioListManager =
                BroadcastRadioListManager.getInstance();
        PlayItem playItem = broadcastRadioListManager.getCurPlayItem();
        if (playItem != null) {
            flag = flag || playItem.isLivingUrl();
        }
        return flag;
    }

    /**
     * Reports false while this manager is disabled, even if the binder itself is playing.
     */
    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (!checkBinderIsNull() && mPlayerBinder != null && isBroadcastPlayerEnable) {
            isPlaying = mPlayerBinder.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Returns true only with a binder, the player enabled and the binder in state 4; a
     * RemoteException gives false.
     */
    public boolean isPaused() {
        boolean isPaused = false;
        if (!checkBinderIsNull() && isBroadcastPlayerEnable) {
            try {
                if (mPlayerBinder.isState(4)) {
                    isPaused = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isPaused;
    }

    /**
     * Returns true only with a binder, the player enabled and the binder in state 0; a
     * RemoteException gives false.
     */
    boolean isReset() {
        boolean isReset = false;
        if (!checkBinderIsNull() && isBroadcastPlayerEnable) {
            try {
                if (mPlayerBinder.isState(0)) {
                    isReset = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isReset;
    }

    /**
     * Seeks are dropped silently without a binder or when the network is unavailable.
     */
    @Override
    public void seek(int pos) {
        if (checkBinderIsNull()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(KlSdkVehicle.getInstance().getContext())) {
            return;
        }
        try {
            mPlayerBinder.seek(pos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single previous item is started and gives content listeners true; a null or unavailable
     * item gives false; a list gives true without starting anything.
     */
    @Override
    public void playPre() {
        BroadcastRadioListManager.getInstance().getPrePlayItem(new OnPlayItemInfoListener() {
            @Override
            public void onPlayItemReady(PlayItem playItem) {
                if (playItem == null) {
                    notifyGetContent(false);
                } else {
                    start(playItem);
                    notifyGetContent(true);
                }
            }

            @Override
            public void onPlayItemUnavailable() {
                notifyGetContent(false);
            }

            @Override
            public void onPlayItemReady(List<PlayItem> playItemList) {
                notifyGetContent(true);
            }
        });
    }

    /**
     * Same handling as playPre but for the next item; onPlayerEnd also calls this to advance
     * automatically.
     */
    @Override
    public void playNext() {
        BroadcastRadioListManager.getInstance().getNextPlayItem(new OnPlayItemInfoListener() {
            @Override
            public void onPlayItemReady(PlayItem playItem) {
                if (playItem == null) {
                    notifyGetContent(false);
                } else {
                    start(playItem);
                    notifyGetContent(true);
                }
            }

            @Override
            public void onPlayItemUnavailable() {
                notifyGetContent(false);
            }

            @Override
            public void onPlayItemReady(List<PlayItem> playItemList) {
                notifyGetContent(true);
            }
        });
    }

    /**
     * Clears the list, detaches the internal listener and cancels pending retries, sends a
     * playback-end event when still enabled, then drops all content callbacks and stops the living
     * report.
     */
    @Override
    public void destroy() {
        BroadcastRadioListManager.getInstance().clearPlayList();
        removeSelfPlayerStateListener();
        mRetryHandler.removeCallbacksAndMessages(null);
        if (isBroadcastPlayerEnable) {
            PlayItem playItem = BroadcastRadioListManager.getInstance().getCurPlayItem();
            reportPlayBackEnd(playItem);
        }
        if (mGetContentGeneralCallbacks != null && mGetContentGeneralCallbacks.size() > 0) {
            mGetContentGeneralCallbacks.clear();
        }
        stopReportLivingPlay();
    }

    /**
     * Lets only one player be active: the general PlayerManager is disabled whenever this one is
     * enabled.
     */
    @Override
    public void disableOtherPlayer() {
        PlayerManager playerManager = PlayerManager.
                getInstance(KlSdkVehicle.getInstance().getContext());
        if (playerManager.isPlayerEnable()) {
            playerManager.disablePlayer();
        }
    }

    /**
     * True when another item follows the current index; with size 3, index 1 gives true and index
     * 2 gives false. A null list gives false.
     */
    @Override
    public boolean hasNext() {
        boolean flag = false;
        BroadcastRadioListManager broadcastRadioListManager =
                BroadcastRadioListManager.getInstance();
        ArrayList<PlayItem> playItemList = broadcastRadioListManager.getPlayList();
        if (playItemList != null) {
            int curIndex = broadcastRadioListManager.getCurPosition();
            if (playItemList.size() > curIndex + 1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Only checks that the current index is above 0; the list itself is not consulted.
     */
    @Override
    public boolean hasPre() {
        boolean flag = false;
        int curPos = BroadcastRadioListManager.getInstance().getCurPosition();
        if (curPos > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Holder class: its static field is built when the class is first accessed, which getInstance
     * triggers.
     */
    static class PLAYER_BROADCAST_RADIO_MANAGER_INSTANCE {
        private static BroadcastRadioPlayerManager PLAYER_BROADCAST_RADIO_MANAGER = new BroadcastRadioPlayerManager();

        private PLAYER_BROADCAST_RADIO_MANAGER_INSTANCE() {
        }
    }

    public static BroadcastRadioPlayerManager getInstance() {
        return BroadcastRadioPlayerManager.PLAYER_BROADCAST_RADIO_MANAGER_INSTANCE.PLAYER_BROADCAST_RADIO_MANAGER;
    }


    /**
     * Only stores the binder; queued listeners stay queued until addAllPlayerListener runs.
     */
    public void initPlayerBinder(PlayerService.PlayerBinder binder) {
        BroadcastRadioPlayerManager.PLAYER_BROADCAST_RADIO_MANAGER_INSTANCE.PLAYER_BROADCAST_RADIO_MANAGER.mPlayerBinder = binder;
    }

    /**
     * Registers the internal listener and then every queued one, clearing each queue after its
     * loop. Any Throwable ends registration early and leaves the remaining queues uncleared.
     */
    void addAllPlayerListener() {
        if (checkBinderIsNull()) {
            return;
        }
        try {
            mPlayerBinder.addPlayerStateListener(mPlayerStateListener);
            int size = mUnAddedPlayerStateListeners.size();
            for (int i = 0; i < size; i++) {
                IPlayerStateListener listener = mUnAddedPlayerStateListeners.get(i);
                if (listener != null) {
                    mPlayerBinder.addPlayerStateListener(listener);
                }
            }
            mUnAddedPlayerStateListeners.clear();

            int sizeDownloadProgressListener = mUnAddedOnDownloadProgressListener.size();
            for (int i = 0; i < sizeDownloadProgressListener; i++) {
                OnDownloadProgressListener listener = mUnAddedOnDownloadProgressListener.get(i);
                if (listener != null) {
                    mPlayerBinder.addDownloadProgressListener(listener);
                }
            }
            mUnAddedOnDownloadProgressListener.clear();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks played time and progress state for statistics; every callback does nothing while the
     * player is disabled.
     */
    private IPlayerStateListener mPlayerStateListener = new IPlayerStateListener() {

        @Override
        public void onProgress(String id, int pos, int buffering, boolean b) {
            if (isBroadcastPlayerEnable) {
                // 当前播放进度 seek 时,不记录播放事件时长
                if (mCurrentPosition != 0 ) {
                    int diff = pos - mCurrentPosition;
                    if (diff > 0) {
                        mAudioPlayedTime += diff;
                    }
                }
                mCurrentPosition = pos;
            }
        }

        // Idle, preparing and paused clear the baseline, so the gap until the next progress
        // callback is not counted.
        @Override
        public void onIdle(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerPreparing(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerPlaying(PlayItem playItem) {
        }

        @Override
        public void onPlayerPaused(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerFailed(final PlayItem playItem, int errorType, int errorCode) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
                if (errorType != -10000) {
                    return;
                }
                switch (errorCode) {
                    case 0:
                        // retry the same item after a short delay
                        Handler handler = mRetryHandler;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start(playItem);
                            }
                        }, 2000);
                        break;
                }
            }
        }

        @Override
        public void onPlayerEnd(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
                Context context = KlSdkVehicle.getInstance().getContext();
                if (NetworkUtil.isNetworkAvailable(context)) {
                    playNext();
                }
            }
        }

        @Override
        public void onSeekStart(String id) {
            if (isBroadcastPlayerEnable) {
                isSeekEvent = true;
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onSeekComplete(String id) {
        }

        @Override
        public void onBufferingStart(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mCurrentPosition = 0;
                mPrePositionGottedTime = SystemClock.elapsedRealtime();
                mBufferingEndReportRunnable.isBufferingStart = true;
                mPlayThreadPool.execute(mBufferingEndReportRunnable);
            }
        }

        @Override
        public void onBufferingEnd(PlayItem playItem) {
            if (isBroadcastPlayerEnable) {
                mBufferingEndReportRunnable.isBufferingStart = false;
                mPlayThreadPool.execute(mBufferingEndReportRunnable);
            }
        }
    };

    /**
     * The flag is read when the runnable runs on the executor thread, not when it is queued.
     */
    class BufferingEndReportRunnable implements Runnable {

        public boolean isBufferingStart;

        private BufferingEndReportRunnable() {
        }

        @Override
        public void run() {
            reportBuffering(isBufferingStart);
        }

    }

    /**
     * With no binder the listener is queued without duplicates; otherwise it is passed straight to
     * the binder.
     */
    public void addPlayerStateListener(IPlayerStateListener listener) {
        if (checkBinderIsNull()) {
            if (!mUnAddedPlayerStateListeners.contains(listener)) {
                mUnAddedPlayerStateListeners.add(listener);
            }
        } else {
            try {
                mPlayerBinder.addPlayerStateListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also stops the living report. With no binder nothing is removed, and a listener already
     * queued stays queued.
     */
    public void removePlayerStateListener(IPlayerStateListener listener) {
        stopReportLivingPlay();
        if (!checkBinderIsNull()) {
            try {
                mPlayerBinder.removePlayerStateListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public IPlayerStateListener getPlayerStateListener() {
        return mPlayerStateListener;
    }


    public boolean isBroadcastPlayerEnable() {
        return isBroadcastPlayerEnable;
    }

    /**
     * Detaches the internal listener, marks the player disabled, cancels pending retries and stops
     * the countdown.
     */
    public void disableBroadcastPlayer() {
        removePlayerStateListener(mPlayerStateListener);
        isBroadcastPlayerEnable = false;
        mRetryHandler.removeCallbacksAndMessages(null);
        BroadcastRadioListManager.getInstance().stopCountDown();

    }

    public void removeSelfPlayerStateListener() {
        removePlayerStateListener(mPlayerStateListener);
    }

    /**
     * Marks the player enabled, registers the internal listener (queued when there is no binder)
     * and disables PlayerManager.
     */
    @Override
    public void enablePlayer() {
        isBroadcastPlayerEnable = true;
        addPlayerStateListener(mPlayerStateListener);
        disableOtherPlayer();
    }

    /**
     * Told about the item each time start hands a new item to the binder without error.
     */
    public interface OnPlayingItemChangedListener {
        void onPlayingItemChanged(PlayItem playItem);
    }

    private ArrayList<OnPlayingItemChangedListener> mOnPlayingItemChangedListeners = new ArrayList();

    public void addOnPlayingItemChangedListener(OnPlayingItemChangedListener listener) {
        if (!mOnPlayingItemChangedListeners.contains(listener)) {
            mOnPlayingItemChangedListeners.add(listener);
        }
    }

    public void removeOnPlayingItemChangedListener(OnPlayingItemChangedListener listener) {
        if (mOnPlayingItemChangedListeners.contains(listener)) {
            mOnPlayingItemChangedListeners.remove(listener);
        }
    }

    /**
     * Called by start right after the binder starts; null entries are skipped.
     */
    public void notifyOnPlayingItemChangedListeners(PlayItem playItem) {
        int size = mOnPlayingItemChangedListeners.size();
        for (int i = 0; i < size; i++) {
            OnPlayingItemChangedListener listener = mOnPlayingItemChangedListeners.get(i);
            if (listener != null) {
                listener.onPlayingItemChanged(playItem);
            }

        }
    }

    /**
     * With no binder the listener is queued without duplicates, until addAllPlayerListener
     * attaches it.
     */
    public void regDownloadProgressListener(OnDownloadProgressListener listener) {
        if (checkBinderIsNull()) {
            if (!mUnAddedOnDownloadProgressListener.contains(listener)) {
                mUnAddedOnDownloadProgressListener.add(listener);
            }
        } else {
            mPlayerBinder.addDownloadProgressListener(listener);
        }
    }

    public void unRegDownloadProgressListener(OnDownloadProgressListener listener) {
        if (!checkBinderIsNull()) {
            mPlayerBinder.removeDownloadProgressListener(listener);
        }
    }

    /**
     * Sends the living report for the list manager's current item, not for the item passed to
     * start; nothing is sent when the list has no current item.
     */
    private void reportLivingPlay() {
        if (mLivingPlayReportMgr == null) {
            mLivingPlayReportMgr = new StatisticReportManager();
        }
        BroadcastRadioListManager mgr = BroadcastRadioListManager.getInstance();
        PlayItem playItem = mgr.getCurPlayItem();
        if (playItem != null) {
            mLivingPlayReportMgr.sendReport(playItem, KlSdkVehicle.getInstance().getContext());
        }
    }

    private void stopReportLivingPlay() {
        if (mLivingPlayReportMgr != null) {
            mLivingPlayReportMgr.stopSendReport();
        }
    }

    public boolean isFirstPlay() {
        return isFirstPlay;
    }

    /**
     * Play time is the summed milliseconds divided by 1000, plus 1: 65,400 ms gives 66 and 0 ms
     * gives 1. The sum is cleared after sending, so each item is reported once.
     */
    private void reportPlayBackEnd(PlayItem playItem) {

        if (playItem == null) {
            return;
        }


        // While still true, the local flag is re-read from PlayerManager, so this report shows "0"
        // if the shared flag has already been cleared.
        if (isFirstPlay) {
            isFirstPlay = PlayerManager.getInstance(KlSdkVehicle.getInstance().getContext()).getIsFirstPlay();
        }

        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setEventCode("101017");
        commonEvent.setRadioid(String.valueOf(playItem.getAlbumId()));
        commonEvent.setAudioid(String.valueOf(playItem.getAudioId()));
        commonEvent.setPlaytime(String.valueOf(mAudioPlayedTime / 1000 + 1));
        commonEvent.setRemarks1("player");

        //是否是第一次播放
        commonEvent.setRemarks4(isFirstPlay ? "1" : "0");
        StatisticsManager.getInstance().reportEventToServer(commonEvent);
        mAudioPlayedTime = 0;

        // After the first report both the local flag and PlayerManager's shared flag are set to
        // false.
        if (isFirstPlay) {
            isFirstPlay = false;
            PlayerManager.getInstance(KlSdkVehicle.getInstance().getContext()).setIsFirstPlay(false);
        }

    }


}
