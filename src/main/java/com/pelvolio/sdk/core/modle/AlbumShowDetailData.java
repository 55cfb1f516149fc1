package com.pelvolio.sdk.core.modle;

/**
 * An album shown as related to another.
 */
public class AlbumShowDetailData extends CommonRadioAlbum {
}
