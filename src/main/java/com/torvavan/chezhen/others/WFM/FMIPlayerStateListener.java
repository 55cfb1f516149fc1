/*
 * Callbacks for each change of player state. Most carry the KLPlayItem concerned; progress and
 * seek events carry only the item's url, progress adds position, duration and an isSecondChanged
 * flag, and failure passes the player's what and extra codes.
 */
package com.torvavan.chezhen.others.WFM;

import com.torvavan.chezhen.others.bean.KLPlayItem;

/**
 * Player state callbacks of FMPlayerService2, handed on by FMPlayerManager to the radio screens.
 */
public interface FMIPlayerStateListener {

    void onIdle(KLPlayItem playItem);

    void onPlayerPreparing(KLPlayItem playItem);

    void onPlayerPlaying(KLPlayItem playItem);

    void onPlayerPaused(KLPlayItem playItem);

    void onProgress(String url, int position, int duration, boolean isSecondChanged);

    void onPlayerFailed(KLPlayItem playItem, int what, int extra);

    void onPlayerEnd(KLPlayItem playItem);

    void onSeekStart(String url);

    void onSeekComplete(String url);

    void onBufferingStart(KLPlayItem playItem);

    void onBufferingEnd(KLPlayItem playItem);
}
