/*
 * Kinds of media item, separating default, live and broadcast variants.
 */
package com.pelvolio.sdk.core.mediaplayer;

/**
 * Media item type.
 */
public enum  PlayItemType {
    DEFAULT, LIVE_PLAYBACK, LIVE_AUDITION_EDIT, LIVE_AUDITION, LIVING, BROADCAST_LIVING,
    BROADCAST_PLAYBACK
}
