/*
 * Runs an Android service that drives the shared VLCMediaPlayClient for one current KLPlayItem and
 * relays its player events to registered listeners. Commands arrive either through the
 * PlayerBinder returned from onBind or as broadcasts caught by an unexported receiver registered
 * in onCreate. Both paths end in client calls such as sendPlayURLToService,
 * sendPauseActionToService or seekTo. Client callbacks come back through the listener fields wired
 * up by addMediaPlayerListener, update the shared mState via translateState, and are fanned out to
 * the state, download-progress and local-file listener lists. mKLPlayItem holds the item being
 * played and its last reported position, and mState decides what play, pause, stop and seek do
 * next.
 */
package com.torvavan.chezhen.others.WFM;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pelvolio.sdk.core.mediaplayer.OnDownloadProgressListener;
import com.pelvolio.sdk.core.mediaplayer.VLCMediaPlayClient;
import com.pelvolio.sdk.core.statistics.CommonEvent;
import com.pelvolio.sdk.core.statistics.StatisticsManager;
import com.pelvolio.sdk.core.util.DeviceUtil;
import com.pelvolio.sdk.core.util.KaolaTask;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.torvavan.chezhen.others.bean.KLPlayItem;

import java.util.ArrayList;

/**
 * Client listeners are set in onCreate and the client is unbound in onDestroy, so binder or
 * broadcast commands only produce state callbacks while the service exists.
 */
public class FMPlayerService extends Service {

    /**
     * Action strings for the broadcast receiver below, matched exactly against the incoming intent
     * action; KEY_PLAY_ITEM names the Parcelable KLPlayItem extra read with ACTION_START_NEW_PLAY.
     */
    public static final String ACTION_BASE = "com.pelvolio.action";
    public static final String ACTION_START_NEW_PLAY = ACTION_BASE + ".START_NEW_PLAY";
    public static final String ACTION_PLAY = ACTION_BASE + ".PLAY";
    public static final String ACTION_PAUSE = ACTION_BASE + ".PAUSE";
    public static final String ACTION_STOP_PLAYER_SERVICE = ACTION_BASE + ".STOP_PLAYER_SERVICE";
    public static final String KEY_PLAY_ITEM = "KEY_PLAY_ITEM";

    //播放信息
    private KLPlayItem mKLPlayItem;

    /**
     * Counts player errors. Once it passes 10, each further error starts a statistics report, and
     * it returns to 0 only when a report task finishes. Example: errors 1 to 10 only notify
     * listeners, while the 11th, and any more before the first report completes, each start
     * another report.
     */
    private int mContinueErrorCount;

    /**
     * Handed out by onBind. Every method reads or changes the outer service's mKLPlayItem, mState
     * and listener lists, and playback commands are forwarded to the VLCMediaPlayClient singleton.
     */
    public class PlayerBinder extends Binder {

        private static final int TYPE_OPUS_PLAYER = 1;
        private static final int TYPE_MP3_PLAYER = 2;
        private static final int TYPE_M3U8_PLAYER = 3;

        /**
         * Player kind chosen from the URL suffix by getPlayerUrlType each time start runs; it
         * starts as the opus type and is read only by the is...Player queries.
         */
        private int mTypePlayer;

        public PlayerBinder() {
            mTypePlayer = TYPE_OPUS_PLAYER;
        }

        public boolean isMp3Player() {
            return mTypePlayer == TYPE_MP3_PLAYER;
        }

        public boolean isOpusPlayer() {
            return mTypePlayer == TYPE_OPUS_PLAYER;
        }

        public boolean isM3U8Player() {
            return mTypePlayer == TYPE_M3U8_PLAYER;
        }

        /**
         * 获取当前播放位置
         */
        public long getCurrentPosition() {
            // The item's position is kept current by onProgress from the client's progress
            // callbacks; 0 is returned before any item is set.
            return mKLPlayItem != null ? mKLPlayItem.getPosition() : 0;
        }

        /**
         * 获取持续时间
         */
        public long getDuration() {
            return mKLPlayItem != null ? mKLPlayItem.getDurationLong() : 0;
        }

        /**
         * 开始播放
         */
        public void start(KLPlayItem item) throws RemoteException {
            // The type is chosen before startNewPlay, so the is...Player queries already reflect
            // the new URL while it is preparing.
            mTypePlayer = getPlayerUrlType(item.getPlayUrl());
            startNewPlay(item);
        }

        /**
         * 是否处于指定的播放状态
         */
        public boolean isState(int state) throws RemoteException {
            // Compares against the STATE_ON_* constants of the outer class.
            if (mState == state) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 是否播放中。
         */
        public boolean isPlaying() {
            // Reads the client's own playing flag, not mState.
            return VLCMediaPlayClient.getInstance().isPlaying();
        }

        public void continuePlay() {
            // Expects an item to have been started. When paused, a live URL is started over
            // through start, and any other URL is resumed with its title and duration; in every
            // other state the item is sent for preparing again.
            if (mState == STATE_ON_PAUSED) {
                if (mKLPlayItem.isLivingUrl()) {
                    try {
                        start(mKLPlayItem);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    String url = getPlayUrl();
                    VLCMediaPlayClient.getInstance().sendPlayActionToService(url, mKLPlayItem.getTitle(), getDuration());
                }
            } else {
                onPlayerPreparing(mKLPlayItem);
            }
        }

        public void play() throws RemoteException {
            // Acts only in PAUSED or IDLE with an item set; in PLAYING, PREPARING, FAILED or END
            // the call is ignored. From PAUSED a live URL restarts and other URLs resume; from
            // IDLE the item is prepared again from its stored position.
            if ((mState == STATE_ON_PAUSED || mState == STATE_ON_IDLE) && mKLPlayItem != null) {
                if (mState == STATE_ON_PAUSED) {
                    if (mKLPlayItem.isLivingUrl()) {
                        start(mKLPlayItem);
                    } else {
                        String url = getPlayUrl();
                        VLCMediaPlayClient.getInstance().sendPlayActionToService(url, mKLPlayItem.getTitle(), getDuration());
                    }
                } else {
                    onPlayerPreparing(mKLPlayItem);
                }
            }
        }

        /**
         * 暂停播放
         */
        public void pause() throws RemoteException {
            // Uses the client's isPlaying, so nothing is sent while nothing plays. A live URL is
            // reset instead of paused, and resuming it later goes through start again in play or
            // continuePlay.
            if (isPlaying() && mKLPlayItem != null) {
                if (mKLPlayItem.isLivingUrl()) {
                    reset();
                } else {
                    String url = getPlayUrl();
                    VLCMediaPlayClient.getInstance().sendPauseActionToService(url, mKLPlayItem.getTitle(), getDuration());
                }
            }
        }

        /**
         * 停止播放
         */
        public void stop() {
            // A stop action is sent only while preparing; in PLAYING, PAUSED or any other state
            // the call does nothing.
            if (mState == STATE_ON_PREPARING && mKLPlayItem != null) {
                String url = getPlayUrl();
                VLCMediaPlayClient.getInstance().sendStopActionToService(url, mKLPlayItem.getTitle(), getDuration());
            }
        }

        public void stopPlayerService() throws RemoteException {
            FMPlayerService.this.stopPlayerService();
        }

        public void reset() throws RemoteException {
            // Only acts with an item set; the URL and title are sent without a duration.
            if (mKLPlayItem != null) {
                String url = getPlayUrl();
                VLCMediaPlayClient.getInstance().sendResetActionToService(url, mKLPlayItem.getTitle());
            }
        }

        /**
         * 全部释放
         */
        public void release() throws RemoteException {
            // mState is set to IDLE directly, without notifying the state listeners.
            mState = STATE_ON_IDLE;
            VLCMediaPlayClient.getInstance().sendReleaseActionToService();
        }

        public void seek(int position) throws RemoteException {
            // In these states the client performs the seek. Otherwise no seek happens, and
            // listeners get onSeekComplete at once with the item's URL, or null if no item was
            // set, so a waiting caller is still answered.
            if (mState == STATE_ON_PAUSED || mState == STATE_ON_PLAYING || mState == STATE_ON_PREPARING) {
                VLCMediaPlayClient.getInstance().seekTo(position);
            } else {
                String url = null;
                if (mKLPlayItem != null) {
                    url = mKLPlayItem.getPlayUrl();
                }
                onPlayerSeekComplete(url);
            }
        }

        /**
         * 是否从未播放过
         */
        public boolean isPlayerNeverPlayed() {
            // True until a start call or a start-new-play broadcast stores an item; a start
            // broadcast with no extra sets it back to null.
            return mKLPlayItem == null;
        }

        public void addPlayerStateListener(FMIPlayerStateListener listener) throws RemoteException {
            // Duplicates, judged by equals, are ignored. The new listener first receives the
            // current state and only then joins the list; IDLE and END are not replayed because
            // dispatchCurrentState has no case for them.
            if (!mPlayStateListeners.contains(listener)) {
                dispatchCurrentState(listener);
                mPlayStateListeners.add(listener);
            }
        }

        public void removePlayerStateListener(FMIPlayerStateListener listener) throws RemoteException {
            if (mPlayStateListeners.contains(listener)) {
                mPlayStateListeners.remove(listener);
            }
        }

        /**
         * Listeners here receive each onDownloadProgress the client reports through
         * mOnDownloadProgressListener; a listener already present is not added twice.
         */
        public void addDownloadProgressListener(OnDownloadProgressListener listener) {
            if (!mOnDownloadProgressListeners.contains(listener)) {
                mOnDownloadProgressListeners.add(listener);
            }
        }

        public void removeDownloadProgressListener(OnDownloadProgressListener listener) {
            if (mOnDownloadProgressListeners.contains(listener)) {
                mOnDownloadProgressListeners.remove(listener);
            }
        }

        /**
         * Listeners here receive the boolean from the client's onLoadFileFromLocal callback,
         * relayed by mOnLoadFileFromLocalListener.
         */
        public void addLoadFileFromLocalListener(VLCMediaPlayClient.OnLoadFileFromLocalListener listener) {
            if (!mOnLoadFileFromLocalListeners.contains(listener)) {
                mOnLoadFileFromLocalListeners.add(listener);
            }
        }

        public void removeLoadFileFromLocalListener(VLCMediaPlayClient.OnLoadFileFromLocalListener listener) {
            if (mOnLoadFileFromLocalListeners.contains(listener)) {
                mOnLoadFileFromLocalListeners.remove(listener);
            }
        }

    }

    /**
     * Values stored in mState; outside callers pass these to isState.
     */
    public static final int STATE_ON_IDLE = 0;
    public static final int STATE_ON_PREPARING = 1;
    public static final int STATE_ON_PLAYING = 2;
    public static final int STATE_ON_FAILED = 3;
    public static final int STATE_ON_PAUSED = 4;
    public static final int STATE_ON_END = 5;

    /**
     * State listeners. Every dispatcher except onProgress iterates a clone, so a listener can add
     * or remove listeners during a callback without shifting the loop's indexes.
     */
    public ArrayList<FMIPlayerStateListener> mPlayStateListeners = new ArrayList<>();
    private ArrayList<OnDownloadProgressListener> mOnDownloadProgressListeners = new ArrayList<>();
    private ArrayList<VLCMediaPlayClient.OnLoadFileFromLocalListener> mOnLoadFileFromLocalListeners = new ArrayList<>();
    private IBinder mPlayerBinder = new PlayerBinder();
    /**
     * Written through translateState and, in release, directly; its default 0 equals
     * STATE_ON_IDLE.
     */
    private int mState;

    private boolean mStartForeground = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so a recreated start with a null intent needs no handling here.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: the client is unbound and the receiver registered there is removed;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        VLCMediaPlayClient.getInstance().unBindVLCPlayService();
        unregisterReceiver(mPlayReceiver);
        stopForeground(true);
        mStartForeground = false;
    }

    private void startNewPlay(KLPlayItem item) {
        // A null item leaves everything unchanged. Otherwise the item is stored, listeners are
        // told IDLE to close the previous item, and the new item is sent for preparing;
        // onPlayerPreparing reads its URL from mKLPlayItem, so the assignment must come first.
        if (item != null) {
            mKLPlayItem = item;
            onIdle(item);
            onPlayerPreparing(item);
        }
    }

    private BroadcastReceiver mPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_START_NEW_PLAY.equals(intent.getAction())) {
                // The item is stored before startNewPlay, so an intent without the extra clears
                // the current item even though startNewPlay then does nothing.
                mKLPlayItem = intent.getParcelableExtra(KEY_PLAY_ITEM);
                startNewPlay(mKLPlayItem);
            } else if (ACTION_PLAY.equals(intent.getAction())) {
                if (mPlayerBinder != null) {
                    try {
                        ((PlayerBinder) mPlayerBinder).play();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                if (mPlayerBinder != null) {
                    try {
                        ((PlayerBinder) mPlayerBinder).pause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ACTION_STOP_PLAYER_SERVICE.equals(intent.getAction())) {
                // stopSelf leads to onDestroy, which unbinds the client and unregisters this
                // receiver.
                stopPlayerService();
            }
        }
    };
    VLCMediaPlayClient.OnBufferListener mOnBufferListener = new VLCMediaPlayClient.OnBufferListener() {
        @Override
        public void onBufferListener(String mediaSource, int buffer, int bufferCycle) {

        }
    };
    OnDownloadProgressListener mOnDownloadProgressListener = new OnDownloadProgressListener() {
        @Override
        public void onDownloadProgress(long downloadedCount, long allCount) {
            // Relays each download progress report to every registered listener, skipping null
            // entries.
            int size = mOnDownloadProgressListeners.size();
            for (int i = 0; i < size; i++) {
                OnDownloadProgressListener listener = mOnDownloadProgressListeners.get(i);
                if (listener != null) {
                    listener.onDownloadProgress(downloadedCount, allCount);
                }
            }
        }
    };

    VLCMediaPlayClient.OnSeekReadyListener mOnSeekReadyListener = new VLCMediaPlayClient.OnSeekReadyListener() {
        @Override
        public void onSeekReadyListener(String mediaSource) {
            onPlayerSeekComplete(mediaSource);
        }

        @Override
        public void onSeekStartListener(String mediaSource) {
            onPlayerSeekStart(mediaSource);
        }
    };

    VLCMediaPlayClient.OnPreparingListener mOnPreparingListener = new VLCMediaPlayClient.OnPreparingListener() {
        @Override
        public void onPreparingListener(String s) {
            // Client preparing events only notify listeners; mState is not changed here, since
            // onPlayerPreparing already set it when the URL was sent.
            ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
            int dccm = clonelist.size();
            for (int i = 0; i < dccm; i++) {
                FMIPlayerStateListener listener = clonelist.get(i);
                if (listener != null) {
                    listener.onPlayerPreparing(mKLPlayItem);
                }
            }
        }
    };
    VLCMediaPlayClient.OnLoadFileFromLocalListener mOnLoadFileFromLocalListener = new VLCMediaPlayClient.OnLoadFileFromLocalListener() {
        @Override
        public void onLoadFileFromLocal(boolean bool) {
            ArrayList<VLCMediaPlayClient.OnLoadFileFromLocalListener> clonelist = (ArrayList<VLCMediaPlayClient.OnLoadFileFromLocalListener>) mOnLoadFileFromLocalListeners.clone();
            int size = clonelist.size();
            for (int i = 0; i < size; i++) {
                VLCMediaPlayClient.OnLoadFileFromLocalListener listener = clonelist.get(i);
                if (listener != null) {
                    listener.onLoadFileFromLocal(bool);
                }
            }
        }
    };


    private VLCMediaPlayClient.OnBufferingStatusListener mOnBufferingStatusListener = new VLCMediaPlayClient.OnBufferingStatusListener() {
        @Override
        public void onBufferingStart(String msg) {
            // Buffering start and end are forwarded with the current item rather than the client's
            // message, and they leave mState unchanged.
            ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
            int size = clonelist.size();
            for (int i = 0; i < size; i++) {
                FMIPlayerStateListener listener = clonelist.get(i);
                if (listener != null) {
                    listener.onBufferingStart(mKLPlayItem);
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
            int size = clonelist.size();
            for (int i = 0; i < size; i++) {
                FMIPlayerStateListener listener = clonelist.get(i);
                if (listener != null) {
                    listener.onBufferingEnd(mKLPlayItem);
                }
            }
        }
    };
    VLCMediaPlayClient.OnProgressUpdateListener mOnProgressUpdateListener = new VLCMediaPlayClient.OnProgressUpdateListener() {
        @Override
        public void onProgressUpdateListener(String s, int i, int i1, boolean b) {
            // onProgress also stores the reported time on the current item.
            onProgress(s, i, i1, b);
        }
    };
    VLCMediaPlayClient.OnErrorListener mOnErrorListener = new VLCMediaPlayClient.OnErrorListener() {
        @Override
        public void onErrorListener(String url, final String msg, final int what, final int extra) {
            // Threshold for the error count; reporting starts on the error after the tenth.
            final int first = 10;
            mContinueErrorCount++;
            if (mContinueErrorCount > first) {
                new KaolaTask() {
                    @Override
                    public Object doInBackground(Object... params) {
                        // The report runs in the background task and records extra as the result,
                        // the item's URL, the device DNS, an error name and a network flag.
                        CommonEvent event = new CommonEvent();
                        event.setEventCode("992000");
                        event.setResult(String.valueOf(extra));
                        event.setmUrl(mKLPlayItem.getPlayUrl());
                        event.setRemarks2(DeviceUtil.getDeviceDns());
                        // The error name is the text before the first comma, or the whole message
                        // when it has none. For example, "E1,detail" gives "E1", and an empty
                        // message leaves it null.
                        String errorName = null;
                        if (!TextUtils.isEmpty(msg)) {
                            if (msg.contains(",")) {
                                String[] strings = msg.split(",");
                                if (strings != null && strings.length > 0) {
                                    errorName = strings[0];
                                }
                            } else {
                                errorName = msg;
                            }
                        }
                        event.setRemarks1(errorName);
                        // Speed carries "0" when a network is available and "1" when not.
                        event.setSpeed(NetworkUtil.isNetworkAvailable(getApplicationContext()) ? "0" : "1");
                        StatisticsManager.getInstance().reportEventToServer(event);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        // Resetting here means the threshold must be passed again before the next
                        // report.
                        mContinueErrorCount = 0;
                    }
                }.execute();
            }
            // Listeners are told of the failure on every error, whether or not a report was
            // started.
            onPlayerFailed(what, extra);
        }

        @Override
        public void onUrlNullErrorListener() {
            // A null URL is reported as a failure with what and extra both 0.
            onPlayerFailed(0, 0);
        }
    };
    VLCMediaPlayClient.OnStoppedListener mOnStoppedListener = new VLCMediaPlayClient.OnStoppedListener() {
        @Override
        public void onStoppedListener(String s) {
            // A client stop returns the service to IDLE and notifies listeners.
            onPlayerStopped();
        }
    };
    VLCMediaPlayClient.OnCompletionListener mOnCompletionListener = new VLCMediaPlayClient.OnCompletionListener() {
        @Override
        public void onCompletionListener(String s, float i, int i1) {
            // Completion goes through onPlayerEnd, which announces END and then moves to IDLE.
            onPlayerEnd();
        }
    };
    VLCMediaPlayClient.OnPausedCompleteListener mOnPausedCompleteListener = new VLCMediaPlayClient.OnPausedCompleteListener() {
        @Override
        public void onPausedCompleteListener(String s) {
            onPlayerPaused();
        }
    };
    VLCMediaPlayClient.OnPlayingListener mOnPlayingListener = new VLCMediaPlayClient.OnPlayingListener() {
        @Override
        public void onPlayingListener(String url, int i) {
            // Playing events without a URL are ignored and leave mState unchanged.
            if (url != null) {
                onPlayerPlaying();
            }
        }
    };

    VLCMediaPlayClient.OnBufferReadyListener mOnBufferReadyListener = new VLCMediaPlayClient.OnBufferReadyListener() {
        @Override
        public void onBufferReadyListener(String s) {

        }
    };
    VLCMediaPlayClient.OnProloadErrorListener mOnPreloadErrorListener = new VLCMediaPlayClient.OnProloadErrorListener() {
        @Override
        public void onProloadErrorListener(String s) {

        }
    };

    VLCMediaPlayClient.OnReconnectListener mReconnectListener = new VLCMediaPlayClient.OnReconnectListener() {
        @Override
        public void onReconnectListener(String url, long reconnectSum, long originalSum) {
            // A reconnect is shown to listeners as preparing again for the current item; mState
            // stays as it was.
            ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
            int dccm = clonelist.size();
            for (int i = 0; i < dccm; i++) {
                FMIPlayerStateListener listener = clonelist.get(i);
                if (listener != null) {
                    listener.onPlayerPreparing(mKLPlayItem);
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();

        // The client is bound and its listeners set before the receiver is registered, so
        // callbacks are in place before the first broadcast command arrives.
        VLCMediaPlayClient.getInstance().bindVLCPlayService(getApplicationContext());
        addMediaPlayerListener();

        IntentFilter playFilter = new IntentFilter();
        playFilter.addAction(ACTION_START_NEW_PLAY);
        playFilter.addAction(ACTION_PLAY);
        playFilter.addAction(ACTION_PAUSE);
        playFilter.addAction(ACTION_STOP_PLAYER_SERVICE);
        // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps broadcasts sent by other
        // apps from reaching these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPlayReceiver, playFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPlayReceiver, playFilter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same PlayerBinder instance, so all clients share one state and
        // one set of listener lists.
        return mPlayerBinder;
    }

    /**
     * 用户手动销毁应用后，将会调用此方法，可与onDestory互补
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops the service as well.
        stopPlayerService();
    }

    private void stopPlayerService() {
        stopSelf();
    }

    private void addMediaPlayerListener() {
        // Connects each client callback to the fields above; a callback without a setter call here
        // would never reach the service's listeners.
        VLCMediaPlayClient service = VLCMediaPlayClient.getInstance();
        service.setOnBufferListener(mOnBufferListener);
        service.setOnBufferReadyListener(mOnBufferReadyListener);
        service.setOnProgressUpdateListener(mOnProgressUpdateListener);
        service.setOnErrorListener(mOnErrorListener);
        service.setOnStopListener(mOnStoppedListener);
        service.setOnCompletionListener(mOnCompletionListener);
        service.setOnPausedCompleteListener(mOnPausedCompleteListener);
        service.setOnPlayingListener(mOnPlayingListener);
        service.setOnProloadErrorListener(mOnPreloadErrorListener);
        service.setOnReconnectListener(mReconnectListener);
        service.setOnDownloadProgressListener(mOnDownloadProgressListener);
        service.setOnLoadFileFromLocalListener(mOnLoadFileFromLocalListener);
        service.setOnSeekReadyListener(mOnSeekReadyListener);
        service.setOnPreparingListener(mOnPreparingListener);
        service.setOnBufferingStatusListener(mOnBufferingStatusListener);
    }


    /**
     * 切断上一次的播放信息。
     */
    public void onIdle(KLPlayItem item) {
        // State becomes IDLE before listeners run, so an isState query from inside a callback
        // already sees IDLE. Listeners receive mKLPlayItem, not the item argument.
        translateState(STATE_ON_IDLE);
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        final int size = clonelist.size();
        for (int i = 0; i < size; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onIdle(mKLPlayItem);
            }
        }
    }

    private void onPlayerPreparing(KLPlayItem item) {
        // State becomes PREPARING before the URL is sent. The URL comes from mKLPlayItem, so
        // callers must set it first. An empty URL goes straight to onPlayerEnd and leaves the
        // state IDLE. Otherwise playback starts from the item's stored position, with the item's
        // duration passed as two arguments.
        translateState(STATE_ON_PREPARING);
        String url = getPlayUrl();
        if (TextUtils.isEmpty(url)) {
            onPlayerEnd();
        } else {
            long position = Long.valueOf(item.getDuration());
            VLCMediaPlayClient.getInstance().sendPlayURLToService(url, item.getTitle(),
                    item.getPosition(), position, position, 0, false);
        }
    }

    private void onPlayerSeekStart(String url) {
        // Seek start and seek complete are forwarded with the URL only and leave mState unchanged.
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onSeekStart(url);
            }
        }
    }

    private void onPlayerSeekComplete(String url) {
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onSeekComplete(url);
            }
        }
    }

    private void onPlayerPlaying() {
        // State becomes PLAYING before the listeners are told.
        translateState(STATE_ON_PLAYING);
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onPlayerPlaying(mKLPlayItem);
            }
        }
    }

    private void onProgress(String path, int currentTimeMs, int totalTimeMs, boolean isLive) {
        int size = mPlayStateListeners.size();
        for (int i = 0; i < size; i++) {
            FMIPlayerStateListener listener = mPlayStateListeners.get(i);
            if (listener != null) {
                listener.onProgress(path, currentTimeMs, totalTimeMs, isLive);
            }
        }
        // The stored position follows the reported time and drops back to 0 once current and total
        // fall in the same whole second. Example: current 59500 and total 59999 both give 59, so
        // the position becomes 0; with a total of 0, any current time under 1000 also resets it.
        if (mKLPlayItem != null) {
            mKLPlayItem.setPosition(currentTimeMs);
            //若到达时长，手动初始化为0
            if (currentTimeMs / 1000 == totalTimeMs / 1000) {
                mKLPlayItem.setPosition(0);
            }
        }
    }

    private void onPlayerEnd() {
        // END is announced first, then onIdle moves the state to IDLE, so mState is IDLE when this
        // method returns.
        translateState(STATE_ON_END);
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onPlayerEnd(mKLPlayItem);
            }
        }

        onIdle(mKLPlayItem);
    }

    private void onPlayerPaused() {
        // State becomes PAUSED before the listeners are told; play and continuePlay branch on this
        // value.
        translateState(STATE_ON_PAUSED);
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onPlayerPaused(mKLPlayItem);
            }
        }
    }

    /**
     * stop后的回调
     */
    private void onPlayerStopped() {
        onIdle(mKLPlayItem);
    }

    private void onPlayerFailed(int what, int extra) {
        // An extra of 901 keeps the state PLAYING instead of FAILED; listeners get the same what
        // and extra either way.
        translateState(extra == 901 ? STATE_ON_PLAYING : STATE_ON_FAILED);
        ArrayList<FMIPlayerStateListener> clonelist = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
        int dccm = clonelist.size();
        for (int i = 0; i < dccm; i++) {
            FMIPlayerStateListener listener = clonelist.get(i);
            if (listener != null) {
                listener.onPlayerFailed(mKLPlayItem, what, extra);
            }
        }
    }

    private void translateState(int state) {
        // Only assigns mState; notifying listeners is left to each caller.
        mState = state;
    }

    private void dispatchCurrentState(FMIPlayerStateListener listener) {
        // Replays the current state to one new listener. A failure is replayed with what and extra
        // as 0, and IDLE or END produce no callback.
        switch (mState) {
            case STATE_ON_PAUSED:
                listener.onPlayerPaused(mKLPlayItem);
                break;
            case STATE_ON_PREPARING:
                listener.onPlayerPreparing(mKLPlayItem);
                break;
            case STATE_ON_PLAYING:
                listener.onPlayerPlaying(mKLPlayItem);
                break;
            case STATE_ON_FAILED:
                listener.onPlayerFailed(mKLPlayItem, 0, 0);
                break;
        }
    }


    private String getPlayUrl() {
        // Returns an empty string when no item is set, which onPlayerPreparing treats as the end
        // of playback.
        return mKLPlayItem == null ? "" : mKLPlayItem.getPlayUrl();
    }

    /**
     * Maps the text after the last dot to a player type. Example: "song.MP3" gives ".MP3", lowered
     * to ".mp3", so type 2. ".aac" and ".m3u8" give type 3. "s.m3u8?x=1" gives ".m3u8?x=1", which
     * matches no suffix, so type 1. Empty URLs, URLs with no dot, and a dot only at index 0 also
     * give type 1.
     */
    public int getPlayerUrlType(String url) {
        int urlType = 1;
        if (TextUtils.isEmpty(url)) {
            urlType = 1;
        } else {
            int index = url.lastIndexOf('.');
            String endStr = null;
            if (index > 0) {
                endStr = url.substring(index, url.length());
            }
            if (endStr != null) {
                endStr = endStr.toLowerCase();
                if (endStr.endsWith(".mp3")) {
                    urlType = PlayerBinder.TYPE_MP3_PLAYER;
                } else if (endStr.endsWith(".m3u8") || endStr.endsWith(".aac")) {
                    urlType = PlayerBinder.TYPE_M3U8_PLAYER;
                } else {
                    urlType = PlayerBinder.TYPE_OPUS_PLAYER;
                }
            } else {
                urlType = PlayerBinder.TYPE_OPUS_PLAYER;
            }
        }
        return urlType;
    }
}
