package com.zennotec.moudle.socket;

import java.util.HashMap;
import java.util.Map;

/** A socket message: its type and its data, as the server sends it and the app posts it on EventBus. */
public class ContentSocket {
    public String type;
    public Map<String, Object> data = new HashMap<>();
}
