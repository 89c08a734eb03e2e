package com.aldaza.apphelper.download;

/**
 * The client a PRDownloaderConfig holds.
 */
public interface HttpClient {
}
