/*
 * Declares what a call controller exposes: ending the call, mute, lock, camera, sharing and
 * recording control, reconnecting, volume, sending text, and status queries. An onInfo hook
 * receives JSON objects.
 */
package f.i.y0.callcontrol;

import com.alibaba.fastjson.JSONObject;

public interface CallControl {
    void endCall();

    boolean isOnline();

    void mute();

    void unmute();

    boolean isMuted();

    void lock();

    boolean isLocked();

    void startVideo();

    void stopVideo();

    boolean isCameraOn();

    void startShare();

    void stopShare();

    boolean isSharing();

    boolean isOnHold();

    boolean isRecording();

    void startRecord();

    boolean isConnected();

    void reconnect();

    void setVolume(int volume);

    int getVolume();

    void hangUp();

    void sendText(String text);

    void onInfo(JSONObject info);

    boolean isSpeaking();

    boolean isMicOn();
}
