package com.pelvolio.sdk.core.modle;

/**
 * One page of search hits of one type.
 */
public class VoiceSearchListData extends PageData<VoiceSearchData> {
}
