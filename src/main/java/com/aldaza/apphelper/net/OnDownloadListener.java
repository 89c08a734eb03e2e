/*
 * Receives the end of a download: onSuccess when it completes, onError with the failure.
 */
package com.aldaza.apphelper.net;

public interface OnDownloadListener {

    void onSuccess();

    void onError(Error error);
}
