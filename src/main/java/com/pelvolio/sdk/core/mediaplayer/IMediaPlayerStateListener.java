/*
 * Callback contract for player state keyed by PlayItem, except that progress and seek completion
 * are reported by a string id.
 */
package com.pelvolio.sdk.core.mediaplayer;

public interface IMediaPlayerStateListener {
    void onIdle(PlayItem playItem);

    void onPlayerPreparing(PlayItem playItem);

    void onPlayerFailed(PlayItem playItem);

    void onPlayerEnd(PlayItem playItem);

    void onPlayerPlaying(PlayItem playItem);

    void onPlayerPaused(PlayItem playItem);

    void onProgress(String id, int progress, int secondaryProgress);

    void onSeekComplete(String id);
}
