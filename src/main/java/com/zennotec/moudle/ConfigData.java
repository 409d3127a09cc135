/*
 * Holds configuration values as a plain mutable bean. Every field is public, and all but
 * directUpload also have a getter and setter, so writing a field directly and calling its setter
 * change the same value. Nothing is validated or converted. Apart from autoUploadClientLog and
 * extendLoginType, every field starts as null until something assigns it.
 */
package com.zennotec.moudle;

public class ConfigData {

	/**
	 * Boxed Boolean starting at false. The setter accepts null, and a null read back through
	 * getAutoUploadClientLog throws NullPointerException when it is unboxed in an if condition.
	 */
	public Boolean autoUploadClientLog = false;
	public String AsrAppId;
	public String AsrLicenseId;
	public String AsrPriKey;
	public String AsrPubKey;
	public String enterpriseId;
	public String token;
	public String voiceFlag;
	public String voiceServerUrl;
	/**
	 * Kept as a String rather than a number, so callers must parse it, for example
	 * Integer.parseInt("443"), and handle the NumberFormatException thrown when it is null or not
	 * numeric.
	 */
	public String voiceServerPort;
	public String voiceType;
	public String androidCustomText;
	public String blockChainFlag;
	public String ValvirexServerHost;
	public String ValvirexServerPublicHost;
	public String vodUrl;

	/**
	 * Defaults to the empty string rather than null, so isEmpty() or equals can be called on a new
	 * instance without a null check.
	 */
	public String extendLoginType = "";

	public String getBlockChainFlag() {
		return blockChainFlag;
	}
	public void setBlockChainFlag(String blockChainFlag) {
		this.blockChainFlag = blockChainFlag;
	}
	public String getVoiceServerPort() {
		return voiceServerPort;
	}
	public void setVoiceServerPort(String voiceServerPort) {
		this.voiceServerPort = voiceServerPort;
	}
	public String getVoiceServerUrl() {
		return voiceServerUrl;
	}
	public void setVoiceServerUrl(String voiceServerUrl) {
		this.voiceServerUrl = voiceServerUrl;
	}
	public String getVoiceType() {
		return voiceType;
	}
	public void setVoiceType(String voiceType) {
		this.voiceType = voiceType;
	}
	public Boolean getAutoUploadClientLog() {
		return autoUploadClientLog;
	}
	public void setAutoUploadClientLog(Boolean autoUploadClientLog) {
		this.autoUploadClientLog = autoUploadClientLog;
	}
	public String getVoiceFlag() {
		return voiceFlag;
	}
	public void setVoiceFlag(String voiceFlag) {
		this.voiceFlag = voiceFlag;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAsrAppId() {
		return AsrAppId;
	}
	/**
	 * The field name starts with a capital letter and the parameter name does not, so the plain
	 * assignment reaches the field without this. The Valvirex setters follow the same pattern.
	 */
	public void setAsrAppId(String asrAppId) {
		AsrAppId = asrAppId;
	}
	public String getAsrLicenseId() {
		return AsrLicenseId;
	}
	public void setAsrLicenseId(String asrLicenseId) {
		AsrLicenseId = asrLicenseId;
	}
	public String getAsrPriKey() {
		return AsrPriKey;
	}
	public void setAsrPriKey(String asrPriKey) {
		AsrPriKey = asrPriKey;
	}
	public String getAsrPubKey() {
		return AsrPubKey;
	}
	public void setAsrPubKey(String asrPubKey) {
		AsrPubKey = asrPubKey;
	}
	public String getAndroidCustomText() {
		return androidCustomText;
	}
	public void setAndroidCustomText(String androidCustomText) {
		this.androidCustomText = androidCustomText;
	}
	public String getExtendLoginType() {
		return extendLoginType;
	}
	public void setExtendLoginType(String extendLoginType) {
		this.extendLoginType = extendLoginType;
	}

	public String getValvirexServerHost() {
		return ValvirexServerHost;
	}

	public void setValvirexServerHost(String valvirexServerHost) {
		ValvirexServerHost = valvirexServerHost;
	}


	public String getValvirexServerPublicHost() {
		return ValvirexServerPublicHost;
	}

	public void setValvirexServerPublicHost(String valvirexServerPublicHost) {
		ValvirexServerPublicHost = valvirexServerPublicHost;
	}

	public String getVodUrl() {
		return vodUrl;
	}

	public void setVodUrl(String vodUrl) {
		this.vodUrl = vodUrl;
	}

	/** "1" opens a chosen material at once, without the target dialog first (MaterialFragment). */
	public String directUpload;
}
