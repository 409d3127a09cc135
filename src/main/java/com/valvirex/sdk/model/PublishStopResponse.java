/*
 * Carries the meeting id, action and business strings of a stopped publish, with plain getters and
 * setters and no checks or defaults besides null.
 */
package com.valvirex.sdk.model;

public class PublishStopResponse {
    public String meetingId;
    public String action;
    public String business;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
