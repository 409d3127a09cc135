// Stand-in for the video-call SDK, which no registry serves: what NemoSDK hands the app's
// LayoutBuilder (f/i/y0/videogrid/GridLayoutBuilder): the roster of the current call.
package com.valvirex.sdk.otf;

import java.util.List;

import vulture.module.call.sdk.CallSdkJniListener.PostRosterInfo;

public class LayoutPolicy {
    public interface LayoutBuilder {
        List<LayoutElement> compute(LayoutPolicy policy);
    }

    private final PostRosterInfo rosterInfo;

    LayoutPolicy(PostRosterInfo rosterInfo) {
        this.rosterInfo = rosterInfo;
    }

    public PostRosterInfo getRosterInfo() {
        return rosterInfo;
    }
}
