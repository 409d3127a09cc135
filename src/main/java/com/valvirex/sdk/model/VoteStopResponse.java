/*
 * Holds the fields reported when a vote stops: end time, vote type, and questionnaire, meeting and
 * conference identifiers. It is a plain bean, and toString prints all five fields for logs.
 */
package com.valvirex.sdk.model;

public class VoteStopResponse {

    /**
     * Stored as given in a long with no conversion here; it stays 0 if never set.
     */
    public long endUtcTime;
    public int voteType;
    public String questionnaireId;
    public String meetingId;
    public String conferenceNo;

    public String getConferenceNo() {
        return conferenceNo;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public long getEndUtcTime() {
        return endUtcTime;
    }

    public void setEndUtcTime(long endUtcTime) {
        this.endUtcTime = endUtcTime;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null' and an empty one
        // as ''.
        return "VoteStopResponse{" +
            "endUtcTime=" + endUtcTime +
            ", voteType=" + voteType +
            ", questionnaireId='" + questionnaireId + '\'' +
            ", meetingId='" + meetingId + '\'' +
            ", conferenceNo='" + conferenceNo + '\'' +
            '}';
    }
}
