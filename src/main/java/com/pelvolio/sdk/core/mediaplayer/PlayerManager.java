/*
 * Controls playback of on-demand audio for the SDK: it binds to PlayerService, forwards play,
 * pause, seek and stop to its binder, and keeps the queue in PlayerListManager and the radio list
 * in PlayerRadioListManager in step. Each entry point (history item, RadioBean, album, PGC or
 * audio id, voice search) builds a PlayerRadioListItem with its play items, fills the queue, then
 * calls start. start posts a message to a main-looper Handler, which runs PlayRunnable on a
 * single-thread executor; PlayRunnable notifies start listeners, posts the binder start back to
 * the main looper and reports the end of the previous item. Listeners registered before the
 * service connects are queued and attached in onServiceConnected. The manager's own state listener
 * counts played time, retries one failure case, moves to the next item at the end and reports
 * buffering, while every content request ends by telling the get-content callbacks true or false.
 */
package com.pelvolio.sdk.core.mediaplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvolio.sdk.core.dao.AudioDao;
import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.CommonRadioBase;
import com.pelvolio.sdk.core.modle.CommonRadioPGC;
import com.pelvolio.sdk.core.modle.HistoryItem;
import com.pelvolio.sdk.core.modle.PlayerRadioListItem;
import com.pelvolio.sdk.core.modle.VoiceSearchData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.statistics.CommonEvent;
import com.pelvolio.sdk.core.statistics.StatisticsManager;
import com.pelvolio.sdk.core.util.DeviceUtil;
import com.pelvolio.sdk.core.util.KaolaTask;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.core.util.UrlUtil;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放音频，上一条，下一条，拖动条进度等逻辑控制
 */

public class PlayerManager implements IPlayerOptions<PlayItem> {
    public static final boolean CAN_USE_M3U8_PLAYER = true;
    /**
     * SharedPreferences file and key that persist whether the user is still on the first album
     * play; the constructor reads the key and PlayRunnable sets it to false.
     */
    private static final String FIRST_PLAY_ALBUM_XML_NAME = "first_play_album";
    private static final String FIRST_PLAY_ALBUM_VALUE = "first_play_album_value";
    /**
     * Bundle key under which start() parcels the PlayItem into the MSG_START_NEW_PLAY message that
     * the handler reads back.
     */
    private static final String KEY_PLAY_ITEM = "KEY_PLAY_ITEM";
    private static final int MSG_START_NEW_PLAY = 1;
    /**
     * Singleton instance, created lazily by getInstance and kept for the life of the process.
     */
    private static PlayerManager mPlayerManager;

    /**
     * Set by the first destroy() call so that any later call does nothing.
     */
    private boolean isPlayerManagerDestroyed;
    /**
     * Item and radio that last passed through PlayRunnable; the next start reports their end, and
     * start() compares against mPrePlayItem to resume the same audio instead of restarting it.
     */
    private PlayItem mPrePlayItem;
    private PlayerRadioListItem mPreRadioItem;
    /**
     * Milliseconds actually played, summed from the forward deltas in onProgress; reportPlayEnd
     * sends it in seconds and resets it to 0.
     */
    private long mAudioPlayedTime;
    /**
     * Wall-clock time in milliseconds when the current item first reached the playing state;
     * reported in seconds as the start time of the play.
     */
    private long mAudioStartPlayTime;
    /**
     * Last progress position in milliseconds; 0 means no baseline yet, so the next onProgress only
     * sets the baseline and adds nothing. Pause, seek, buffering and every new start zero it, so
     * the gap across them is not counted as played time.
     */
    private int mCurrentPosition;
    private Context mContext;

    /**
     * Binder of the bound PlayerService; null until onServiceConnected and again after
     * onServiceDisconnected, and most control methods do nothing while it is null.
     */
    private PlayerService.PlayerBinder mPlayerBinder;

    /**
     * Callbacks told which item is about to start; created on first registration and notified from
     * PlayRunnable on the executor thread.
     */
    private ArrayList<GeneralCallback> mStartPlayGeneralCallbacks;

    /**
     * Callbacks told whether a content request (next, previous, album, search and so on) produced
     * something to play.
     */
    private ArrayList<GeneralCallback> mGetContentGeneralCallbacks;

    /**
     * True from onSeekStart until the next buffering-end report, so buffering caused by a seek is
     * reported with event type "1" instead of "0".
     */
    private boolean isSeekEvent;
    /**
     * 单位为秒(s)
     */
    private final int SEC_DIVISOR = 1000;
    /**
     * 前一条获取到播放卡顿信息的时间点
     */
    private long mPrePositionGottedTime = 0L;

    /**
     * Listeners registered while the binder is not connected; onServiceConnected attaches them to
     * the binder and then empties both lists.
     */
    private ArrayList<IPlayerStateListener> mUnAddedPlayerStateListeners = new ArrayList<>();
    private ArrayList<OnDownloadProgressListener> mUnAddedOnDownloadProgressListener = new ArrayList<>();

    /**
     * Lets onPlayerPlaying record mAudioStartPlayTime only once per started item; the handler
     * clears it whenever a new item is started.
     */
    private boolean mCurPlayStartReported = false;

    /**
     * Gate for the state listener callbacks and for isPlaying and isPaused; disablePlayer clears
     * it and start, enablePlayer and switchPlayerStatus set it again.
     */
    private boolean isPlayerEnable = true;

    /**
     * Checked by onPlayerEnd before it advances to the next item, and passed as the auto-play flag
     * to playNextAudio.
     */
    private boolean canAutoPlayNext = true;

    /**
     * One worker thread, so PlayRunnable runs for one start request at a time and in the order the
     * requests were handed over.
     */
    private ExecutorService mPlayThreadPool = Executors.newSingleThreadExecutor();

    /**
     * In-memory copy of the first-play flag; it is read from preferences at construction and sent
     * as remarks4 in the play-end report.
     */
    private boolean isFirstPlay = true;

    /**
     * Runs on the main looper, so start requests from any thread are serialised here; start()
     * removes all pending messages before sending a new one, so only the latest request reaches
     * this code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_NEW_PLAY:
                    Bundle bundle = msg.getData();
                    PlayItem playItem = null;
                    if (bundle != null) {
                        playItem = bundle.getParcelable(KEY_PLAY_ITEM);
                    }
                    // Without a connected binder the request is dropped here rather than kept for
                    // later.
                    if (mPlayerBinder != null && playItem != null) {
                        // A single PlayRunnable instance is reused, so its item field is assigned
                        // just before it is handed to the executor.
                        mPlayRunnable.mPlayItem = playItem;
                        mPlayThreadPool.execute(mPlayRunnable);
                        // Each new play gets a fresh buffering baseline, a new statistics play id
                        // and a cleared start-reported flag, and the play event is sent before the
                        // binder actually starts.
                        mPrePositionGottedTime = 0L;
                        StatisticsManager statisticsManager = StatisticsManager.getInstance();
                        statisticsManager.generatePlayId(String.valueOf(playItem.getAudioId()));
                        mCurPlayStartReported = false;
                        statisticsManager.reportAudioPlayEvent(String.valueOf(playItem.getAudioId()));
                    }
                    break;
            }
        }

    };

    /**
     * Connection to PlayerService; binding is asynchronous, so the binder becomes available only
     * after the constructor has returned.
     */
    private ServiceConnection mPlayerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder is only taken when it has the in-process PlayerBinder type; any other
            // IBinder leaves the field as it was.
            if (service instanceof PlayerService.PlayerBinder) {
                mPlayerBinder = (PlayerService.PlayerBinder) service;
            }

            // The broadcast radio manager is handed the same binder so that both managers drive a
            // single player.
            BroadcastRadioPlayerManager broadcastRadioPlayerManager = BroadcastRadioPlayerManager.getInstance();
            broadcastRadioPlayerManager.initPlayerBinder(mPlayerBinder);
            broadcastRadioPlayerManager.addAllPlayerListener();

            try {
                // The manager's own listener is attached first, then the queued listeners, and a
                // Throwable from any of these is printed instead of breaking the connection
                // callback.
                mPlayerBinder.addPlayerStateListener(mPlayerStateListener);
                int size = mUnAddedPlayerStateListeners.size();
                IPlayerStateListener playerStateListener;
                for (int i = 0; i < size; i++) {
                    playerStateListener = mUnAddedPlayerStateListeners.get(i);
                    if (playerStateListener != null) {
                        mPlayerBinder.addPlayerStateListener(playerStateListener);
                    }
                }

                // The queues are emptied so that a later reconnection does not attach the same
                // listeners a second time.
                mUnAddedPlayerStateListeners.clear();

                size = mUnAddedOnDownloadProgressListener.size();
                OnDownloadProgressListener onDownloadProgressListener;
                for (int i = 0; i < size; i++) {
                    onDownloadProgressListener = mUnAddedOnDownloadProgressListener.get(i);
                    if (onDownloadProgressListener != null) {
                        mPlayerBinder.addDownloadProgressListener(onDownloadProgressListener);
                    }
                }

                mUnAddedOnDownloadProgressListener.clear();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BroadcastRadioPlayerManager broadcastRadioPlayerManager = BroadcastRadioPlayerManager.getInstance();
            broadcastRadioPlayerManager.removePlayerStateListener(broadcastRadioPlayerManager.getPlayerStateListener());
            if (mPlayerBinder != null) {
                try {
                    mPlayerBinder.removePlayerStateListener(mPlayerStateListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                mPlayerBinder = null;
            }
        }
    };

    boolean getIsFirstPlay() {
        return isFirstPlay;
    }

    /**
     * Updates the in-memory flag and also writes it to preferences so it survives a restart of the
     * process.
     */
    void setIsFirstPlay(boolean firstPlay) {
        isFirstPlay = firstPlay;
        setFirstPlayAlbumValue(isFirstPlay);
    }

    public boolean isPlayerEnable() {
        return isPlayerEnable;
    }

    /**
     * Only acts when enabled: it drops pending start messages and delayed retries on the handler,
     * detaches the own listener and forgets the previous item, so the next start neither reports
     * its end nor takes the same-audio shortcut.
     */
    void disablePlayer() {
        if (isPlayerEnable) {
            isPlayerEnable = false;
            mHandler.removeCallbacksAndMessages(null);
            removePlayerStateListener(mPlayerStateListener);
            mPrePlayItem = null;
        }
    }

    /**
     * Used by destroy to detach the manager's own state listener from the binder.
     */
    private void removeSelfPlayerStateListener() {
        removePlayerStateListener(mPlayerStateListener);
    }

    public boolean isPlayerNeverPlayed() {
        // Counts as never played when the service is not yet connected.
        return mPlayerBinder == null ? true : mPlayerBinder.isPlayerNeverPlayed();
    }

    @Override
    public void enablePlayer() {
        isPlayerEnable = true;
        disableOtherPlayer();
        addPlayerStateListener(mPlayerStateListener);
    }

    @Override
    public void disableOtherPlayer() {
    }

    /**
     * Answers from the queue first: with a fully downloaded playlist only a later queue index
     * counts, e.g. size 5 and index 4 gives 4 > 4, false; otherwise a later index or the radio
     * item's haveNext == 1 counts. With no current radio item, or a null queue on a fully
     * downloaded list, the answer is false.
     */
    @Override
    public boolean hasNext() {
        PlayerRadioListManager radioListManager = PlayerRadioListManager.getInstance();
        PlayerRadioListItem playerRadioListItem = radioListManager.getCurRadioItem();
        if (playerRadioListItem == null) {
            return false;
        }

        PlayerListManager playerListManager = PlayerListManager.getInstance();
        if (playerRadioListItem.getIsAllPlaylistDownloaded()) {
            ArrayList<PlayItem> playList = playerListManager.getPlayList();
            if (playList != null) {
                int curPos = playerListManager.getCurPosition();
                // position从0计数
                return playList.size() - 1 > curPos ? true : false;
            }
        } else {
            ArrayList<PlayItem> playList = playerListManager.getPlayList();
            if (playList != null) {
                int curPos = playerListManager.getCurPosition();
                if (playList.size() - 1 > curPos) {
                    return true;
                }
            }
            return playerRadioListItem.getHaveNext() == 1 ? true : false;
        }
        return false;
    }

    @Override
    public boolean hasPre() {
        boolean hasPre = false;
        PlayerListManager playerListManager = PlayerListManager.getInstance();
        int curPos = playerListManager.getCurPosition();
        // position从0计数
        hasPre = curPos > 0;
        if (!hasPre) {
            PlayerRadioListManager radioListManager = PlayerRadioListManager.getInstance();
            PlayerRadioListItem playerRadioListItem = radioListManager.getCurRadioItem();
            hasPre = playerRadioListItem != null && !"3".equals(playerRadioListItem.getRadioType()) ?
                    playerRadioListItem.getHavePre() == 1 ? true : false : false;
        }

        return hasPre;
    }

    /**
     * Duplicate registrations are ignored because the list is checked with contains first.
     */
    public void addStartPlayItemListener(GeneralCallback<PlayItem> generalCallback) {
        if (mStartPlayGeneralCallbacks == null) {
            mStartPlayGeneralCallbacks = new ArrayList<>();
        }
        if (!mStartPlayGeneralCallbacks.contains(generalCallback)) {
            mStartPlayGeneralCallbacks.add(generalCallback);
        }
    }

    public void removeStartPlayItemListener(GeneralCallback<PlayItem> generalCallback) {
        if (mStartPlayGeneralCallbacks != null && mStartPlayGeneralCallbacks.contains(generalCallback)) {
            mStartPlayGeneralCallbacks.remove(generalCallback);
        }
    }

    /**
     * Iterates over a clone so a callback may add or remove listeners during notification without
     * changing the loop; null entries are skipped.
     */
    private void notifyStartPlayItem(PlayItem item) {
        if (mStartPlayGeneralCallbacks != null) {
            ArrayList<GeneralCallback> callbacks = (ArrayList<GeneralCallback>) mStartPlayGeneralCallbacks.clone();
            int size = callbacks.size();
            GeneralCallback generalCallback;
            for (int i = 0; i < size; i++) {
                generalCallback = callbacks.get(i);
                if (generalCallback != null) {
                    generalCallback.onResult(item);
                }
            }
        }
    }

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
     * Same cloning pattern as notifyStartPlayItem, with the boolean request outcome as the result.
     */
    private void notifyGetContent(boolean result) {
        if (mGetContentGeneralCallbacks != null) {
            ArrayList<GeneralCallback> callbacks = (ArrayList<GeneralCallback>) mGetContentGeneralCallbacks.clone();
            int size = callbacks.size();
            GeneralCallback generalCallback;
            for (int i = 0; i < size; i++) {
                generalCallback = callbacks.get(i);
                if (generalCallback != null) {
                    generalCallback.onResult(result);
                }
            }
        }
    }

    /**
     * Returns true when the key has never been written, so a fresh install counts as the first
     * play.
     */
    private boolean getFirstPlayAlbumValue() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(FIRST_PLAY_ALBUM_XML_NAME, Activity.MODE_PRIVATE);
        //默认第一次播放专辑
        boolean value = sharedPreferences.getBoolean(FIRST_PLAY_ALBUM_VALUE, true);
        return value;
    }

    private void setFirstPlayAlbumValue(boolean value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(FIRST_PLAY_ALBUM_XML_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_PLAY_ALBUM_VALUE, value);
        // apply() writes asynchronously and exists from API 9; older versions fall back to the
        // blocking commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * mContext must be set before the preference read, and bindService runs last, so the binder is
     * still null when the constructor returns.
     */
    private PlayerManager(Context context) {
        mContext = context;
        isFirstPlay = getFirstPlayAlbumValue();
        mPlayRunnable = new PlayRunnable(this);

        bindService();
    }

    /**
     * Double-checked lazy creation; an Activity context is swapped for its application context so
     * that the singleton does not hold an Activity. The context passed on later calls is ignored.
     */
    public static PlayerManager getInstance(Context context) {
        if (mPlayerManager == null) {
            synchronized (PlayerListManager.class) {
                if (mPlayerManager == null) {
                    context = context instanceof Activity ? context.getApplicationContext() : context;
                    mPlayerManager = new PlayerManager(context);
                }
            }
        }

        return mPlayerManager;
    }

    /**
     * Order matters: pending handler work is dropped first, then the player is released and the
     * service unbound. The binder field stays set after unbinding because only
     * onServiceDisconnected clears it, so the own listener can still be detached afterwards. The
     * final play-end report is sent only if the player was enabled.
     */
    @Override
    public void destroy() {
        if (!isPlayerManagerDestroyed) {
            isPlayerManagerDestroyed = true;
            mHandler.removeCallbacksAndMessages(null);

            release();
            unBindService();
            if (mGetContentGeneralCallbacks != null && mGetContentGeneralCallbacks.size() > 0) {
                mGetContentGeneralCallbacks.clear();
            }
            if (mStartPlayGeneralCallbacks != null && mStartPlayGeneralCallbacks.size() > 0) {
                mStartPlayGeneralCallbacks.clear();
            }
            BroadcastRadioPlayerManager.getInstance().destroy();
            removeSelfPlayerStateListener();
            if (isPlayerEnable) {
                reportCurrentPlayEnd();
            }
            StatisticsManager.getInstance().stopDataAnalysisManager();
        }
    }

    private void bindService() {
        Intent intent = new Intent(mContext, PlayerService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later in
        // mPlayerServiceConnection.
        mContext.bindService(intent, mPlayerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinding a connection that is not bound throws IllegalArgumentException; every failure is
     * printed and swallowed so destroy can carry on.
     */
    private void unBindService() {
        try {
            mContext.unbindService(mPlayerServiceConnection);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches directly when connected; otherwise the listener is queued once for
     * onServiceConnected.
     */
    public void addPlayerStateListener(IPlayerStateListener iPlayerStateListener) {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.addPlayerStateListener(iPlayerStateListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            if (!mUnAddedPlayerStateListeners.contains(iPlayerStateListener)) {
                mUnAddedPlayerStateListeners.add(iPlayerStateListener);
            }
        }
    }

    /**
     * Only acts on a connected binder; a listener still waiting in the pending queue is left
     * there.
     */
    public void removePlayerStateListener(IPlayerStateListener iPlayerStateListener) {
        if (mPlayerBinder != null) {
            try {
                mPlayerBinder.removePlayerStateListener(iPlayerStateListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same connect-or-queue rule as addPlayerStateListener, for download progress listeners.
     */
    public void regDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        if (mPlayerBinder != null) {
            mPlayerBinder.addDownloadProgressListener(onDownloadProgressListener);
        } else {
            if (!mUnAddedOnDownloadProgressListener.contains(onDownloadProgressListener)) {
                mUnAddedOnDownloadProgressListener.add(onDownloadProgressListener);
            }
        }
    }

    public void unRegDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        if (mPlayerBinder != null) {
            mPlayerBinder.removeDownloadProgressListener(onDownloadProgressListener);
        }
    }


    /**
     * Moves the queue index to the item first, so next and previous navigation continue from it,
     * then starts it.
     */
    public void play(PlayItem playItem) {
        PlayerListManager.getInstance().setCurPlayItemIndex(playItem);
        start(playItem);
    }

    /**
     * Shared start path: it turns off broadcast playback and marks this player enabled. If the
     * same audio id is already playing or paused and auto-play has not completed, the current
     * player is kept and only resumed when paused. Otherwise it resets the position baseline and
     * radio index, fixes the start position and queues a new-play message.
     */
    private void start(PlayItem playItem) {
        isSeekEvent = false;
        isPlayerEnable = true;
        BroadcastRadioPlayerManager.getInstance().disableBroadcastPlayer();

        PlayerListManager playerListManager = PlayerListManager.getInstance();
        if (mPrePlayItem != null
                && playItem.getAudioId() == mPrePlayItem.getAudioId()
                && !playerListManager.isAutoPlayComplete()
                && (isPlaying() || isPaused())) {
            if (isPaused()) {
                play();
            }
        } else {
            mCurrentPosition = 0;
            PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
            playerRadioListManager.resetRadioIndex(playItem);
            playerListManager.setAutoPlayComplete(false);

            PlayerRadioListItem playerRadioListItem = playerRadioListManager.getCurRadioItem();
            if (playerRadioListItem != null && "3".equals(playerRadioListItem.getRadioType())) {
                playItem.setPosition(0);
            } else {
                long posInItem = playItem.getPosition();
                // A saved position at or past the duration restarts from 0, e.g. position 120000
                // with duration 120000 becomes 0, while 30000 of 120000 is kept.
                posInItem = posInItem >= playItem.getDuration() ? 0 : posInItem;
                playItem.setPosition((int) posInItem);
            }

            // Clearing every pending message and runnable first means only the newest start
            // request reaches the handler, and any delayed failure retry is cancelled too.
            mHandler.removeCallbacksAndMessages(null);
            Message message = mHandler.obtainMessage(MSG_START_NEW_PLAY);
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_PLAY_ITEM, playItem);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void play() {
        // Resumes the binder's current item; the progress baseline is reset so the paused interval
        // is not counted as played time.
        if (mPlayerBinder != null) {
            isSeekEvent = false;
            mPrePositionGottedTime = 0L;
            mCurrentPosition = 0;
            try {
                mPlayerBinder.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts the queue's current item, or when the queue has no current item, moves to the next
     * one through the normal next-item path.
     */
    public void playStart() {
        PlayerListManager playerListManager = PlayerListManager.getInstance();
        PlayItem playItem = playerListManager.getCurPlayItem();
        mCurrentPosition = 0;
        if (playItem == null) {
            playNextAudio(false);
        } else {
            start(playItem);
        }
    }

    /**
     * True when connected and the binder is not in state 4, the same state isPaused checks;
     * switchPlayerStatus uses it to choose between a full restart and a plain resume.
     */
    public boolean canReStartPlayer() {
        try {
            return mPlayerBinder != null ?
                    !mPlayerBinder.isState(4) : false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the binder is in state 3; it is false while the service is not connected.
     */
    public boolean isPlayerFailed() {
        try {
            return mPlayerBinder != null ?
                    mPlayerBinder.isState(3) : false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the underlying player and clears the progress baseline and seek flag; the auto-play
     * end of a playlist uses this to leave the last item ready to play from position 0.
     */
    @Override
    public void reset() {
        if (mPlayerBinder != null) {
            mCurrentPosition = 0;
            mPrePositionGottedTime = 0L;
            isSeekEvent = false;

            try {
                mPlayerBinder.reset();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the underlying player with the same local resets as reset(); destroy calls it before
     * unbinding the service.
     */
    @Override
    public void release() {
        if (mPlayerBinder != null) {
            mCurrentPosition = 0;
            mPrePositionGottedTime = 0L;
            isSeekEvent = false;

            try {
                mPlayerBinder.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only pauses when isPlaying is true, so pausing while disabled or already paused does nothing
     * at the binder.
     */
    @Override
    public void pause() {
        if (mPlayerBinder != null) {
            isSeekEvent = false;
            mCurrentPosition = 0;
            mPrePositionGottedTime = 0L;
            try {
                if (isPlaying()) {
                    mPlayerBinder.pause();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain pass-through to the binder with none of the local progress resets that play() does.
     */
    public void continuePlay() {
        if (mPlayerBinder != null) {
            mPlayerBinder.continuePlay();
        }
    }

    /**
     * Seeks only when there is a current item that is offline or the network is up, and clamps the
     * target to 3 seconds before the end: with duration 200000 a request for 199000 becomes
     * 197000, and with duration 2000 the limit becomes 0.
     */
    @Override
    public void seek(int msec) {
        PlayerListManager playerListManager = PlayerListManager.getInstance();
        PlayItem playItem = playerListManager.getCurPlayItem();
        if (playItem != null && ((playItem.getIsOffline()) || NetworkUtil.isNetworkAvailable(mContext))) {
            if (mPlayerBinder != null) {
                int duration = playItem.getDuration() - 3000 < 0 ? 0 :
                        playItem.getDuration() - 3000;
                try {
                    mPlayerBinder.seek(msec > duration ? duration : msec);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stop() {
        if (mPlayerBinder != null) {
            mCurrentPosition = 0;
            mPlayerBinder.stop();
            isSeekEvent = false;
            mPrePositionGottedTime = 0L;
        }
    }

    /**
     * False whenever the player is disabled, even if the binder itself is paused.
     */
    public boolean isPaused() {
        try {
            return mPlayerBinder != null && isPlayerEnable ?
                    mPlayerBinder.isState(4) : false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return (mPlayerBinder != null && mPlayerBinder.isPlaying()) && isPlayerEnable;
    }

    /**
     * True only when connected and the binder is in state 2 or state 4.
     */
    public boolean canSwitchNextOrPre() {
        try {
            if (mPlayerBinder != null) {
                return mPlayerBinder.isState(2) ||
                        mPlayerBinder.isState(4);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Play/pause toggle; when not playing, it re-enables the player, re-attaches its own listener,
     * and restarts the current item through playStart when canReStartPlayer is true, or else
     * resumes with play().
     */
    @Override
    public void switchPlayerStatus() {
        if (isPlaying()) {
            pause();
        } else {
            isPlayerEnable = true;
            addPlayerStateListener(mPlayerStateListener);

            if (canReStartPlayer()) {
                playStart();
            } else {
                play();
            }
        }
    }

    @Override
    public void playPre() {
        final PlayerListManager playerListManager = PlayerListManager.getInstance();
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        PlayerRadioListItem playerRadioListItem = playerRadioListManager.getCurRadioItem();
        if (playerRadioListItem != null) {
            // Clears the next-page flag that playNextAudio sets, before the list manager moves
            // backward.
            playerRadioListItem.setbGetNextPage(false);
        }
        playerListManager.decreaseIndex(new OnPlayItemInfoListener() {
            @Override
            public void onPlayItemReady(PlayItem playItem) {
                start(playItem);
                notifyGetContent(true);
            }

            @Override
            public void onPlayItemUnavailable() {
                final PlayerRadioListItem playerRadioListItem = PlayerRadioListManager.getInstance().getCurRadioItem();
                if (playerRadioListItem == null) {
                    notifyGetContent(false);
                } else {
                    int curPlayRadioType = playerRadioListItem.getmPlayRadioType();
                    if (curPlayRadioType != 1
                            && curPlayRadioType != 2) {
                        if ("3".equals(playerRadioListItem.getRadioType())) {
                            notifyGetContent(false);
                        } else {
                            if (checkIsOffline() && playerListManager.isDefaultMode()) {
                                notifyGetContent(false);
                            } else {
                                PlayerRadioListManager.getInstance().
                                        fetchMorePlaylist(new OnPlayItemInfoListener() {
                                            @Override
                                            public void onPlayItemReady(PlayItem item) {
                                                start(item);
                                                notifyGetContent(true);
                                            }

                                            @Override
                                            public void onPlayItemReady(List<PlayItem> data) {
                                                notifyGetContent(true);
                                            }

                                            @Override
                                            public void onPlayItemUnavailable() {
                                                notifyGetContent(false);
                                            }
                                        }, false, false);
                            }
                        }
                    } else {
                        notifyGetContent(false);
                    }
                }
            }

            @Override
            public void onPlayItemReady(List<PlayItem> data) {
                notifyGetContent(true);
            }
        });
    }

    @Override
    public void playNext() {
        playNextAudio(false);
    }

    /**
     * Manual next: byHand is passed as true along with the auto-play flag.
     */
    private void playNextAudio(boolean bAutoPlay) {
        playNextAudio(bAutoPlay, true);
    }

    /**
     * Moves forward in the queue; if no item is available, play types 1 to 3 end the request,
     * while other types fetch more of the playlist from the radio list manager and start its first
     * item.
     */
    private void playNextAudio(final boolean bAutoPlay, boolean byHand) {
        final PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        final PlayerRadioListItem playerRadioListItem = playerRadioListManager.getCurRadioItem();
        if (playerRadioListItem == null) {
            notifyGetContent(false);
        } else {
            playerRadioListItem.setbGetNextPage(true);
            final PlayerListManager playerListManager = PlayerListManager.getInstance();
            playerListManager.increaseIndex(new OnPlayItemInfoListener() {
                @Override
                public void onPlayItemReady(PlayItem playItem) {
                    start(playItem);
                    notifyGetContent(true);
                }

                @Override
                public void onPlayItemReady(List<PlayItem> data) {
                    notifyGetContent(true);
                }

                @Override
                public void onPlayItemUnavailable() {

                    int curPlayRadioType = playerRadioListItem.getmPlayRadioType();

                    if (curPlayRadioType == 1
                            || curPlayRadioType == 2
                            || curPlayRadioType == 3) {
                        // For play types 1 to 3 the request reports false; if the last item's
                        // radio has its full playlist, the update listener's unavailable callback
                        // (an empty body) is called, otherwise only the queue position is
                        // advanced.
                        final PlayItem playItem = PlayerListManager.getInstance().getLastPlayItem();
                        PlayerRadioListItem radioListItem = null;
                        if (playItem != null) {
                            radioListItem = PlayerRadioListManager.getInstance().getRadioListByRadioId(playItem.getAlbumId());
                        }

                        notifyGetContent(false);

                        if (radioListItem != null && radioListItem.getIsAllPlaylistDownloaded()) {
                            if (mUpdateOnRadioItemReadyListener != null) {
                                mUpdateOnRadioItemReadyListener.onRadioItemUnavailable();
                            }
                        } else {
                            playerListManager.increasePosition();
                        }
                    } else {
                        PlayerRadioListManager.getInstance().
                                fetchMorePlaylist(new OnPlayItemInfoListener() {
                                    @Override
                                    public void onPlayItemReady(PlayItem item) {
                                        start(item);
                                        notifyGetContent(true);
                                    }

                                    @Override
                                    public void onPlayItemReady(List<PlayItem> data) {
                                        notifyGetContent(true);
                                    }

                                    @Override
                                    public void onPlayItemUnavailable() {
                                        PlayerListManager playerListManager =
                                                PlayerListManager.getInstance();
                                        ArrayList<PlayItem> playItems = playerListManager.getPlayList();
                                        int curPlayPos = playerListManager.getCurPosition();
                                        // Auto-play past the last item, e.g. 10 items at index 9
                                        // (the local index becomes 10, equal to the size): the
                                        // current item's position is set to 0, the player reset
                                        // and the request counted as handled instead of failed.
                                        if (bAutoPlay && playItems != null && playItems.size() == ++curPlayPos) {
                                            PlayItem curPlayItem = PlayerListManager.getInstance().getCurPlayItem();
                                            if (curPlayItem != null) {
                                                curPlayItem.setPosition(0);
                                            }
                                            reset();
                                            notifyGetContent(true);
                                        } else {
                                            notifyGetContent(false);
                                        }
                                    }
                                }, bAutoPlay, false);
                    }
                }
            }, bAutoPlay, byHand);
        }

    }

    /**
     * False when there is no current radio item.
     */
    private boolean checkIsOffline() {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        PlayerRadioListItem playerRadioListItem = playerRadioListManager.getCurRadioItem();
        return playerRadioListItem != null ? playerRadioListItem.getIsOffline() : false;
    }

    /**
     * Created once in the constructor and reused for every start request; its item field carries
     * the item to start.
     */
    private PlayRunnable mPlayRunnable;


    /**
     * Holds the manager only weakly, so a task queued on the executor does not keep the manager
     * alive on its own.
     */
    static class PlayRunnable implements Runnable {

        public PlayItem mPlayItem;

        private WeakReference<PlayerManager> mWPlayerManager;

        public PlayRunnable(PlayerManager playerManager) {
            mWPlayerManager = new WeakReference<PlayerManager>(playerManager);
        }

        @Override
        public void run() {

            // Lowers this executor thread's priority to background for the bookkeeping below.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            PlayerManager playerManager = mWPlayerManager.get();
            if (mPlayItem != null && playerManager != null) {
                // Start listeners run on the executor thread, not on the main thread.
                playerManager.notifyStartPlayItem(mPlayItem);
                // The binder start is posted to the main looper after earlier binder starts still
                // pending are removed. Pending start requests are kept, so a newer item still plays.
                playerManager.mHandler.removeCallbacksAndMessages(this);
                playerManager.mHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        playerManager.mHandler.removeCallbacks(this);
                        // The manager is looked up again from the weak reference at the moment the
                        // posted start runs on the main thread.
                        PlayerManager playerManager = mWPlayerManager.get();
                        if (playerManager != null) {
                            try {
                                playerManager.mPlayerBinder.start(mPlayItem);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, this, SystemClock.uptimeMillis());

                // The end of the previous item is reported only when both the item and its radio
                // were recorded, then both are replaced by the item just started.
                if (playerManager.mPrePlayItem != null && playerManager.mPreRadioItem != null) {
                    playerManager.reportPlayEnd(playerManager.mPrePlayItem, playerManager.mPreRadioItem);
                }

                playerManager.mPrePlayItem = mPlayItem;
                playerManager.mPreRadioItem = PlayerRadioListManager.getInstance().getCurRadioItem();

                // Only the preference is cleared here; the in-memory flag stays true until
                // reportPlayEnd, so the first item's end report still carries remarks4 "1".
                if (playerManager.isFirstPlay) {
                    playerManager.setFirstPlayAlbumValue(false);
                }
            }
        }
    }

    /**
     * Sends the play-end event: play time in seconds is milliseconds / 1000 + 1, e.g. 45300 ms
     * gives 46; event type is "0" for offline and "1" for online; remarks2 is the start time in
     * seconds. Afterwards the first-play flag and played time are reset for the next item.
     */
    private void reportPlayEnd(PlayItem playItem, PlayerRadioListItem playerRadioListItem) {
        if (playItem != null && playerRadioListItem != null) {
            CommonEvent commonEvent = new CommonEvent();
            commonEvent.setEventCode("101010");
            commonEvent.setRadioid(String.valueOf(playerRadioListItem.getRadioId()));
            commonEvent.setAudioid(String.valueOf(playItem.getAudioId()));
            commonEvent.setPlaytime(String.valueOf(mAudioPlayedTime / 1000 + 1));
            commonEvent.setEventType(playItem.getIsOffline() ? "0" : "1");
            commonEvent.setRemarks1("player");
            commonEvent.setRemarks2(String.valueOf(mAudioStartPlayTime / 1000));
            commonEvent.setRemarks4(isFirstPlay ? "1" : "0");
            StatisticsManager.getInstance().reportEventToServer(commonEvent);

            isFirstPlay = false;
            mAudioPlayedTime = 0;
        }
    }

    /**
     * Reports the end of whatever is current in the queue and radio list; destroy uses it for the
     * item still playing.
     */
    private void reportCurrentPlayEnd() {
        reportPlayEnd(PlayerListManager.getInstance().getCurPlayItem(), PlayerRadioListManager.getInstance().getCurRadioItem());
    }

    /**
     * Rebuilds the queue from the radio list manager and starts at the index it returns; an index
     * outside the list, such as 3 for a list of 3 items, counts as failure.
     */
    private void recreatePlaylistAndPlay(final GeneralCallback<Boolean> generalCallback) {
        /**
         *   重新创建播放列表
         */
        PlayerRadioListManager.getInstance().recreatePlaylist(new PlayerRadioListManager.OnPlaylistInfoListener() {
            @Override
            public void onPlaylistReady(List<PlayItem> playItems, int startPlayIndex) {
                if (playItems.size() > startPlayIndex) {
                    start(playItems.get(startPlayIndex));
                    notifyGetContent(true);
                    if (generalCallback != null) {
                        generalCallback.onResult(true);
                    }
                } else {
                    notifyGetContent(false);
                    if (generalCallback != null) {
                        generalCallback.onResult(false);
                    }
                }
            }

            @Override
            public void onPlaylistError(int errorCode) {
                notifyGetContent(false);
                if (generalCallback != null) {
                    generalCallback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Registers the radio and starts whatever the queue's current item is, so the caller must fill
     * the queue and set its index first.
     */
    private void playRadioFromDetail(PlayerRadioListItem playerRadioListItem) {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        playerRadioListManager.addRadio(playerRadioListItem);
        PlayerListManager playerListManager = PlayerListManager.getInstance();
        PlayItem playItem = playerListManager.getCurPlayItem();
        if (playItem != null) {
            start(playItem);
            notifyGetContent(true);
        } else {
            notifyGetContent(false);
        }
    }

    /**
     * A playlist with more than one item replaces the queue and starts its current item; with zero
     * or one item the full playlist is rebuilt through recreatePlaylistAndPlay.
     */
    private void playRadio(PlayerRadioListItem playerRadioListItem, GeneralCallback<Boolean> generalCallback) {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        playerRadioListManager.addRadio(playerRadioListItem);
        List<PlayItem> playItems = playerRadioListItem.getPlayList();
        disableOtherPlayer();
        if (playItems != null && playItems.size() > 1) {
            PlayerListManager playerListManager = PlayerListManager.getInstance();

            playerListManager.clearPlayList();
            playerListManager.addPlaylist(playItems);
            final PlayerListManager playerListManager2 = PlayerListManager.getInstance();

            start(playerListManager2.getCurPlayItem());
            notifyGetContent(true);
            if (generalCallback != null) {
                generalCallback.onResult(true);
            }

        } else {
            recreatePlaylistAndPlay(generalCallback);
        }
    }

    /**
     * Resumes playback from a history entry: the lists are cleared and a one-item breakpoint radio
     * is built. Online, playRadio rebuilds the playlist; offline, the single packaged item is
     * queued and started directly, and a missing item reports false.
     */
    public void playAudio(HistoryItem historyItem, final GeneralCallback<Boolean> generalCallback) {
        enablePlayer();
        if (historyItem == null) {
            notifyGetContent(false);
            if (generalCallback != null) {
                generalCallback.onResult(false);
            }
        } else {
            clearPlayerList();
            PlayerRadioListItem playerRadioListItem = packagePlayerRadioList(historyItem, true);
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                playRadio(playerRadioListItem, generalCallback);
            } else {
                PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
                playerRadioListManager.addRadio(playerRadioListItem);
                List<PlayItem> playItemList = playerRadioListItem.getPlayList();
                if (playItemList == null || playItemList.size() == 0) {
                    notifyGetContent(false);
                    if (generalCallback != null) {
                        generalCallback.onResult(false);
                    }
                } else {
                    PlayItem playItem = playItemList.get(0);
                    PlayerListManager playerListManager = PlayerListManager.getInstance();
                    playerListManager.addPlaylist(playItemList);
                    start(playItem);
                    notifyGetContent(true);
                    if (generalCallback != null) {
                        generalCallback.onResult(true);
                    }
                }
            }
        }
    }


    /**
     * Turns a history entry into a one-item radio; the audio id falls back to 0 when it is not all
     * digits, and the radio id must be numeric or parseLong throws.
     */
    private PlayerRadioListItem packagePlayerRadioList(HistoryItem historyItem, boolean isBreakPoint) {
        long audioId = 0L;
        String id = historyItem.getAudioId();
        if (StringUtil.isDigitsOnly(id)) {
            try {
                audioId = Long.parseLong(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PlayerRadioListItem playerRadioListItem = new PlayerRadioListItem();
        playerRadioListItem.setmIsBreakPointRadio(isBreakPoint);
        playerRadioListItem.setRadioType(historyItem.getType());
        playerRadioListItem.setRadioId(Long.parseLong(historyItem.getRadioId()));
        playerRadioListItem.setRadioName(historyItem.getRadioTitle());
        playerRadioListItem.setmAudioId(audioId);
        playerRadioListItem.setTypeId(historyItem.getTypeId());
        String picUrl = UrlUtil.getCustomPicUrl("/550_550", historyItem.getPicUrl());
        playerRadioListItem.setPicUrl(picUrl);
        playerRadioListItem.setPlaylistGeneratedMode(2);
        playerRadioListItem.setPlayMode(2);
        int orderMode = historyItem.getOrderMode();
        // An order mode of -1 is replaced by 1.
        playerRadioListItem.setOrderMode(orderMode == -1 ? 1 : orderMode);

        PlayItem playItem = new PlayItem();
        playItem.setAudioId(audioId);
        playItem.setTitle(historyItem.getAudioTitle());
        playItem.setIsOffline(historyItem.isOffline());
        playItem.setPlayUrl(historyItem.getPlayUrl());
        playItem.setOfflinePlayUrl(historyItem.getOfflinePlayUrl());
        long playedTime = historyItem.getPlayedTime();
        long audioDuration = historyItem.getDuration();
        // Resumes 5 seconds before the saved point, or from the start when it was played to the
        // end: 65000 of 180000 gives 60000, 3000 gives -2000 and is clamped to 0, and 180000 of
        // 180000 gives 0.
        long playedTimeGet = playedTime == audioDuration ? 0 : playedTime - 5000;
        if (playedTimeGet < 0) {
            playedTimeGet = 0;
        }
        playItem.setPosition((int) (playedTimeGet));
        playItem.setDuration((int)(audioDuration));
        playItem.setOrderNum((int) historyItem.getOrderNum());
        playItem.setAlbumName(historyItem.getRadioTitle());
        playItem.setShareUrl(historyItem.getShareUrl());
        playItem.setAlbumPic(picUrl);
        playItem.setAlbumId(Long.parseLong(historyItem.getRadioId()));
        playItem.setDataSrc(1);

        ArrayList<PlayItem> playItems = new ArrayList<>();
        playItems.add(playItem);
        playerRadioListItem.setPlayList(playItems);
        return playerRadioListItem;
    }

    /**
     * Empties the radio list, its lookup map and the play queue together, so no stale item
     * survives a new request.
     */
    public void clearPlayerList() {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        playerRadioListManager.clearRadioList();
        playerRadioListManager.clearHashMapData();

        PlayerListManager playerListManager = PlayerListManager.getInstance();
        playerListManager.clearPlayList();
    }

    /**
     * Builds a radio item from a RadioBean and fills the queue from its audio list when it has
     * one; otherwise playRadio fetches the playlist.
     */
    private void playRadioSelf(RadioBean radioBean) {
        PlayerRadioListItem playerRadioListItem = new PlayerRadioListItem();
        playerRadioListItem.setIsOffline(radioBean.isOffline());
        String radioType = radioBean.getRadioType();
        int startItemPosition = radioBean.getPosition();
        playerRadioListItem.setRadioType(radioType);
        playerRadioListItem.setRadioId(radioBean.getRadioId());
        playerRadioListItem.setRadioName(radioBean.getRadioName());
        long audioId = radioBean.getAudioId();
        playerRadioListItem.setmAudioId(audioId);
        playerRadioListItem.setmCurrentPlayAudioId(audioId);

        String picUrl = radioBean.getRadioPic();
        picUrl = UrlUtil.getCustomPicUrl("/550_550", picUrl);
        playerRadioListItem.setPicUrl(picUrl);
        playerRadioListItem.setPlaylistGeneratedMode(2);
        playerRadioListItem.setPlayMode(2);
        playerRadioListItem.setStartItemIndex(startItemPosition);
        ArrayList<AudioInfo> audioInfos = radioBean.getAudioInfos();
        // For radio type "0", page numbers drive paging: both -1 means the whole playlist is
        // present; a next page of 0 or less means none, and with no audios a positive next page is
        // forced to 1. A previous page of 1 or less means none, e.g. next 3 and previous 1 gives
        // nextPage 3 with havePre 0.
        if ("0".equals(radioType)) {
            playerRadioListItem.setOrderMode(radioBean.getOrderMode());
            int nextPageCount = radioBean.getNextPageNum();
            int prePageCount = radioBean.getPrePageNum();
            if (nextPageCount != -1 || prePageCount != -1) {
                if (nextPageCount <= 0) {
                    playerRadioListItem.setHaveNext(0);
                } else {
                    if (audioInfos == null || audioInfos.size() == 0) {
                        nextPageCount = 1;
                    }
                    playerRadioListItem.setNextPage(nextPageCount);
                }
                if (prePageCount <= 1) {
                    playerRadioListItem.setHavePre(0);
                } else {
                    playerRadioListItem.setHavePre(1);
                    playerRadioListItem.setPrePage(prePageCount);
                }
            } else {
                playerRadioListItem.setIsAllPlaylistDownloaded(true);
            }
        } else {
            // 设置clockiD和typeId
            playerRadioListItem.setClockId(radioBean.getClockId());
            playerRadioListItem.setTypeId(radioBean.getTypeId());
        }

        // Saved positions are looked up in the existing queue before clearPlayerList empties it,
        // so resumed progress carries over into the new items.
        if (audioInfos != null && audioInfos.size() > 0) {
            ArrayList<PlayItem> playItems = new ArrayList<>();
            PlayerListManager playerListManager = PlayerListManager.getInstance();
            int size = audioInfos.size();
            PlayItem playItem;
            for (int i = 0; i < size; i++) {
                playItem = PlayItem.translateToPlayItem(audioInfos.get(i));
                if (playItem != null) {
                    PlayItem playItem1 = playerListManager.getPlayItemByAudioId(playItem.getAudioId());
                    if (playItem1 != null && playItem1.getPosition() != 0) {
                        playItem.setPosition(playItem1.getPosition());
                    }
                    playItems.add(playItem);
                }
            }
            clearPlayerList();
            playerRadioListItem.setPlayList(playItems);
            // The start index is set before the items are added, and playRadioFromDetail then
            // starts the item at that index.
            playerListManager.setCurPlayItemIndex(startItemPosition);
            playerListManager.addPlaylist(playItems);
            playRadioFromDetail(playerRadioListItem);
        } else {
            clearPlayerList();
            // Without an audio list, the bean's current audio becomes a one-item playlist; with
            // zero or one item playRadio rebuilds the full list from the radio list manager.
            if(radioBean != null && radioBean.getCurAudioInfo() != null) {
                PlayItem playItem = PlayItem.translateToPlayItem(radioBean.getCurAudioInfo());
                ArrayList<PlayItem> playItems = new ArrayList<>();
                playItems.add(playItem);
                playerRadioListItem.setPlayList(playItems);
                playRadio(playerRadioListItem, null);
            } else {
                playRadio(playerRadioListItem, null);
            }
        }
    }

    /**
     * Enables this player first; a null bean reports false without touching the queue.
     */
    public void playRadio(RadioBean radioBean) {
        enablePlayer();
        if (radioBean == null) {
            notifyGetContent(false);
        } else {
            playRadioSelf(radioBean);
        }
    }

    /**
     * Sends a buffering statistics event; the DNS type address is the first entry of a
     * comma-separated list, e.g. "a,b" gives "a". The start event uses code "300030"; the end
     * event uses "300022" with the stall in seconds since mPrePositionGottedTime, e.g. from 100000
     * to 103500 gives 3.
     */
    private void reportBuffering(PlayItem playItem, boolean bufferingStart) {
        if (playItem != null) {
            String eventCode;
            String eventType;
            String radioId;
            String audioId;
            String dns;
            String dnsAddress;
            dnsAddress = playItem.getDnsAddress();
            String dnsTypeAddress;

            eventType = isSeekEvent ? "1" : "0";
            dns = DeviceUtil.getDeviceDns();
            dnsTypeAddress = null;
            if (!TextUtils.isEmpty(dnsAddress)) {
                if (dnsAddress.contains(",")) {
                    String[] dnsAddresses = dnsAddress.split(",");
                    if (dnsAddresses != null && dnsAddresses.length > 0) {
                        dnsTypeAddress = dnsAddresses[0];
                    }
                } else {
                    dnsTypeAddress = dnsAddress;
                }
            }
            CommonEvent event = new CommonEvent();
            radioId = String.valueOf(playItem.getAlbumId());
            audioId = String.valueOf(playItem.getAudioId());
            event.setRadioid(radioId);
            event.setAudioid(audioId);
            event.setEventType(eventType);
            event.setRemarks1(dns);
            event.setRemarks2(playItem.getPlayUrl());
            event.setRemarks3(dnsAddress);
            event.setRemarks4(dnsTypeAddress);

            if (bufferingStart) {
                eventCode = "300030";
            } else {
                eventCode = "300022";
                event.setPlaytime(String.valueOf((SystemClock.elapsedRealtime()
                        - mPrePositionGottedTime) / SEC_DIVISOR));
                // The seek flag is cleared once its buffering end has been reported, so later
                // stalls count as plain buffering.
                isSeekEvent = false;
            }

            event.setEventCode(eventCode);
            StatisticsManager.getInstance().reportEventToServer(event);
        }
    }

    private void startToPlayRadio(CommonRadioBase commonRadioBase) {
        if (commonRadioBase == null) {
            notifyGetContent(false);
        } else {
            startToPlayRadioSelf(commonRadioBase);
        }
    }

    /**
     * Replaces the radio list with the fetched radio data and builds a new playlist from it; the
     * start index must fall inside the list returned.
     */
    private void startToPlayRadioSelf(CommonRadioBase commonRadioBase) {
        PlayerRadioListManager playerRadioListManager = PlayerRadioListManager.getInstance();
        playerRadioListManager.clearHashMapData();
        playerRadioListManager.clearRadioList();
        playerRadioListManager.appendSmartRadioDataToRadioList(commonRadioBase);
        PlayerRadioListManager.getInstance().recreatePlaylist(new PlayerRadioListManager.OnPlaylistInfoListener() {
            @Override
            public void onPlaylistReady(List<PlayItem> playItems, int startPlayIndex) {
                if (playItems.size() > startPlayIndex) {
                    start(playItems.get(startPlayIndex));
                    notifyGetContent(true);
                } else {
                    notifyGetContent(false);
                }
            }

            @Override
            public void onPlaylistError(int errorCode) {
                notifyGetContent(false);
            }
        });
    }

    /**
     * The search type is turned into its string form and routed by playByResourceId.
     */
    public void playVoiceSearchResult(VoiceSearchData searchData) {
        playByResourceId(searchData.getId(), String.valueOf(searchData.getType()));
    }

    /**
     * Collects the ids of entries whose type equals "1" into one comma-joined string with a
     * trailing comma, e.g. ids 5 and 7 give "5,7,"; if none match, false is reported without a
     * request.
     */
    public void playVoiceSearchListsResult(ArrayList<VoiceSearchData> searchDataArrayList) {
        if (searchDataArrayList == null) {
            notifyGetContent(false);
        } else {
            AudioDao audioDao = new AudioDao(PlayerManager.class.getCanonicalName());
            StringBuilder audioIds = new StringBuilder();
            int size = searchDataArrayList.size();
            VoiceSearchData voiceSearchData;
            for (int i = 0; i < size; i++) {
                voiceSearchData = searchDataArrayList.get(i);
                if (voiceSearchData == null) {
                    continue;
                }
                if ("1".equals(voiceSearchData.getType())) {
                    audioIds.append(voiceSearchData.getId()).append(",");
                }
            }

            if (audioIds.length() == 0) {
                notifyGetContent(false);
            } else {
                audioDao.getAudiosInfo(audioIds.toString(), new JsonResultCallback<CommonListResponse<AudioInfo>>() {
                    @Override
                    public void onResult(Object data) {
                        // Only a non-empty ArrayList result is played; any other result or an
                        // error reports false.
                        if (data instanceof ArrayList) {
                            ArrayList<AudioInfo> audioInfos = (ArrayList<AudioInfo>) data;
                            if (audioInfos.size() > 0) {
                                playAudioList(audioInfos);
                            } else {
                                notifyGetContent(false);
                            }
                        } else {
                            notifyGetContent(false);
                        }

                    }

                    @Override
                    public void onError(int i) {
                        notifyGetContent(false);
                    }
                });
            }

        }
    }

    /**
     * Groups the audios by album id in first-seen order, sorts each group by order number and
     * joins them into one queue, e.g. A1(album 10, order 2), B1(album 20), A2(album 10, order 1)
     * gives A2, A1, B1. Groups whose radio item is already in the radio list are skipped, and an
     * empty result reports false.
     */
    private void playAudioList(ArrayList<AudioInfo> audioInfos) {

        PlayerManager playerManager = PlayerManager.getInstance(mContext);
        playerManager.enablePlayer();
        playerManager.clearPlayerList();

        PlayerListManager playerListManager = PlayerListManager.getInstance();

        if (audioInfos != null && audioInfos.size() != 0) {
            LinkedHashMap<Long, PlayerRadioListItem> albumRadioListItemHashMap = new LinkedHashMap<Long, PlayerRadioListItem>();
            PlayerRadioListItem radioListItem;
            PlayItem playItem;
            long radioId;
            for (AudioInfo audioInfo : audioInfos) {
                if (audioInfo == null) {
                    continue;
                }

                playItem = PlayItem.translateToPlayItem(audioInfo);
                radioId = playItem.getAlbumId();
                radioListItem = albumRadioListItemHashMap.get(radioId);
                playItem.setIsOffline(false);
                if (radioListItem == null) {
                    // Each album group becomes a fully downloaded radio item with no previous or
                    // next pages, so navigation stays inside the given audios.
                    radioListItem = new PlayerRadioListItem();
                    radioListItem.setHavePre(0);
                    radioListItem.setIsOffline(false);
                    radioListItem.setRadioType("0");
                    radioListItem.setIsAllPlaylistDownloaded(true);
                    radioListItem.setHaveNext(0);
                    radioListItem.setRadioId(playItem.getAlbumId());
                    radioListItem.setRadioName(playItem.getAlbumName());
                    radioListItem.setmAudioId(playItem.getAudioId());
                    radioListItem.setPicUrl(playItem.getAlbumPic());
                    radioListItem.setPlaylistGeneratedMode(2);
                    radioListItem.setPlayMode(1);
                    radioListItem.getPlayList().add(playItem);
                    albumRadioListItemHashMap.put(radioId, radioListItem);
                } else {
                   radioListItem.getPlayList().add(playItem);
                }
            }

            Set<Long> radioIds = albumRadioListItemHashMap.keySet();
            Iterator iterator = radioIds.iterator();
            PlayerRadioListItem item;
            List<PlayerRadioListItem> radioList = PlayerRadioListManager.getInstance().getRadioList();
            LinkedList<PlayItem> playItems = new LinkedList<>();
            Comparator<PlayItem> comparator = new Comparator<PlayItem>() {
                @Override
                public int compare(PlayItem o1, PlayItem o2) {
                    return o1.getOrderNum() - o2.getOrderNum();
                }
            };
            while (iterator.hasNext()) {
                item = albumRadioListItemHashMap.get((Long) iterator.next());
                if (!radioList.contains(item)) {
                    List<PlayItem> playItems1 = item.getPlayList();
                    Collections.sort(playItems1, comparator);
                    playItems.addAll(playItems1);
                    radioList.add(item);
                }
            }

            if(playItems.size() > 0){
                playerListManager.addPlaylist(playItems);
                playerListManager.setCurPlayItemIndex(0);
                playerManager.play(playItems.get(0));
                notifyGetContent(true);
            } else {
                notifyGetContent(false);
            }
        } else {
            notifyGetContent(false);
        }
    }

    /**
     * Routes by type string: "1" audio, "0" album, "3" PGC, "11" broadcast; any other type does
     * nothing and reports nothing.
     */
    private void playByResourceId(long resourceId, String resourceType) {
        if ("1".equals(resourceType)) {
            playAudio(resourceId);
        } else if ("0".equals(resourceType)) {
            playAlbum(resourceId);
        } else if ("3".equals(resourceType)) {
            playPgc(resourceId);
        } else if("11".equals(resourceType)) {
            // Only a broadcast result reaches the get-content callbacks; broadcast errors and
            // exceptions are ignored here.
            BroadcastRadioPlayerManager.getInstance().playBroadcast(resourceId, new GeneralCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    notifyGetContent(result);
                }

                @Override
                public void onError(int errorCode) {

                }

                @Override
                public void onException(Throwable e) {

                }
            });
        }
    }

    /**
     * Id 0 reports false; otherwise the lists are cleared and the first element of the fetched
     * album list is played as a radio.
     */
    public void playAlbum(long resourceId) {
        enablePlayer();
        if (resourceId == 0L) {
            notifyGetContent(false);
        } else {
            clearPlayerList();
            PlayerRadioListManager.getInstance().fetchAlbumInfo(String.valueOf(resourceId),
                    new JsonResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (data instanceof ArrayList) {
                                ArrayList<Object> list = (ArrayList<Object>) data;
                                if (list.size() == 0) {
                                    notifyGetContent(false);
                                } else {
                                    CommonRadioBase commonRadioBase = (CommonRadioBase) list.get(0);
                                    startToPlayRadio(commonRadioBase);
                                }
                            } else {
                                notifyGetContent(false);
                            }
                        }

                        @Override
                        public void onError(int i) {
                            notifyGetContent(false);
                        }
                    });
        }
    }

    /**
     * Only a CommonRadioPGC result is played, converted through RadioBean; anything else reports
     * false.
     */
    public void playPgc(long resourceId) {
        enablePlayer();
        if (resourceId == 0L) {
            notifyGetContent(false);
        } else {
            clearPlayerList();
            PlayerRadioListManager.getInstance().fetchPgcInfo(resourceId,
                    new JsonResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (data instanceof CommonRadioPGC) {
                                playRadio(RadioBean.transformCommonRadio((CommonRadioBase) data));
                            } else {
                                notifyGetContent(false);
                            }
                        }

                        @Override
                        public void onError(int i) {
                            notifyGetContent(false);
                        }
                    });
        }
    }

    /**
     * Fetches one audio's info and plays it as a radio built from its album through the RadioBean
     * path.
     */
    public void playAudio(long resourceId) {
        enablePlayer();
        if (resourceId == 0L) {
            notifyGetContent(false);
        } else {
            clearPlayerList();
            PlayerRadioListManager.getInstance().fetchAudioInfo(resourceId,
                    new JsonResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (data instanceof AudioInfo) {
                                AudioInfo audioInfo = (AudioInfo) data;
                                PlayerManager.getInstance(mContext).playRadio(RadioBean.transformAlbumAudioInfo(audioInfo));
                            } else {
                                notifyGetContent(false);
                            }
                        }

                        @Override
                        public void onError(int i) {
                            notifyGetContent(false);
                        }
                    });
        }
    }

    /**
     * Listener this manager registers on the binder; each callback does work only while the player
     * is enabled.
     */
    private IPlayerStateListener mPlayerStateListener = new IPlayerStateListener() {
        @Override
        public void onProgress(String resourceId, int position, int duration, boolean buffering) {
            if (isPlayerEnable) {

                // Adds only forward movement since the last baseline, e.g. 10000 then 11000 adds
                // 1000, while a backward jump adds nothing and just moves the baseline.
                if (mCurrentPosition != 0) {
                    int durationPlay = position - mCurrentPosition;
                    if (durationPlay > 0) {
                        mAudioPlayedTime += durationPlay;
                    }
                }
                mCurrentPosition = position;
            }
        }

        @Override
        public void onPlayerFailed(PlayItem playItem, int what, int extra) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
                // For what -10000 with extra 0 the same item is started again after 2 seconds; a
                // later start, disablePlayer or destroy clears the handler and cancels this retry.
                if (what == -10000) {
                    switch (extra) {
                        case 0:
                            if (playItem != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHandler.removeCallbacks(this);
                                        start(playItem);
                                    }
                                }, 2000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        @Override
        public void onIdle(PlayItem playItem) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerPreparing(PlayItem playItem) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerPlaying(PlayItem playItem) {
            if (isPlayerEnable) {
                // Records the start time only on the first playing callback after a new start, so
                // resuming from pause keeps the original start time.
                if (!mCurPlayStartReported) {
                    mAudioStartPlayTime = System.currentTimeMillis();
                    mCurPlayStartReported = true;
                }
            }
        }

        @Override
        public void onPlayerPaused(PlayItem playItem) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
            }
        }

        @Override
        public void onPlayerEnd(PlayItem playItem) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
                // Advances to the next item only with the network up, a null item or an offline
                // item, so online content is not advanced while offline.
                if (NetworkUtil.isNetworkAvailable(mContext) || playItem == null || playItem.getIsOffline()) {
                    if (canAutoPlayNext) {
                        playNextAudio(canAutoPlayNext, true);
                    }
                }
            }
        }

        @Override
        public void onSeekStart(String resourceID) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
                // Marks the following buffering as seek-caused and drops the progress baseline so
                // the jump is not counted as played time.
                isSeekEvent = true;
            }
        }

        @Override
        public void onSeekComplete(String resourceID) {
        }

        @Override
        public void onBufferingStart(final PlayItem playItem) {
            if (isPlayerEnable) {
                mCurrentPosition = 0;
                // 获取当前时间点
                mPrePositionGottedTime = SystemClock.elapsedRealtime();
                new KaolaTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        reportBuffering(playItem, true);
                        return null;
                    }
                }.execute();
            }
        }

        @Override
        public void onBufferingEnd(final PlayItem playItem) {
            // End reports need a non-null item, and they run in a background task like the start
            // report.
            if (isPlayerEnable && playItem != null) {
                new KaolaTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        reportBuffering(playItem, false);
                        return null;
                    }
                }.execute();
            }
        }

    };

    public interface OnPlayingItemChangedListener {
        void onPlayingItemChanged();
    }

    public interface OnLockModeChangedListener {
        void unlock();
    }

    /**
     * Used by the radio list manager: when a radio item becomes ready, the queue's current item is
     * started; the unavailable callback has an empty body, so the call in playNextAudio ends
     * there.
     */
    PlayerRadioListManager.OnRadioItemReadyListener mUpdateOnRadioItemReadyListener =new PlayerRadioListManager.OnRadioItemReadyListener() {

        @Override
        public void onRadioItemReady() {
            PlayerListManager playerListManager = PlayerListManager.getInstance();
            PlayItem playItem = playerListManager.getCurPlayItem();
            if (playItem != null) {
                start(playItem);
            }
        }

        @Override
        public void onRadioItemUnavailable() {

        }
    };
}
