// Stand-in for the video-call SDK, which no registry serves: one participant of the current call
// as reported through onRosterChange (read by f/i/conference/login/ConferencePresenter).
package com.valvirex.sdk.otf;

public final class Roster {
    private final int participantId;
    private final String deviceName;
    private final boolean videoMute;
    private final boolean audioMute;

    Roster(int participantId, String deviceName, boolean videoMute, boolean audioMute) {
        this.participantId = participantId;
        this.deviceName = deviceName;
        this.videoMute = videoMute;
        this.audioMute = audioMute;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getParticipantId() {
        return participantId;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public boolean isAudioMute() {
        return audioMute;
    }
}
