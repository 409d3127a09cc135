/*
 * Carries one message record as a plain mutable bean: identifiers, type, status, raw text and a
 * timestamp. Every field is public, and each getter and setter passes its value through with no
 * check or conversion.
 */
package com.zennotec.moudle.socket;

public class ReliableMsgModel {

    public String id;
    public String msgStatus;
    public String msgType;
    public String participantId;
    public String rawMsg;
    public String reserveId;
    /**
     * Stays 0 until it is set. It is a primitive long, so unlike the string fields it can never be
     * null.
     */
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getRawMsg() {
        return rawMsg;
    }

    public String getReserveId() {
        return reserveId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setRawMsg(String rawMsg) {
        this.rawMsg = rawMsg;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
