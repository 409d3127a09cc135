/*
 * Owns a dedicated handler thread: send queues a message on it, and handleMessage, running on that
 * thread, passes each message to the subclass's dispatch in queue order.
 */
package com.valvirex.sdk.observer;

import android.log.L;
import android.os.Handler;
import android.os.Message;

public abstract class AbsRouter implements Handler.Callback {

    public ThreadHandler handler;

    public AbsRouter(String threadName) {
        // -2: foreground thread priority
        handler = ThreadHandler.create(threadName, -2, this);
    }

    public void send(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        L.i("AbsRouter", "handleMessage : " + msg.what);
        try {
            dispatch(msg);
        } catch (Exception e) {
            L.i("AbsRouter", "error in handle message, what: " + msg.what + ", arg1: " + msg.arg1 + ", exception: " + e.toString());
        }
        // Returning true tells Handler that the message is fully handled.
        return true;
    }

    public abstract void dispatch(Message msg);

}
