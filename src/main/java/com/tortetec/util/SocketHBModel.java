package com.tortetec.util;

import android.os.Handler;

import com.tortetec.nvtkit.NVTKitModel;

/**
 * Keeps the session with the unit alive: every few seconds a heartbeat is sent to the unit
 * (NVTKitModel.sendSockectHB), and each change of its answer is posted to the handler as
 * "SocketHBModel on" or "SocketHBModel off" (message what 1). One heartbeat runs at a time; it
 * ends when the unit stops answering and startSocketHB starts it again.
 */
public class SocketHBModel {
    private static final long INTERVAL = 5000;

    private static Handler handler;
    private static Thread thread;
    private static Boolean alive;

    public SocketHBModel(Handler handler) {
        SocketHBModel.handler = handler;
        NVTKitModel.setHBCallback(this);
    }

    public static synchronized void startSocketHB() {
        // Only one heartbeat thread runs. A running thread is kept while the unit answers or has
        // not answered yet (null).
        if (thread != null && thread.isAlive()) {
            if (!Boolean.FALSE.equals(alive)) {
                return;
            }
            // The unit stopped answering, but the old thread may still be asleep. Interrupting it
            // ends it before a new thread replaces it.
            thread.interrupt();
        }
        // Without this reset the new loop would see FALSE and stop at once. Null also makes the
        // next answer be reported.
        alive = null;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Boolean.FALSE.equals(alive)) {
                    NVTKitModel.sendSockectHB();
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Called by the kit with the outcome of each heartbeat. */
    public void onHeartbeat(boolean answered) {
        Handler target;
        synchronized (SocketHBModel.class) {
            // Boolean against boolean compares values. Only a change is posted, and the first
            // answer after a start always is.
            if (alive != null && alive == answered) {
                return;
            }
            alive = answered;
            target = handler;
        }
        // The message is sent outside the lock, so the handler never runs while
        // SocketHBModel.class is held.
        if (target != null) {
            target.sendMessage(target.obtainMessage(1, "SocketHBModel " + (answered ? "on" : "off")));
        }
    }
}
