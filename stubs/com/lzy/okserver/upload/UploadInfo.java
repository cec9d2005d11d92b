/*
 * Stand-in for okserver's UploadInfo (com.lzy.okserver.upload); not the real library. The state of
 * one upload when it was reported.
 */
package com.lzy.okserver.upload;

public class UploadInfo {

    private final long totalLength;
    private final long uploadLength;

    UploadInfo(long totalLength, long uploadLength) {
        this.totalLength = totalLength;
        this.uploadLength = uploadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    /** From 0 to 1. */
    public float getProgress() {
        return totalLength > 0 ? (float) uploadLength / totalLength : 0f;
    }
}
