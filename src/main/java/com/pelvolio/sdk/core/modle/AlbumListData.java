package com.pelvolio.sdk.core.modle;

/**
 * One page of albums.
 */
public class AlbumListData extends PageData<CommonRadioAlbum> {
}
