/*
 * Broadcast receiver whose onReceive is empty, so any broadcast delivered here is ignored.
 */
package com.torvavan.chezhen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
