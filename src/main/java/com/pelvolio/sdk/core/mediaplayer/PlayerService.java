/*
 * Runs playback as a bound service. Clients call the PlayerBinder, which sends commands to the
 * VLCMediaPlayClient singleton, and the client's player events come back through the callbacks set
 * in onCreate to update mState and notify every registered IPlayerStateListener. mPlayItem is the
 * single current item, shared by the binder, the event callbacks and the state replay, and its
 * position is rewritten as progress arrives. The service sets some states itself rather than
 * waiting for a player event: idle and preparing on start, paused when a live stream is reset, and
 * end then idle for an item without url.
 */
package com.pelvolio.sdk.core.mediaplayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The SDK's bound player service: plays one PlayItem at a time through VLCMediaPlayClient, keeps
 * the play state and tells the registered IPlayerStateListeners of every change. PlayerManager
 * and BroadcastRadioPlayerManager share its binder.
 */
public class PlayerService extends Service {

    /**
     * Play states held in mState. Only the service's private on... methods change it, and each
     * then notifies the listeners.
     */
    public static final int STATE_ON_IDLE = 0;
    public static final int STATE_ON_PREPARING = 1;
    public static final int STATE_ON_PLAYING = 2;
    public static final int STATE_ON_FAILED = 3;
    public static final int STATE_ON_PAUSED = 4;
    public static final int STATE_ON_END = 5;

    /**
     * The item started last. It stays set after stop, reset or release, so play() can prepare it
     * again, and it is null only before the first start.
     */
    private PlayItem mPlayItem;
    private int mState = STATE_ON_IDLE;
    private final ArrayList<IPlayerStateListener> mPlayStateListeners = new ArrayList<>();
    private final ArrayList<OnDownloadProgressListener> mOnDownloadProgressListeners = new ArrayList<>();
    /**
     * Every bind gets this same binder, so all clients share one player state.
     */
    private final PlayerBinder mPlayerBinder = new PlayerBinder();

    public class PlayerBinder extends Binder {

        public long getCurrentPosition() {
            // Returns the last position stored by onProgress, not a value read from the player.
            return mPlayItem != null ? mPlayItem.getPosition() : 0;
        }

        public long getDuration() {
            return mPlayItem != null ? mPlayItem.getDuration() : 0;
        }

        /**
         * Ends the item playing now and prepares the given one.
         */
        public void start(PlayItem item) throws RemoteException {
            // A null item is ignored. The new item is set first so the idle notice already reports
            // it; preparing then hands its url to the client, whose new handler makes the old
            // player's events be dropped.
            if (item != null) {
                mPlayItem = item;
                onIdle();
                onPlayerPreparing();
            }
        }

        public boolean isState(int state) throws RemoteException {
            return mState == state;
        }

        public boolean isPlaying() {
            return VLCMediaPlayClient.getInstance().isPlaying();
        }

        /**
         * Resumes a paused item (a live one from its stream's current point); otherwise prepares
         * the current item again.
         */
        public void continuePlay() {
            // A paused non-live item still has its player, so it just plays on. In any other
            // state, including a paused live item that pause() released, the item is prepared
            // again from its stored position.
            if (mState == STATE_ON_PAUSED && !mPlayItem.isLivingUrl()) {
                VLCMediaPlayClient.getInstance().sendPlayActionToService(mPlayItem.getPlayUrl(), mPlayItem.getTitle(), getDuration());
            } else if (mPlayItem != null) {
                onPlayerPreparing();
            }
        }

        /**
         * From paused resumes, from idle prepares the current item; otherwise does nothing.
         */
        public void play() throws RemoteException {
            // Playing, preparing, failed and end are left alone, so play() does not retry a failed
            // item.
            if ((mState == STATE_ON_PAUSED || mState == STATE_ON_IDLE) && mPlayItem != null) {
                continuePlay();
            }
        }

        /**
         * Pauses; a live stream is reset instead, so play() opens it again.
         */
        public void pause() throws RemoteException {
            if (isPlaying() && mPlayItem != null) {
                // A live stream is released rather than paused. With its handler gone no Paused
                // event will arrive, so the service moves to paused itself.
                if (mPlayItem.isLivingUrl()) {
                    VLCMediaPlayClient.getInstance().sendResetActionToService(mPlayItem.getPlayUrl(), mPlayItem.getTitle());
                    onPlayerPaused();
                } else {
                    // The state moves to paused only when the player reports its Paused event.
                    VLCMediaPlayClient.getInstance().sendPauseActionToService(mPlayItem.getPlayUrl(), mPlayItem.getTitle(), getDuration());
                }
            }
        }

        public void stop() {
            // The state becomes idle when the player reports Stopped. Nothing is sent while
            // already idle.
            if (mPlayItem != null && mState != STATE_ON_IDLE) {
                VLCMediaPlayClient.getInstance().sendStopActionToService(mPlayItem.getPlayUrl(), mPlayItem.getTitle(), getDuration());
            }
        }

        public void reset() throws RemoteException {
            if (mPlayItem != null) {
                // Releases the player and goes idle at once, because a released player's events
                // are dropped.
                VLCMediaPlayClient.getInstance().sendResetActionToService(mPlayItem.getPlayUrl(), mPlayItem.getTitle());
                onIdle();
            }
        }

        public void release() throws RemoteException {
            // Unlike reset, this runs even before any item exists; listeners then hear idle with a
            // null item.
            VLCMediaPlayClient.getInstance().sendReleaseActionToService();
            onIdle();
        }

        /**
         * Moves to position (ms) while an item is prepared, playing or paused; otherwise the seek
         * completes at once.
         */
        public void seek(int position) throws RemoteException {
            // Without an active player state the seek is not sent, but listeners still get
            // onSeekComplete, so one waiting for the seek's end still hears it.
            if (mState == STATE_ON_PAUSED || mState == STATE_ON_PLAYING || mState == STATE_ON_PREPARING) {
                VLCMediaPlayClient.getInstance().seekTo(position);
            } else {
                onPlayerSeekComplete(mPlayItem != null ? mPlayItem.getPlayUrl() : null);
            }
        }

        public boolean isPlayerNeverPlayed() {
            return mPlayItem == null;
        }

        /**
         * A new listener first hears the current state.
         */
        public void addPlayerStateListener(IPlayerStateListener listener) throws RemoteException {
            if (listener != null && !mPlayStateListeners.contains(listener)) {
                // The listener is told before it joins the list. Idle and end tell it nothing.
                dispatchCurrentState(listener);
                mPlayStateListeners.add(listener);
            }
        }

        public void removePlayerStateListener(IPlayerStateListener listener) throws RemoteException {
            mPlayStateListeners.remove(listener);
        }

        public void addDownloadProgressListener(OnDownloadProgressListener listener) {
            if (listener != null && !mOnDownloadProgressListeners.contains(listener)) {
                mOnDownloadProgressListeners.add(listener);
            }
        }

        public void removeDownloadProgressListener(OnDownloadProgressListener listener) {
            mOnDownloadProgressListeners.remove(listener);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VLCMediaPlayClient client = VLCMediaPlayClient.getInstance();
        // Creates the client's VLC engine; commands sent before this have no player to act on.
        client.bindVLCPlayService(getApplicationContext());
        client.setOnPreparingListener(new VLCMediaPlayClient.OnPreparingListener() {
            // Preparing was already announced when the url was sent, so the player's Opening event
            // adds nothing here.
            @Override
            public void onPreparingListener(String url) {
            }
        });
        client.setOnPlayingListener(new VLCMediaPlayClient.OnPlayingListener() {
            @Override
            public void onPlayingListener(String url, int position) {
                // These callbacks turn player events into state changes: playing to playing,
                // paused to paused, stopped to idle, end reached to end, and error to failed.
                onPlayerPlaying();
            }
        });
        client.setOnPausedCompleteListener(new VLCMediaPlayClient.OnPausedCompleteListener() {
            @Override
            public void onPausedCompleteListener(String url) {
                onPlayerPaused();
            }
        });
        client.setOnStopListener(new VLCMediaPlayClient.OnStoppedListener() {
            @Override
            public void onStoppedListener(String url) {
                onIdle();
            }
        });
        client.setOnCompletionListener(new VLCMediaPlayClient.OnCompletionListener() {
            @Override
            public void onCompletionListener(String url, float position, int duration) {
                onPlayerEnd();
            }
        });
        client.setOnErrorListener(new VLCMediaPlayClient.OnErrorListener() {
            @Override
            public void onErrorListener(String url, String msg, int what, int extra) {
                onPlayerFailed(what, extra);
            }

            @Override
            public void onUrlNullErrorListener() {
                // A url-missing error from the client is reported as a failure with what and extra
                // both 0.
                onPlayerFailed(0, 0);
            }
        });
        client.setOnProgressUpdateListener(new VLCMediaPlayClient.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdateListener(String url, int position, int duration, boolean isLive) {
                onProgress(url, position, duration, isLive);
            }
        });
        client.setOnSeekReadyListener(new VLCMediaPlayClient.OnSeekReadyListener() {
            @Override
            public void onSeekReadyListener(String url) {
                onPlayerSeekComplete(url);
            }

            @Override
            public void onSeekStartListener(String url) {
                // Seek start and buffering notices change no state and go straight to the
                // listeners. Buffering reports the current item, not the url.
                for (IPlayerStateListener listener : listeners()) {
                    listener.onSeekStart(url);
                }
            }
        });
        client.setOnBufferingStatusListener(new VLCMediaPlayClient.OnBufferingStatusListener() {
            @Override
            public void onBufferingStart(String url) {
                for (IPlayerStateListener listener : listeners()) {
                    listener.onBufferingStart(mPlayItem);
                }
            }

            @Override
            public void onBufferingEnd() {
                for (IPlayerStateListener listener : listeners()) {
                    listener.onBufferingEnd(mPlayItem);
                }
            }
        });
        client.setOnDownloadProgressListener(new OnDownloadProgressListener() {
            @Override
            public void onDownloadProgress(long downloaded, long totalSize) {
                // Download progress goes to its own list, which is copied for the same reason as
                // listeners().
                for (OnDownloadProgressListener listener : new ArrayList<>(mOnDownloadProgressListeners)) {
                    listener.onDownloadProgress(downloaded, totalSize);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mPlayerBinder;
    }

    @Override
    public void onDestroy() {
        // Releases any player and drops the engine, so the client sends nothing more until an
        // engine is created again.
        VLCMediaPlayClient.getInstance().unBindVLCPlayService();
        super.onDestroy();
    }

    /**
     * A copy, so listeners may add or remove listeners while they are told.
     */
    private ArrayList<IPlayerStateListener> listeners() {
        return new ArrayList<>(mPlayStateListeners);
    }

    private void onIdle() {
        mState = STATE_ON_IDLE;
        for (IPlayerStateListener listener : listeners()) {
            listener.onIdle(mPlayItem);
        }
    }

    /**
     * An item without url ends at once.
     */
    private void onPlayerPreparing() {
        mState = STATE_ON_PREPARING;
        for (IPlayerStateListener listener : listeners()) {
            listener.onPlayerPreparing(mPlayItem);
        }
        // getPlayUrl picks the offline file for an offline item, so the emptiness check also
        // covers that choice.
        String url = mPlayItem.getPlayUrl();
        if (TextUtils.isEmpty(url)) {
            // The item ends straight away; onPlayerEnd then drops to idle unless a listener starts
            // another item.
            onPlayerEnd();
        } else {
            // A live item is sent with duration 0, which makes the client open it as live and skip
            // seeking to the stored position. A 180,000 ms item at position 60,000 starts at
            // 60,000.
            long duration = mPlayItem.isLivingUrl() ? 0 : mPlayItem.getDuration();
            VLCMediaPlayClient.getInstance().sendPlayURLToService(url, mPlayItem.getTitle(), mPlayItem.getPosition(),
                    duration, duration, mPlayItem.getDataSrc(), mPlayItem.getIsOffline());
        }
    }

    private void onPlayerPlaying() {
        mState = STATE_ON_PLAYING;
        for (IPlayerStateListener listener : listeners()) {
            listener.onPlayerPlaying(mPlayItem);
        }
    }

    private void onPlayerPaused() {
        mState = STATE_ON_PAUSED;
        for (IPlayerStateListener listener : listeners()) {
            listener.onPlayerPaused(mPlayItem);
        }
    }

    /**
     * Keeps the position on the item; at its end the next play starts from the beginning.
     */
    private void onProgress(String url, int position, int duration, boolean isLive) {
        for (IPlayerStateListener listener : listeners()) {
            listener.onProgress(url, position, duration, isLive);
        }
        if (mPlayItem != null) {
            // Position 180,000 of duration 180,000 stores 0. A report with duration 0 keeps its
            // position as given.
            mPlayItem.setPosition(duration > 0 && position >= duration ? 0 : position);
        }
    }

    private void onPlayerSeekComplete(String url) {
        for (IPlayerStateListener listener : listeners()) {
            listener.onSeekComplete(url);
        }
    }

    private void onPlayerEnd() {
        mState = STATE_ON_END;
        for (IPlayerStateListener listener : listeners()) {
            listener.onPlayerEnd(mPlayItem);
        }
        // A listener may have started another item inside onPlayerEnd, which leaves the state at
        // preparing; idle is then skipped so it does not override that start.
        if (mState == STATE_ON_END) {
            onIdle();
        }
    }

    private void onPlayerFailed(int what, int extra) {
        mState = STATE_ON_FAILED;
        for (IPlayerStateListener listener : listeners()) {
            listener.onPlayerFailed(mPlayItem, what, extra);
        }
    }

    private void dispatchCurrentState(IPlayerStateListener listener) {
        // Replays only the active states. A failure is replayed with codes 0 and 0 because the
        // real codes are not kept.
        switch (mState) {
            case STATE_ON_PREPARING:
                listener.onPlayerPreparing(mPlayItem);
                break;
            case STATE_ON_PLAYING:
                listener.onPlayerPlaying(mPlayItem);
                break;
            case STATE_ON_PAUSED:
                listener.onPlayerPaused(mPlayItem);
                break;
            case STATE_ON_FAILED:
                listener.onPlayerFailed(mPlayItem, 0, 0);
                break;
            default:
                break;
        }
    }
}
