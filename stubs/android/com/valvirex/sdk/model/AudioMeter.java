// Stand-in for the video-call SDK, which no registry serves: one participant's audio level, from
// NemoSDK.getAudioPeakMeters (also built by app/conference/fragment/AudioEnergyPresenter).
package com.valvirex.sdk.model;

public class AudioMeter {
    private int participantId;
    private int energy;

    public AudioMeter() {
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }
}
