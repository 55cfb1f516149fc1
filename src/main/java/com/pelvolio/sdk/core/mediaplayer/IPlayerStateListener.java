/*
 * Player state callbacks keyed by PlayItem that add failure codes, seek start, buffering start and
 * end, and a living flag on progress; progress and seek events use a string id.
 */
package com.pelvolio.sdk.core.mediaplayer;

public interface IPlayerStateListener {
    void onIdle(PlayItem playItem);

    void onPlayerPreparing(PlayItem playItem);

    void onPlayerFailed(PlayItem playItem, int what, int extra);

    void onPlayerEnd(PlayItem playItem);

    void onPlayerPlaying(PlayItem playItem);

    void onPlayerPaused(PlayItem playItem);

    void onProgress(String id, int progress, int secondaryProgress, boolean isLiving);

    void onSeekComplete(String id);

    void onSeekStart(String id);

    void onBufferingStart(PlayItem playItem);

    void onBufferingEnd(PlayItem playItem);
}
