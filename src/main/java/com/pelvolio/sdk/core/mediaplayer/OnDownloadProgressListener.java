/*
 * Reports how much of a total size has been downloaded so far.
 */
package com.pelvolio.sdk.core.mediaplayer;

public interface OnDownloadProgressListener {
    void onDownloadProgress(long downloaded,long totalSize);
}
