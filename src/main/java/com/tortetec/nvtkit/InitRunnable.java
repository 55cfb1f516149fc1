/*
 * Checks three things in order: the unit answers, it returns a capability value, and that value is
 * a decimal integer. The first check that fails sets its own failure state and stops, so the
 * capability flags are written only once all three pass.
 */
package com.tortetec.nvtkit;

import android.util.Log;

/**
 * The first contact with the unit, run by NVTKitModel's constructor: a heartbeat, then the
 * unit's hardware capabilities (cmd 3022), which set NVTKitModel.state and the capability flags.
 */
class InitRunnable implements Runnable {
    private final NVTKitModel model;

    InitRunnable(NVTKitModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (UnitCommands.heartBeat() == null) {
            Log.e(NVTKitModel.TAG, "init: no heartbeat");
            NVTKitModel.state = NVTKitModel.INIT_FAIL_CONNECTION_FAIL;
            return;
        }
        // Null both when the unit does not answer and when its Status is not 0, since value()
        // folds the two together.
        String cap = UnitCommands.queryHWCap();
        if (cap == null) {
            NVTKitModel.state = NVTKitModel.INIT_FAIL_BAD_COMMAND;
            return;
        }
        int bits;
        try {
            // trim() lets whitespace around the number through; anything else that is not a plain
            // integer counts as an unknown device.
            bits = Integer.parseInt(cap.trim());
        } catch (NumberFormatException e) {
            Log.e(NVTKitModel.TAG, "init: unknown capability " + cap);
            NVTKitModel.state = NVTKitModel.INIT_FAIL_UNKNOWN_DEVICE;
            return;
        }
        // For example, bits 5 (1 + 4) sets heartbeat and G-sensor true and the socket heartbeat
        // and TV format false.
        NVTKitModel.isHeartbeatAble = (bits & UnitCommands.CAP_HEARTBEAT) != 0;
        NVTKitModel.isSocketHeartbeatAble = (bits & UnitCommands.CAP_SOCKET_HEARTBEAT) != 0;
        NVTKitModel.isSupGsensor = (bits & UnitCommands.CAP_GSENSOR) != 0;
        NVTKitModel.isTvFormat = (bits & UnitCommands.CAP_TV_FORMAT) != 0;
        // The state becomes success only after every flag is set.
        NVTKitModel.state = NVTKitModel.INIT_SUCCESS;
        Log.e(NVTKitModel.TAG, "init done for " + model.mContext);
    }
}
