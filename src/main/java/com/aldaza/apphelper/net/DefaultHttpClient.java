package com.aldaza.apphelper.net;

import com.aldaza.apphelper.download.HttpClient;

/**
 * The HttpClient that PRDownloaderConfig holds by default.
 */
public class DefaultHttpClient implements HttpClient {
}
