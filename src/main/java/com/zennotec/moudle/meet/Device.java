package com.zennotec.moudle.meet;

import java.io.Serializable;

/** A court-room device listed with a hearing. */
public class Device implements Serializable {
    public String deviceId;
    public String deviceName;
}
