/*
 * Result callback for a play item lookup: one item, a list of items, or unavailable.
 */
package com.pelvolio.sdk.core.mediaplayer;

import java.util.List;

public interface OnPlayItemInfoListener {
    void onPlayItemUnavailable();

    void onPlayItemReady(PlayItem playItem);

    void onPlayItemReady(List<PlayItem> mPlayItemList);
}
