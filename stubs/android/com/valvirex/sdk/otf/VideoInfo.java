// Stand-in for the video-call SDK, which no registry serves: one stream NemoSDK delivers through
// onVideoDataSourceChange (read by f/i/y0/videogrid/VideoGridLayout).
package com.valvirex.sdk.otf;

public final class VideoInfo {
    private final int participantId;
    private final String remoteName;
    private final boolean audioMute;
    private final boolean videoMute;

    VideoInfo(int participantId, String remoteName, boolean audioMute, boolean videoMute) {
        this.participantId = participantId;
        this.remoteName = remoteName;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
    }

    public int getParticipantId() {
        return participantId;
    }

    /** Content (screen sharing) streams are not made by this stand-in. */
    public boolean isContent() {
        return false;
    }

    public String getRemoteName() {
        return remoteName;
    }

    /** The participant id: this stand-in has no hardware endpoints to name. */
    public String getRemoteID() {
        return String.valueOf(participantId);
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public String getDataSourceID() {
        return "video-" + participantId;
    }

    public String getLayoutVideoState() {
        return videoMute ? "kLayoutStateMute" : "kLayoutStateReceived";
    }
}
