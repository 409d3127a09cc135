/*
 * Hands each message that reaches the router's handler thread to every registered EventListener.
 * Listeners are kept as keys of a concurrent map, so registration from other threads can run while
 * dispatch iterates.
 */
package com.valvirex.sdk.observer;

import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public abstract class AbsObserver extends AbsRouter {
    public final Logger logger = Logger.getLogger("AbsObserver");

    public interface EventListener{
        void onEvent(Message msg);
    }


    /**
     * Only the keys matter and each value is 0; a listener added twice stays registered once, and
     * delivery order is not defined.
     */
    public ConcurrentHashMap<EventListener, Integer> observers = new ConcurrentHashMap<EventListener, Integer>();

    public AbsObserver(String threadName) {
        super(threadName);
    }

    @Override
    public void dispatch(Message msg) {
        // The try wraps the whole loop, so an exception from one listener stops delivery of this
        // message to the listeners not yet reached.
        try {
            Iterator<EventListener> itr = observers.keySet().iterator();

            while (itr.hasNext()) {
                EventListener i = itr.next();
                if (i == null) {
                    itr.remove();
                } else {
                    i.onEvent(msg);
                }
            }
        } catch (Exception e) {
            logger.info("error in handle message, what: " + msg.what + ", arg1: " + msg.arg1 + ", exception: " + e.toString());
        }
    }

    public void addObserver(EventListener ev) {
        if (ev != null) observers.put(ev, 0);
    }

    public void clearObservers() {
        observers.clear();
    }


}
