package com.pelvolio.sdk.core.modle;

/**
 * One page of the albums of a category.
 */
public class CtgAlbumListData extends PageData<CommonRadioAlbum> {
}
