package com.pelvolio.sdk.core.modle;

/**
 * A PGC radio (type "3"): a programme stream of audio items.
 */
public class CommonRadioPGC extends CommonRadioBase {
}
