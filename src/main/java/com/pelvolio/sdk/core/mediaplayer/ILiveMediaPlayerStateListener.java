/*
 * Callback contract for a player's state changes in which every event names the player by a string
 * id; failures also carry what and extra codes, and progress carries two progress values.
 */
package com.pelvolio.sdk.core.mediaplayer;

public interface ILiveMediaPlayerStateListener {
    void onPlayerPreparing(String playerId);

    void onPlayerFailed(String playerId, int what, int extra);

    void onPlayerEnd(String playerId);

    void onPlayerReset(String playerId);

    void onBufferingStart(String playerId);

    void onBufferingEnd(String playerId);

    void onPlayerPlaying(String playerId);

    void onPlayerPaused(String playerId);

    void onProgress(String playerId, int progress, int secondaryProgress);

    void onSeekComplete(String playerId);
}
