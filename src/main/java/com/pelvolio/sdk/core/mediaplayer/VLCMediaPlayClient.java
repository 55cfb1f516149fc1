/*
 * Wraps libVLC's VlcEngine as a process-wide singleton. bindVLCPlayService creates the engine, and
 * sendPlayURLToService builds a player for one url together with a PlayerHandler; the play, pause,
 * stop and seek commands then act on the engine's current player. The player's events arrive on
 * the main thread at that handler, which turns them into calls on the one listener set for each
 * kind. Only the handler held in mHandler may report, so releasing or starting another url
 * silences the previous one.
 */
package com.pelvolio.sdk.core.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VlcEngine;

/**
 * Plays one audio url at a time with libVLC (VlcEngine) and turns the player's events into the
 * listener calls the player services wait for. Events of a player that has been replaced are
 * dropped.
 */
public class VLCMediaPlayClient {

    public interface OnBufferListener {
        void onBufferListener(String url, int buffer, int bufferCycle);
    }

    public interface OnBufferReadyListener {
        void onBufferReadyListener(String url);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdateListener(String url, int position, int duration, boolean isLive);
    }

    public interface OnErrorListener {
        void onErrorListener(String url, String msg, int what, int extra);

        void onUrlNullErrorListener();
    }

    public interface OnStoppedListener {
        void onStoppedListener(String url);
    }

    public interface OnCompletionListener {
        void onCompletionListener(String url, float position, int duration);
    }

    public interface OnPausedCompleteListener {
        void onPausedCompleteListener(String url);
    }

    public interface OnPlayingListener {
        void onPlayingListener(String url, int position);
    }

    public interface OnProloadErrorListener {
        void onProloadErrorListener(String url);
    }

    public interface OnReconnectListener {
        void onReconnectListener(String url, long reconnectSum, long originalSum);
    }

    public interface OnLoadFileFromLocalListener {
        void onLoadFileFromLocal(boolean fromLocal);
    }

    public interface OnSeekReadyListener {
        void onSeekReadyListener(String url);

        void onSeekStartListener(String url);
    }

    public interface OnPreparingListener {
        void onPreparingListener(String url);
    }

    public interface OnBufferingStatusListener {
        void onBufferingStart(String url);

        void onBufferingEnd();
    }

    private static VLCMediaPlayClient sInstance;

    /**
     * Null before bindVLCPlayService and after unBindVLCPlayService. player() then returns null
     * and every command does nothing.
     */
    private VlcEngine mEngine;
    /**
     * Handler of the current player. It is null after a release, which also makes player() return
     * null.
     */
    private PlayerHandler mHandler;
    /**
     * Set by seekTo and cleared by the next TimeChanged event, which is taken as the end of the
     * seek.
     */
    private boolean mSeeking;
    /**
     * True when the current url was started with duration 0 or less. It is passed to the engine
     * and sent with every progress update.
     */
    private boolean mLive;

    private OnBufferListener mOnBufferListener;
    private OnBufferReadyListener mOnBufferReadyListener;
    private OnProgressUpdateListener mOnProgressUpdateListener;
    private OnErrorListener mOnErrorListener;
    private OnStoppedListener mOnStoppedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnPausedCompleteListener mOnPausedCompleteListener;
    private OnPlayingListener mOnPlayingListener;
    private OnProloadErrorListener mOnProloadErrorListener;
    private OnReconnectListener mOnReconnectListener;
    private OnDownloadProgressListener mOnDownloadProgressListener;
    private OnLoadFileFromLocalListener mOnLoadFileFromLocalListener;
    private OnSeekReadyListener mOnSeekReadyListener;
    private OnPreparingListener mOnPreparingListener;
    private OnBufferingStatusListener mOnBufferingStatusListener;

    private VLCMediaPlayClient() {
    }

    public static synchronized VLCMediaPlayClient getInstance() {
        if (sInstance == null) {
            sInstance = new VLCMediaPlayClient();
        }
        return sInstance;
    }

    public void bindVLCPlayService(Context context) {
        mEngine = new VlcEngine(context.getApplicationContext());
    }

    public void unBindVLCPlayService() {
        sendReleaseActionToService();
        mEngine = null;
    }

    private MediaPlayer player() {
        // Both checks gate every command: without a current handler or an engine, nothing reaches
        // a player.
        return mHandler == null || mEngine == null ? null : mEngine.getMediaPlayer();
    }

    public boolean isPlaying() {
        MediaPlayer player = player();
        return player != null && player.isPlaying();
    }

    /**
     * Starts url from position (ms); duration is its length (ms), 0 for a live stream.
     */
    public void sendPlayURLToService(String url, String title, long position, long duration, long totalDuration,
                                     int dataSrc, boolean fromLocal) {
        // An empty url builds no player and leaves any current one as it is; only the error
        // listener hears of it.
        if (url == null || url.length() == 0) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onUrlNullErrorListener();
            }
            return;
        }
        if (mOnLoadFileFromLocalListener != null) {
            mOnLoadFileFromLocalListener.onLoadFileFromLocal(fromLocal);
        }
        mLive = duration <= 0;
        mSeeking = false;
        // The handler is replaced first, so events of the previous player fail the identity check
        // in handleMessage.
        mHandler = new PlayerHandler(url);
        // The handler given here is where this player's events are delivered.
        VlcEngine.createPlayer(url, null, mLive, mHandler, null);
        MediaPlayer player = player();
        if (player != null) {
            // Seeks only inside the known length. Position 60,000 of 180,000 seeks, while position
            // 0, a position at or past the end, or any live start (duration 0) is not moved.
            player.setLength(duration);
            if (position > 0 && position < duration) {
                player.setTime(position);
            }
        }
    }

    /**
     * Play, pause and stop act only on the current player; their url, title and duration arguments
     * are not read.
     */
    public void sendPlayActionToService(String url, String title, long duration) {
        MediaPlayer player = player();
        if (player != null) {
            player.play();
        }
    }

    public void sendPauseActionToService(String url, String title, long duration) {
        MediaPlayer player = player();
        if (player != null) {
            player.pause();
        }
    }

    public void sendStopActionToService(String url, String title, long duration) {
        MediaPlayer player = player();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Reset is the same as release here.
     */
    public void sendResetActionToService(String url, String title) {
        sendReleaseActionToService();
    }

    public void sendReleaseActionToService() {
        // Clearing the handler before the release drops any event the old player still sends.
        mHandler = null;
        VlcEngine.releasePlayer();
    }

    /**
     * Moves to position (ms); the seek listener hears the start now and the end when the player
     * reports the new time.
     */
    public void seekTo(int position) {
        MediaPlayer player = player();
        if (player != null) {
            // player() is non-null only while mHandler is set, so the current url can be read
            // here.
            String url = mHandler.mUrl;
            if (mOnSeekReadyListener != null) {
                mOnSeekReadyListener.onSeekStartListener(url);
            }
            // This flag makes the next TimeChanged event also report the seek as done.
            mSeeking = true;
            player.setTime(position);
        }
    }

    /**
     * Receives the events of one player; it goes quiet once another player replaces it.
     */
    private class PlayerHandler extends Handler {
        final String mUrl;

        PlayerHandler(String url) {
            // Bound to the main looper, so every listener call below runs on the main thread.
            super(Looper.getMainLooper());
            mUrl = url;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events of a replaced or released player are ignored, as are messages that do not
            // carry a player event.
            if (mHandler != this || !(msg.obj instanceof MediaPlayer.Event)) {
                return;
            }
            MediaPlayer.Event event = (MediaPlayer.Event) msg.obj;
            MediaPlayer player = player();
            // Length in ms of the current player, or 0 without one; used for progress and
            // completion.
            int length = player == null ? 0 : (int) player.getLength();
            switch (event.type) {
                case MediaPlayer.Event.Opening:
                    if (mOnPreparingListener != null) {
                        mOnPreparingListener.onPreparingListener(mUrl);
                    }
                    break;
                case MediaPlayer.Event.Buffering:
                    int buffer = (int) event.getBuffering();
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferListener(mUrl, buffer, 0);
                    }
                    // Any level below 100 counts as buffering start, and 100 or more as ready plus
                    // buffering end. A level of 40 reports a start and 100 reports the end; the
                    // start can repeat as the level climbs.
                    if (buffer < 100) {
                        if (mOnBufferingStatusListener != null) {
                            mOnBufferingStatusListener.onBufferingStart(mUrl);
                        }
                    } else {
                        if (mOnBufferReadyListener != null) {
                            mOnBufferReadyListener.onBufferReadyListener(mUrl);
                        }
                        if (mOnBufferingStatusListener != null) {
                            mOnBufferingStatusListener.onBufferingEnd();
                        }
                    }
                    break;
                case MediaPlayer.Event.Playing:
                    if (mOnPlayingListener != null) {
                        // The position sent with Playing is read from the player, or 0 without
                        // one.
                        mOnPlayingListener.onPlayingListener(mUrl, player == null ? 0 : (int) player.getTime());
                    }
                    break;
                case MediaPlayer.Event.Paused:
                    if (mOnPausedCompleteListener != null) {
                        mOnPausedCompleteListener.onPausedCompleteListener(mUrl);
                    }
                    break;
                case MediaPlayer.Event.Stopped:
                    if (mOnStoppedListener != null) {
                        mOnStoppedListener.onStoppedListener(mUrl);
                    }
                    break;
                case MediaPlayer.Event.EndReached:
                    if (mOnCompletionListener != null) {
                        // Completion reports the length as both the position and the duration.
                        mOnCompletionListener.onCompletionListener(mUrl, length, length);
                    }
                    break;
                case MediaPlayer.Event.EncounteredError:
                    if (mOnErrorListener != null) {
                        // Every player error is reported with the same message and with what 1 and
                        // extra 0.
                        mOnErrorListener.onErrorListener(mUrl, "play error", 1, 0);
                    }
                    break;
                case MediaPlayer.Event.TimeChanged:
                    if (mOnProgressUpdateListener != null) {
                        // The live flag fixed when the url was started goes with every progress
                        // update.
                        mOnProgressUpdateListener.onProgressUpdateListener(mUrl, (int) event.getTimeChanged(), length, mLive);
                    }
                    // The first time change after seekTo ends the seek, whatever time it reports.
                    if (mSeeking) {
                        mSeeking = false;
                        if (mOnSeekReadyListener != null) {
                            mOnSeekReadyListener.onSeekReadyListener(mUrl);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each setter replaces the previous listener of its kind; with null, the calls of that kind
     * stop.
     */
    public void setOnBufferListener(OnBufferListener listener) {
        mOnBufferListener = listener;
    }

    public void setOnBufferReadyListener(OnBufferReadyListener listener) {
        mOnBufferReadyListener = listener;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnStopListener(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPausedCompleteListener(OnPausedCompleteListener listener) {
        mOnPausedCompleteListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        mOnPlayingListener = listener;
    }

    public void setOnProloadErrorListener(OnProloadErrorListener listener) {
        mOnProloadErrorListener = listener;
    }

    public void setOnReconnectListener(OnReconnectListener listener) {
        mOnReconnectListener = listener;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener listener) {
        mOnDownloadProgressListener = listener;
    }

    public void setOnLoadFileFromLocalListener(OnLoadFileFromLocalListener listener) {
        mOnLoadFileFromLocalListener = listener;
    }

    public void setOnSeekReadyListener(OnSeekReadyListener listener) {
        mOnSeekReadyListener = listener;
    }

    public void setOnPreparingListener(OnPreparingListener listener) {
        mOnPreparingListener = listener;
    }

    public void setOnBufferingStatusListener(OnBufferingStatusListener listener) {
        mOnBufferingStatusListener = listener;
    }
}
