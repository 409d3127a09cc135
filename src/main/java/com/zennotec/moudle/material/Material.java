/*
 * Holds one material record: its local File, name and suffix, a size and an uploaded size, the ids
 * and URLs assigned to it, and the case and reservation fields it is tied to. It is a plain
 * mutable bean whose public fields have matching accessors that do no checking.
 */
package com.zennotec.moudle.material;

import java.io.File;

public class Material {

	/**
	 * fileId and uploadFileId are separate fields that both start empty, so setting one leaves the
	 * other unchanged.
	 */
	public String fileId = "";
	public String name;
	public String suffix;
	/**
	 * Both size and UploadedSize are int, so they cannot hold values above 2,147,483,647. A long
	 * such as File.length() has to be cast, and a 3,000,000,000-byte length wraps to
	 * -1,294,967,296.
	 */
	public int size = 0;
	public long uploadtime = 0;
	public File file;
	public String process;
	public int ascription;
	public String target = "";
	public int index = 0;
	public String participantId = "";
	/**
	 * New instances start with disprove "2" and status "approving". These are plain strings, so
	 * comparisons need equals rather than ==.
	 */
	public String disprove = "2";//举证
	public String uploader = "";
	public int UploadedSize;
	public String uploadFileId = "";
	public String url;
	public String pdfurl;
	public String status = "approving";
	public String ajbh ;
    public String reserveId;
    /**
     * source, ascription and index default to 0; url, pdfurl, process, ajbh and reserveId stay
     * null until set.
     */
    public int source ;
    
    
    public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public long getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(long uploadtime) {
		this.uploadtime = uploadtime;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public int getAscription() {
		return ascription;
	}
	public void setAscription(int ascription) {
		this.ascription = ascription;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getUploader() {
		return uploader;
	}
	public void setUploader(String uploader) {
		this.uploader = uploader;
	}
	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getDisprove() {
		return disprove;
	}
	public void setDisprove(String disprove) {
		this.disprove = disprove;
	}
	public int getUploadedSize() {
		return UploadedSize;
	}
	public void setUploadedSize(int uploadedSize) {
		this.UploadedSize = uploadedSize;
	}
	public String getUploadFileId() {
		return uploadFileId;
	}
	public void setUploadFileId(String uploadFileId) {
		this.uploadFileId = uploadFileId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPdfurl() {
		return pdfurl;
	}
	public void setPdfurl(String pdfurl) {
		this.pdfurl = pdfurl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAjbh() {
		return ajbh;
	}
	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}
}
