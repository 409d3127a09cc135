/*
 * Groups the questionnaire, device, source and URL values of a sign request into one mutable
 * object, built either field by field through setters or all at once through the seven-argument
 * constructor. toString prints every field for logs.
 */
package com.valvirex.sdk.model;

public class SignParams {

    public String questionnaireId;
    public String deviceId;
    public int deviceType;
    public String sourceId;
    /**
     * Set explicitly to 0, the same as Java's int default, so the no-argument constructor leaves
     * it 0 and only the full constructor or the setter changes it.
     */
    public int sourceType =0;
    public String sourceName;
    public String url;

    /**
     * Leaves every String field null and both int fields 0, so callers must set what the request
     * needs.
     */
    public SignParams(){

    }

    /**
     * Arguments follow declaration order; deviceType and sourceType are both int, so swapping them
     * still compiles.
     */
    public SignParams(String questionnaireId, String deviceId, int deviceType, String sourceId, int sourceType, String sourceName, String url) {
        this.questionnaireId = questionnaireId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.url = url;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SignParams [questionnaireId=" + questionnaireId + ", deviceId=" + deviceId + ", deviceType=" + deviceType
            + ", sourceId=" + sourceId + ", sourceType=" + sourceType + ", sourceName=" + sourceName + ", url=" + url
            + "]";
    }
}
