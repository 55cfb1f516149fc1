// Stand-in for the libVLC engine wrapper used by the dash-cam kit: no native libVLC and no video
// here. createPlayer keeps one shared MediaPlayer for the given location and starts it; the
// player reports its states to the given handler (see MediaPlayer). Nothing is drawn on the
// surface.
package org.videolan.libvlc;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VlcEngine {
    public static boolean isPlay;

    private static MediaPlayer mediaPlayer;
    private static boolean alive;
    private static int videoAspectRatio;
    private static int networkCache = 1000;

    public VlcEngine(Context context) {
        // The context would load the native library; there is none here.
    }

    public MediaPlayer getMediaPlayer() {
        synchronized (VlcEngine.class) {
            return mediaPlayer;
        }
    }

    public static void createPlayer(String location, SurfaceHolder holder, boolean live, Handler handler,
                                    SurfaceView surfaceView) {
        MediaPlayer player;
        synchronized (VlcEngine.class) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer(location, handler);
            player = mediaPlayer;
            isPlay = true;
        }
        player.play();
    }

    public static synchronized void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlay = false;
    }

    /** Marks whether a live stream should be kept alive (reopened when it drops). */
    public static synchronized void getAlive(boolean keepAlive) {
        alive = keepAlive;
    }

    public static synchronized boolean isAlive() {
        return alive;
    }

    public static synchronized void setVideoAspectRatio(int ratio) {
        videoAspectRatio = ratio;
    }

    public static synchronized int getVideoAspectRatio() {
        return videoAspectRatio;
    }

    public static synchronized void setNetwork_cache(int milliseconds) {
        networkCache = milliseconds;
    }

    public static synchronized int getNetwork_cache() {
        return networkCache;
    }
}
