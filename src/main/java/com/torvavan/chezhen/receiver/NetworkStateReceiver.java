package com.torvavan.chezhen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tortetec.nvtkit.NVTKitModel;
import com.torvavan.chezhen.util.NetUtil;

/**
 * Watches the phone's connection while the recorder screen is open: when the phone leaves the
 * unit's Wi-Fi, the unit's notifications are no longer listened to and the user is told.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * This is null until the first broadcast, so the first call only records the state and never
     * shows the message.
     */
    private Boolean onUnit;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = NetUtil.isETCWifi(context);
        // It acts only on a change from the unit's Wi-Fi to another network, not on every
        // broadcast while away.
        if (Boolean.TRUE.equals(onUnit) && !now) {
            NVTKitModel.removeWifiEventListener();
            Toast.makeText(context, "与记录仪的连接已断开", Toast.LENGTH_SHORT).show();
        }
        onUnit = now;
    }
}
