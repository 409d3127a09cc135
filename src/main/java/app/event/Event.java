package app.event;

import i.g_2;
import i.m.c.h_2;

public final class Event {
    public Object data;
    public int code;

    /**
     * data starts as g_2.a rather than null.
     */
    public Event(int code) {
        data = g_2.a;
        this.code = code;
    }

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        h_2.f(data, "<set-?>");
        this.data = data;
    }

    /**
     * BaseFragment.onBack acts only on code 1.
     */
    public final int getCode() {
        return code;
    }
}
