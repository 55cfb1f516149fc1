/*
 * Runs on the thread that NVTKitModel.videoPlayForPhotoCapture starts for a newly created engine,
 * and opens the player on the photo stream only after a heartbeat reply comes back.
 */
package com.tortetec.nvtkit;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortetec.util.Util;

import org.videolan.libvlc.VlcEngine;

class PhotoCaptureRunnable implements Runnable {
    private final Handler handler;
    private final SurfaceHolder holder;
    private final SurfaceView view;

    PhotoCaptureRunnable(SurfaceHolder surfaceHolder, Handler handler, SurfaceView surfaceView) {
        this.holder = surfaceHolder;
        this.handler = handler;
        this.view = surfaceView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null heartbeat reply leaves no player created, with only a log entry to show for it.
        if (NVTKitModel.devHeartBeat() == null) {
            Log.e(NVTKitModel.TAG, "devHeartBeat fail");
        } else {
            VlcEngine.createPlayer(Util.photo_url, this.holder, false, this.handler, this.view);
        }
    }
}
