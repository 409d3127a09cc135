// Stand-in for the video-call SDK, which no registry serves: the listener the app registers with
// NemoSDK.setNemoSDKListener. Written from its callers (f/i/conference/login/ConferencePresenter).
package com.valvirex.sdk.otf;

import java.util.List;

public interface NemoSDKListener {
    enum CallState { CONNECTING, WAITING, CONNECTED, DISCONNECTED }

    void onNetworkIndicatorLevel(int level);

    void onCallStateChange(CallState state, String reasonDetail);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean isPlayback);

    void onKickOut(int kickOuterId, int reason);
}
