/*
 * Holds the fields returned when a vote starts: timing (duration, endAuto), meeting and conference
 * identifiers, questionnaire id, vote type, a face flag, a process type, and three URLs with their
 * property strings. Only getNewWebViewUrl adds logic, falling back to webViewUrl; every other
 * accessor returns its field as stored, and toString prints each raw field for logs.
 */
package com.valvirex.sdk.model;

import android.text.TextUtils;

public class VoteStartResponse {

    /**
     * Boolean and int fields stay false and 0 when a response never sets them.
     */
    public boolean endAuto;
    public int duration;
    public String conferenceName;
    public int voteType;
    public String webViewUrl;
    public String questionnaireId;
    public String meetingId;
    public boolean supportFace;
    public String url;
    public String conferenceNo;
    public String newWebViewUrl;
    public String processType;
    public String urlProp;
    public String newWebViewUrlProp;

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isEndAuto() {
        return endAuto;
    }

    public void setEndAuto(boolean endAuto) {
        this.endAuto = endAuto;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getNewWebViewUrl() {
        // A null or empty newWebViewUrl yields webViewUrl instead: newWebViewUrl null with
        // webViewUrl "u" gives "u", while newWebViewUrl "n" gives "n" whatever webViewUrl holds.
        // If both are null the result is null.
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

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public boolean isSupportFace() {
        return supportFace;
    }

    public void setSupportFace(boolean supportFace) {
        this.supportFace = supportFace;
    }

    /**
     * Returns url as stored, with no fallback of the kind getNewWebViewUrl applies.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlProp() {
        return urlProp;
    }

    public void setUrlProp(String urlProp) {
        this.urlProp = urlProp;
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

    @Override
    public String toString() {
        // Prints the raw newWebViewUrl field rather than the fallback getNewWebViewUrl returns, so
        // a null there shows as 'null' even when webViewUrl is set.
        return "VoteStartResponse{" +
            "endAuto=" + endAuto +
            ", duration=" + duration +
            ", conferenceName='" + conferenceName + '\'' +
            ", voteType=" + voteType +
            ", webViewUrl='" + webViewUrl + '\'' +
            ", questionnaireId='" + questionnaireId + '\'' +
            ", meetingId='" + meetingId + '\'' +
            ", supportFace=" + supportFace +
            ", url='" + url + '\'' +
            ", conferenceNo='" + conferenceNo + '\'' +
            ", newWebViewUrl='" + newWebViewUrl + '\'' +
            ", processType='" + processType + '\'' +
            ", urlProp='" + urlProp + '\'' +
            ", newWebViewUrlProp='" + newWebViewUrlProp + '\'' +
            '}';
    }
}
