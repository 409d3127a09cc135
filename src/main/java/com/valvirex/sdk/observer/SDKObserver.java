/*
 * Provides one shared SDKObserver; the JVM creates it once, when getInstance first touches the
 * holder class, even under concurrent calls.
 */
package com.valvirex.sdk.observer;

public class SDKObserver extends AbsObserver {

    public static class InstanceHolder {
        public static SDKObserver getInstance() {
            return InstanceHolder.instance;
        }

        public static final SDKObserver instance = new SDKObserver("SDKObserver");
    }

    public SDKObserver(String threadName) {
        super(threadName);
    }


    static public SDKObserver getInstance() {
        return InstanceHolder.getInstance();
    }
}
