/*
 * Event passed over the EventBus: an integer code says what kind of event it is, and data holds a
 * payload that the constructor and setter never leave null.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class Event {
    public Object data;
    public int code;

    /**
     * data starts as Unit.INSTANCE rather than null.
     */
    public Event(int code) {
        data = Unit.INSTANCE;
        this.code = code;
    }

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final int getCode() {
        return code;
    }
}
