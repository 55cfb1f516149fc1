/*
 * Broadcast states numbered in sequence: living is 1, playback 2 and not on air 3.
 */
package com.pelvolio.sdk.vehicle;

public interface BroadcastStatus {

    /**
     * 直播
     */
    int BROADCAST_STATUS_LIVING = 1;

    /**
     * 回播
     */
    int BROADCAST_STATUS_PLAYBACK = BROADCAST_STATUS_LIVING + 1;

    /**
     * 未播出
     */
    int BROADCAST_STATUS_NOT_ON_AIR = BROADCAST_STATUS_PLAYBACK + 1;

}
