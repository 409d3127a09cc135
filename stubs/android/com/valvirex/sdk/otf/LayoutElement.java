// Stand-in for the video-call SDK, which no registry serves: one stream a LayoutBuilder asks
// NemoSDK for (built by f/i/y0/videogrid/GridLayoutBuilder).
package com.valvirex.sdk.otf;

public class LayoutElement {
    private int participantId;
    private ResolutionRatio resolutionRatio;

    public LayoutElement() {
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public void setResolutionRatio(ResolutionRatio resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    int getParticipantId() {
        return participantId;
    }
}
