/*
 * Holds downloader settings: connect and read timeouts, a name, the HttpClient and a verbose flag.
 * Callers obtain a Builder through builder(), adjust its public fields and call build(), which
 * copies each value into a new config once. Later changes to the Builder do not reach configs
 * already built.
 */
package com.aldaza.apphelper.download;

import com.aldaza.apphelper.net.DefaultHttpClient;

public class PRDownloaderConfig {
    public int connectTimeout;
    public int readTimeout;
    public String name;
    public HttpClient httpClient;
    public boolean verbose;

    public static Builder builder() {
        return new Builder();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getName() {
        return name;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public PRDownloaderConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.name = builder.name;
        this.httpClient = builder.httpClient;
        this.verbose = builder.verbose;
    }

    public static class Builder {
        /**
         * The defaults apply unless changed: 20000 ms for both timeouts, the name "PRDownloader",
         * a new DefaultHttpClient per Builder, and verbose off.
         */
        public int connectTimeout = 20000;
        public int readTimeout = 20000;
        public String name = "PRDownloader";
        public HttpClient httpClient = new DefaultHttpClient();
        public boolean verbose = false;

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
