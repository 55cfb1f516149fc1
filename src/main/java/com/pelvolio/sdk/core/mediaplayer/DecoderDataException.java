/*
 * Checked exception that carries the byte count given to its constructor, read back through
 * getExpectBytes.
 */
package com.pelvolio.sdk.core.mediaplayer;

class DecoderDataException extends Exception {

    /**
     * 预期的字节数
     */
    private long mBytes = 0;

    public DecoderDataException(long bytes) {
        super();
        mBytes = bytes;
    }

    public long getExpectBytes() {
        return mBytes;
    }
}
