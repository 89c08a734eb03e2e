/*
 * Byte counts of a running download: currentBytes received so far out of totalBytes.
 */
package com.aldaza.apphelper.entity;

/**
 * @description 下载进度
 */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
