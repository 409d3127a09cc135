/*
 * Pairs a Handler with the HandlerThread whose looper it runs on, keeping that thread reachable
 * through the thread field.
 */
package com.valvirex.sdk.observer;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadHandler extends Handler {

    public final HandlerThread thread;

    public ThreadHandler(HandlerThread thread, Handler.Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    static public ThreadHandler create(String name, int priority, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name, priority);
        // The thread must start first, since getLooper waits for a started thread's looper and
        // returns null for a thread that never started.
        thread.start();
        return new ThreadHandler(thread, callback);
    }
}
