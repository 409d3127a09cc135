/*
 * Holds the fields returned when a publish starts: meeting and conference identifiers,
 * questionnaire id, vote type, timestamp and two web view URLs. getNewWebViewUrl falls back to the
 * plain webViewUrl, so callers can read one URL whichever of the two the response filled in.
 */
package com.valvirex.sdk.model;

import android.text.TextUtils;

public class PublishStartResponse {

    public String meetingId;
    public String conferenceNo;
    public String webViewUrl;
    public long publishTimestamp;
    public String questionnaireId;
    public int voteType;
    public String newWebViewUrl;
    /**
     * No fallback applies to this property, unlike getNewWebViewUrl.
     */
    public String newWebViewUrlProp;

    public String getConferenceNo() {
        return conferenceNo;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getNewWebViewUrl() {
        // TextUtils.isEmpty is true for both null and "", so a newWebViewUrl of "" with webViewUrl
        // set returns webViewUrl; getWebViewUrl still returns the plain field.
        return TextUtils.isEmpty(newWebViewUrl)?webViewUrl:newWebViewUrl;
    }

    public void setNewWebViewUrl(String newWebViewUrl) {
        this.newWebViewUrl = newWebViewUrl;
    }

    public String getNewWebViewUrlProp() {
        return newWebViewUrlProp;
    }

    public void setNewWebViewUrlProp(String newWebViewUrlProp) {
        this.newWebViewUrlProp = newWebViewUrlProp;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
