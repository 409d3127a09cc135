// Stand-in for the video-call SDK, which no registry serves: the answer to
// NemoSDK.loginExternalAccount (implemented by f/i/conference/login/LoginCallback).
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData responseData, boolean isLastNode);

    void onNetworkTopologyDetectionFinished(LoginResponseData responseData);

    void onFailed(String errorCode);
}
