// Stand-in for the video-call SDK, which no registry serves: receiver of microphone PCM frames
// (NemoSDK.setAEAudioDataListener, vulture/module/audio/AudioCapture).
package com.valvirex.sdk.otf;

public interface AudioDataListener {
    void onMicDataReady(byte[] data, int length, int offset, int sampleRate, int channels, int bits);
}
