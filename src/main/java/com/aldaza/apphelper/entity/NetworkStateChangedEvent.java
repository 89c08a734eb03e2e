/*
 * Immutable event object carrying one connected flag, fixed at construction.
 */
package com.aldaza.apphelper.entity;

public class NetworkStateChangedEvent {

    private final boolean isConnected;

    public NetworkStateChangedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
