package com.pelvolio.sdk.core.modle;

/**
 * One page of broadcasts.
 */
public class BroadcastRadioDetailListData extends PageData<BroadcastRadioDetailData> {
}
