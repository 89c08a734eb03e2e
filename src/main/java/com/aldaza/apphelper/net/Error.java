package com.aldaza.apphelper.net;

/**
 * A failed download, handed to OnDownloadListener.onError.
 */
public class Error {
}
