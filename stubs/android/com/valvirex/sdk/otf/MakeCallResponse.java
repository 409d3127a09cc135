// Stand-in for the video-call SDK, which no registry serves: the answer to NemoSDK.makeCall
// (implemented by f/i/conference/login/CallResponseCallback).
package com.valvirex.sdk.otf;

public interface MakeCallResponse {
    void onCallSuccess();

    void onCallFail(String code, String reason);
}
