package com.pelvolio.sdk.core.modle;

/**
 * One page of an album's audio items.
 */
public class AlbumAudioListData extends PageData<AudioInfo> {
}
