// Stand-in for the video-call SDK, which no registry serves: the settings app/conference/CallManager
// gives NemoSDK.init.
package com.valvirex.sdk.otf;

public class Settings {
    final String enterpriseId;
    String privateCloudAddress;
    boolean enableAudioPeakMeter;
    int defaultCameraId;

    public Settings(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setPrivateCloudAddress(String privateCloudAddress) {
        this.privateCloudAddress = privateCloudAddress;
    }

    public void setEnableAudioPeakMeter(boolean enableAudioPeakMeter) {
        this.enableAudioPeakMeter = enableAudioPeakMeter;
    }

    public void setDefaultCameraId(int defaultCameraId) {
        this.defaultCameraId = defaultCameraId;
    }
}
