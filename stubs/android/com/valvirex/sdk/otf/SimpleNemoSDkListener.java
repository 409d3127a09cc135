// Stand-in for the video-call SDK, which no registry serves: a NemoSDKListener whose callbacks do
// nothing, so the app overrides only the ones it needs.
package com.valvirex.sdk.otf;

import java.util.List;

public class SimpleNemoSDkListener implements NemoSDKListener {
    @Override
    public void onNetworkIndicatorLevel(int level) {
    }

    @Override
    public void onCallStateChange(CallState state, String reasonDetail) {
    }

    @Override
    public void onRosterChange(RosterWrapper rosterWrapper) {
    }

    @Override
    public void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean isPlayback) {
    }

    @Override
    public void onKickOut(int kickOuterId, int reason) {
    }
}
