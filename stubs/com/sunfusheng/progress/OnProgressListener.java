/*
 * Stand-in for the sunfusheng GlideImageView OnProgressListener (the real library is not available here).
 * Told how far an image load has got: percentage and bytes so far, and isComplete once it is done.
 */
package com.sunfusheng.progress;

public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
