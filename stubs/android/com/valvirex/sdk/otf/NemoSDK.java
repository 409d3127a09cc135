// Stand-in for the video-call SDK, which no registry serves: the SDK object the app drives
// (app/conference/CallManager, ConferenceFragment, f/i/conference/login, f/i/y0/videogrid). Written
// from its callers; no media engine. It keeps what the app gives it and answers from that: login
// assigns a user id and call number, a call succeeds for a number under which a room was opened,
// and the roster, layout and audio meters come from the participants put into that room.
// Callbacks arrive on the main looper.
//
// The one part beyond the app's calls is the room side, for the server stand-in or a test:
// openRoom, joinRoster, leaveRoster, setRosterMute, setRosterEnergy, feedMicData, and the getters of the local
// device state at the end.
package com.valvirex.sdk.otf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.utils.PrivateCloudUtils;

import com.valvirex.module.call.data.Participant;
import com.valvirex.sdk.model.AudioMeter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vulture.module.call.sdk.CallSdkJniListener.MiniRosterInfo;
import vulture.module.call.sdk.CallSdkJniListener.PostRosterInfo;

public final class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    /** Call numbers given at login are this plus the user id. */
    private static final long CALL_NUMBER_BASE = 9_000_000L;
    /** Every login here is an external (app) account. */
    private static final int DEVICE_TYPE_EXTERNAL = 0;
    /** Reason of a disconnect the app asked for (ConferencePresenter shows no message for it). */
    private static final String REASON_HANGUP = "STATE:200";

    /** Rooms by call number: their participants in joining order. */
    private final Map<String, Map<Integer, Participant>> rooms = new HashMap<>();
    /** Identities given at login, by external user id, so a second login gets the same one. */
    private final Map<String, LoginResponseData> accounts = new HashMap<>();
    private long lastUserId;

    private Settings settings;
    private LoginResponseData login;
    /** Call number of the current call; null when there is none. */
    private String currentCall;
    private NemoSDKListener listener;
    private LayoutPolicy.LayoutBuilder layoutBuilder;
    private AudioDataListener audioDataListener;
    private boolean micDataByAEReadyEnabled;
    private boolean speakerOnModeDefault;
    private boolean speakerOn;
    private boolean micMuted;
    private boolean videoMute;
    private boolean localVideoFlip;
    private boolean cameraOn;
    private int cameraId;
    private int orientation;

    private NemoSDK() {
    }

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public static String getLocalVideoStreamID() {
        return "video-local";
    }

    public synchronized void init(Application application, Settings settings) {
        this.settings = settings;
        cameraId = settings.defaultCameraId;
        PrivateCloudUtils.setPrivateCloudAddress(settings.privateCloudAddress);
    }

    /**
     * Leaves the current call, reporting it DISCONNECTED to the listener the call had, and drops
     * the call's listeners. The login stays: the app dials again without logging in (face check,
     * temp close), and it reads the reason for a kick-out or repeated login from that report.
     */
    public synchronized void shutdown() {
        NemoSDKListener last = listener;
        if (currentCall != null && last != null) {
            post(() -> last.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, REASON_HANGUP));
        }
        currentCall = null;
        listener = null;
        layoutBuilder = null;
        audioDataListener = null;
    }

    public synchronized void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        if (displayName == null || displayName.isEmpty() || externalUserId == null || externalUserId.isEmpty()) {
            post(() -> callback.onFailed("XYSDK:919002")); // LoginCallback: invalid parameters
            return;
        }
        LoginResponseData data = accounts.get(externalUserId);
        if (data == null) {
            lastUserId++;
            data = new LoginResponseData(lastUserId, String.valueOf(CALL_NUMBER_BASE + lastUserId), DEVICE_TYPE_EXTERNAL);
            accounts.put(externalUserId, data);
        }
        login = data;
        LoginResponseData answer = data;
        post(() -> callback.onSuccess(answer, true));
    }

    public synchronized void logout() {
        hangup();
        login = null;
    }

    public synchronized long getUserId() {
        return login == null ? 0L : login.getUserId();
    }

    /** The caller's own call number from login; empty before login. */
    public synchronized String getCallNumber() {
        return login == null ? "" : login.getCallNumber();
    }

    public synchronized void makeCall(String number, String pwd, MakeCallResponse response) {
        if (login == null) {
            post(() -> response.onCallFail(number, "not logged in"));
            return;
        }
        if (number == null || !rooms.containsKey(number)) {
            post(() -> response.onCallFail(number, "no room under this call number"));
            return;
        }
        currentCall = number;
        post(response::onCallSuccess);
        post(() -> deliverCallState(NemoSDKListener.CallState.CONNECTED, ""));
        rosterChanged(number);
    }

    public synchronized void hangup() {
        if (currentCall == null) return;
        currentCall = null;
        // The listener of the call that ends: shutdown drops it right after this hang-up.
        NemoSDKListener l = listener;
        post(() -> {
            if (l != null) l.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, REASON_HANGUP);
        });
    }

    public synchronized void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    /** The builder's compute runs on the main looper, and the streams it picks are reported. */
    public synchronized void setLayoutBuilder(LayoutPolicy.LayoutBuilder builder) {
        layoutBuilder = builder;
        post(this::deliverLayout);
    }

    /** Lays out again now; the builder decides what a pinned participant (or -1, none) gets. */
    public synchronized void forceLayout(int participantId) {
        post(this::deliverLayout);
    }

    public synchronized void releaseLayout() {
        layoutBuilder = null;
    }

    public synchronized void setAEAudioDataListener(AudioDataListener listener) {
        audioDataListener = listener;
    }

    public synchronized void setMicDataByAEReadyEnabled(boolean enabled) {
        micDataByAEReadyEnabled = enabled;
    }

    /** The peak meter of each participant in the current call (0 while muted). */
    public synchronized List<AudioMeter> getAudioPeakMeters() {
        List<AudioMeter> meters = new ArrayList<>();
        Map<Integer, Participant> room = currentCall == null ? null : rooms.get(currentCall);
        if (room == null || (settings != null && !settings.enableAudioPeakMeter)) return meters;
        for (Participant p : room.values()) {
            AudioMeter meter = new AudioMeter();
            meter.setParticipantId(p.id);
            meter.setEnergy(p.audioMute ? 0 : p.energy);
            meters.add(meter);
        }
        return meters;
    }

    /** The first argument mutes the mic (the app keeps it in CallManager.micMuted); the second is always true in the app and unused here. */
    public synchronized void enableMic(boolean mute, boolean notify) {
        micMuted = mute;
    }

    public synchronized boolean isMicMuted() {
        return micMuted;
    }

    public synchronized void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public synchronized void setSpeakerOnModeDefault(boolean on) {
        speakerOnModeDefault = on;
        speakerOn = on;
    }

    public synchronized boolean isSpeakerOnModeDefault() {
        return speakerOnModeDefault;
    }

    public synchronized void switchSpeakerOnModle(boolean on) {
        speakerOn = on;
    }

    public synchronized void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public synchronized void setLocalVideoFlip(boolean flip) {
        localVideoFlip = flip;
    }

    public synchronized void requestCamera() {
        cameraOn = true;
    }

    public synchronized void releaseCamera() {
        cameraOn = false;
    }

    public synchronized void switchCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    // --- Room side: for the server stand-in or a test. ---

    /** Opens an empty room under a call number, so makeCall to it succeeds. */
    public synchronized void openRoom(String callNumber) {
        if (!rooms.containsKey(callNumber)) rooms.put(callNumber, new LinkedHashMap<>());
    }

    /** Puts a participant into the room (opening it if needed); a call in it sees onRosterChange. */
    public synchronized void joinRoster(String callNumber, int participantId, String name) {
        openRoom(callNumber);
        rooms.get(callNumber).put(participantId, new Participant(participantId, name));
        rosterChanged(callNumber);
    }

    public synchronized void leaveRoster(String callNumber, int participantId) {
        Map<Integer, Participant> room = rooms.get(callNumber);
        if (room != null && room.remove(participantId) != null) rosterChanged(callNumber);
    }

    public synchronized void setRosterMute(String callNumber, int participantId, boolean audioMute, boolean videoMute) {
        Participant p = participant(callNumber, participantId);
        if (p == null) return;
        p.audioMute = audioMute;
        p.videoMute = videoMute;
        rosterChanged(callNumber);
    }

    /** The level getAudioPeakMeters gives for this participant while it is not muted. */
    public synchronized void setRosterEnergy(String callNumber, int participantId, int energy) {
        Participant p = participant(callNumber, participantId);
        if (p != null) p.energy = energy;
    }

    /** Hands a frame of microphone PCM (16 kHz mono 16 bit) to the AE listener, as the SDK's capture does once enabled. */
    public void feedMicData(byte[] pcm) {
        AudioDataListener l;
        synchronized (this) {
            l = micDataByAEReadyEnabled && currentCall != null ? audioDataListener : null;
        }
        if (l != null) l.onMicDataReady(pcm, pcm.length, 0, 16000, 1, 16);
    }

    /** The call number of the current call, or null. */
    public synchronized String getCurrentCall() {
        return currentCall;
    }

    public synchronized boolean isVideoMute() {
        return videoMute;
    }

    public synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    public synchronized int getOrientation() {
        return orientation;
    }

    public synchronized boolean isLocalVideoFlip() {
        return localVideoFlip;
    }

    public synchronized boolean isCameraOn() {
        return cameraOn;
    }

    public synchronized int getCameraId() {
        return cameraId;
    }

    // --- Delivery on the main looper; the state is read when the callback runs. ---

    private Participant participant(String callNumber, int participantId) {
        Map<Integer, Participant> room = rooms.get(callNumber);
        return room == null ? null : room.get(participantId);
    }

    private void rosterChanged(String callNumber) {
        if (!callNumber.equals(currentCall)) return;
        post(this::deliverRoster);
        post(this::deliverLayout);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void deliverCallState(NemoSDKListener.CallState state, String reason) {
        NemoSDKListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) l.onCallStateChange(state, reason);
    }

    private void deliverRoster() {
        NemoSDKListener l;
        List<Roster> rosters = new ArrayList<>();
        synchronized (this) {
            Map<Integer, Participant> room = currentCall == null ? null : rooms.get(currentCall);
            if (room == null || listener == null) return;
            l = listener;
            for (Participant p : room.values()) {
                rosters.add(new Roster(p.id, p.name, p.videoMute, p.audioMute));
            }
        }
        l.onRosterChange(new RosterWrapper(rosters));
    }

    private void deliverLayout() {
        LayoutPolicy.LayoutBuilder builder;
        List<MiniRosterInfo> people = new ArrayList<>();
        synchronized (this) {
            Map<Integer, Participant> room = currentCall == null ? null : rooms.get(currentCall);
            if (room == null || layoutBuilder == null) return;
            builder = layoutBuilder;
            for (Participant p : room.values()) {
                people.add(new MiniRosterInfo(p.id));
            }
        }
        List<LayoutElement> elements = builder.compute(new LayoutPolicy(new PostRosterInfo(people)));
        NemoSDKListener l;
        List<VideoInfo> infos = new ArrayList<>();
        synchronized (this) {
            Map<Integer, Participant> room = currentCall == null ? null : rooms.get(currentCall);
            if (room == null || listener == null) return;
            l = listener;
            for (LayoutElement element : elements) {
                Participant p = room.get(element.getParticipantId());
                if (p != null) infos.add(new VideoInfo(p.id, p.name, p.audioMute, p.videoMute));
            }
        }
        l.onVideoDataSourceChange(infos, false);
    }
}
