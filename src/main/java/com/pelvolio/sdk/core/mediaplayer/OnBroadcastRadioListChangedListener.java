/*
 * BroadcastRadioListManager calls onProgramUpdated with an index or -1, and onLivingCountDown with
 * formatted time.
 */
package com.pelvolio.sdk.core.mediaplayer;

public interface OnBroadcastRadioListChangedListener {

    void onProgramUpdated(int position);

    void onLivingCountDown(String time);
}
