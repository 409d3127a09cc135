// Stand-in for the video-call SDK, which no registry serves: the identity NemoSDK assigns at
// login (read by f/i/conference/login/LoginCallback).
package com.valvirex.sdk.otf;

public final class LoginResponseData {
    private final long userId;
    private final String callNumber;
    private final int deviceType;

    LoginResponseData(long userId, String callNumber, int deviceType) {
        this.userId = userId;
        this.callNumber = callNumber;
        this.deviceType = deviceType;
    }

    public long getUserId() {
        return userId;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
