/*
 * Holds the mutable state of one call: a fixed identity (index, remote party, direction) plus
 * mode, state string, mute flags, meeting data and a participant set, all updated through setters.
 * The state strings checked in isIncoming and isOutgoing decide whether the call still counts as
 * unanswered in either direction, and toString prints identity, state, mode and reason for logs.
 */
package com.valvirex.module.call.data;

import java.util.HashSet;
import java.util.Set;

public class CallSession {

    public final int callIndex;

    public final String remote;

    /**
     * Compared with 1 in isIncoming and with 0 in isOutgoing; any other value makes both of them
     * return false.
     */
    public final int direction;

    public int callMode;

    public int replaceCallIndex;

    public String mState;

    public String mMeetingId;

    public String mReason;

    public boolean isAccepted;

    /**
     * Starts as an empty string rather than null, so getVcNumber returns "" until setVcNumber is
     * called.
     */
    public String vcNumber = "";


    /**
     * Created empty in the constructor and returned as-is by participants(), so callers add and
     * remove members on this same set; membership and duplicate removal follow Participant's
     * equals and hashCode.
     */
    public final Set<Participant> mParticipants;

    public boolean mMicMute;

    public boolean mVideoMute;
    public boolean meetingHost;

    public CallSession(int callIndex, String remote, int direction, int callMode, String state) {
        this.isAccepted = false;
        this.callIndex = callIndex;
        this.remote = remote;
        this.direction = direction;
        this.callMode = callMode;
        this.mState = state;
        this.mParticipants = new HashSet<>();
        // -1 marks that no other call index is being replaced until setReplaceCallIndex stores
        // one.
        replaceCallIndex = -1;
    }

    public int callMode() {
        return callMode;
    }

    public String state() {
        return mState;
    }

    public String meetingId() {
        return mMeetingId;
    }

    public Set<Participant> participants() {
        return mParticipants;
    }

    public boolean isMicMute() {
        return mMicMute;
    }

    public boolean isVideoMute() {
        return mVideoMute;
    }

    public void setMicMute(boolean mute) {
        mMicMute = mute;
    }

    public void setMeetingHost(boolean meetingHost) {
        this.meetingHost = meetingHost;
    }

    public boolean isMeetingHost() { return meetingHost; }

    public void setVideoMute(boolean mute) {
        mVideoMute = mute;
    }

    public void setMeetingId(String meetingId) {
        this.mMeetingId = meetingId;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void setState(String state) {
        this.mState = state;
    }

    /**
     * True only while direction is 1 and the state is none of connected, idle or disconnected; for
     * example, direction 1 with a null state returns true, because each constant-first equals
     * check gives false for null.
     */
    public boolean isIncoming() {
        return direction == 1 && !"CALL_STATE_CONNECTED".equals(mState) && !"CALL_STATE_IDLE".equals(mState) && !"CALL_STATE_DISCONNECTED".equals(mState);
    }
    public boolean isOutgoing() {
        return direction == 0 && !"CALL_STATE_CONNECTED".equals(mState) && !"CALL_STATE_IDLE".equals(mState) && !"CALL_STATE_DISCONNECTED".equals(mState);
    }

    public String getReason() {
        return mReason;
    }

    public String getRemote() {
        return remote;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    /**
     * Flips the flag and returns the new value, so toggling from unmuted returns true.
     */
    public boolean switchMicMute() {
        mMicMute = !mMicMute;
        return mMicMute;
    }
    public boolean switchVideoMute() {
        mVideoMute = !mVideoMute;
        return mVideoMute;
    }

    public int getReplaceCallIndex() {
        return replaceCallIndex;
    }

    public void setReplaceCallIndex(int replaceCallIndex) {
        this.replaceCallIndex = replaceCallIndex;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public String getVcNumber() {
        return vcNumber;
    }

    public void setVcNumber(String vcNumber) {
        this.vcNumber = vcNumber;
    }

    @Override
    public String toString() {
        return "callIndex= " + callIndex + " callState= " + mState + " remote= " + remote + " callMode= " + callMode + " direction= " + direction + " reason= " + mReason;
    }
}
