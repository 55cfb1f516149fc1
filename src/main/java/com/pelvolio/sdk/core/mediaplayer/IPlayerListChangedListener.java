package com.pelvolio.sdk.core.mediaplayer;

import java.util.ArrayList;

/**
 * If you want to monitor the playlist changes, you can implement this interface.
 */
public interface IPlayerListChangedListener {
    /**
     * you can monitor the change of playlist
     *
     * @param itemList list of play item
     */
    void onPlayerListChanged(ArrayList<PlayItem> itemList);
}
