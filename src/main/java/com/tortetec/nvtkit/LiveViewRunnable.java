package com.tortetec.nvtkit;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortetec.util.Util;

import org.videolan.libvlc.VlcEngine;

/**
 * Starts the live view: once the unit answers a heartbeat, the player is created on the movie
 * live-view address and kept alive, unless the engine has been released meanwhile.
 */
class LiveViewRunnable implements Runnable {
    private final SurfaceHolder holder;
    private final Handler handler;
    private final SurfaceView view;

    LiveViewRunnable(SurfaceHolder surfaceHolder, Handler handler, SurfaceView surfaceView) {
        this.holder = surfaceHolder;
        this.handler = handler;
        this.view = surfaceView;
    }

    @Override
    public void run() {
        // A failed heartbeat is only logged; nothing is retried and no player is made.
        if (NVTKitModel.devHeartBeat() == null) {
            Log.e(NVTKitModel.TAG, "devHeartBeat fail");
        } else if (NVTKitModel.access$7() != null) {
            VlcEngine.getAlive(true);
            // Util.movie_url is read when this runs, so it must be set before the runnable starts.
            VlcEngine.createPlayer(Util.movie_url, this.holder, true, this.handler, this.view);
        }
    }
}
