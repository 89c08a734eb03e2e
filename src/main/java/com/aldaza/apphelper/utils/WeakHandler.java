package com.aldaza.apphelper.utils;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Handler that records the what-codes of sent messages and removes them when its lifecycle owner stops.
 */
public class WeakHandler<T extends Handler.Callback> extends Handler implements LifecycleObserver {

    public Set<Integer> pendingMessages = new HashSet<>();

    /**
     * Synchronized so clearing the set does not overlap with another clear. Only what-codes
     * recorded by sendMessageAtTime are removed, and null entries stay in the set.
     */
    public synchronized void clearMessages() {
        if (pendingMessages != null && pendingMessages.size() > 0) {
            for (Iterator<Integer> iterator = pendingMessages.iterator(); iterator.hasNext(); ) {
                Integer pendingWhat = iterator.next();
                if (pendingWhat != null) {
                    removeMessages(pendingWhat);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Dispatched only after this handler is added as an observer to an owner's Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        clearMessages();
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // All send and post paths reach this override, so codes from posted Runnables are recorded
        // too.
        if (msg != null) {
            pendingMessages.add(msg.what);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
