/*
 * Carries one chat message as a mutable bean: sender and receiver ids and names, text or file
 * content, a timestamp, an acknowledgement list and an optional FileModel. Every String field
 * starts as the empty string and the Long fields start at 0L, so a new message can be read without
 * null checks. Only fileModel starts null.
 */
package com.zennotec.moudle.chat;

import app.file.model.FileModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage {
	
	public String chatId = "";
	public String reserveId = "";
	public String senderId = "";
	public String sender = "";
	public String receiverId = "";
	public String receiver = "";
	public String content = "";
	public String jbfy = "";
	public String contentType = "";
	public String fileType = "";
	public String fileSuffix = "";
	public String fileName = "";
	/**
	 * Boxed Long starting at 0L. setFileSize(null) is accepted, and unboxing the result
	 * afterwards, as in getFileSize() > 0, throws NullPointerException; the same holds for
	 * timestamp.
	 */
	public Long fileSize = 0L;
	public String groupChat = "";
	/**
	 * Left at the int default 0, unlike MeetItem.reservePattern, which starts at 2. A message
	 * whose value was never set therefore does not carry the meeting's default.
	 */
	public int reservePattern;
	public Long timestamp = 0L;
	/**
	 * Starts empty. getAckList returns this same list, so adding to the result changes the
	 * message, and setAckList stores the caller's list itself rather than a copy.
	 */
	public List<String> ackList = new ArrayList<String>();
	public int state = 0;//消息的接收状态标识
	public FileModel fileModel;
	
	public List<String> getAckList() {
		return ackList;
	}
	public void setAckList(List<String> ackList) {
		this.ackList = ackList;
	}
	public int getReservePattern() {
		return reservePattern;
	}
	public void setReservePattern(int reserverPattern) {
		this.reservePattern = reserverPattern;
	}
	public String getJbfy() {
		return jbfy;
	}
	public void setJbfy(String jbfy) {
		this.jbfy = jbfy;
	}
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public String getGroupChat() {
		return groupChat;
	}
	public void setGroupChat(String groupChat) {
		this.groupChat = groupChat;
	}
	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getFileSuffix() {
		return fileSuffix;
	}
	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Long getFileSize() {
		return fileSize;
	}
	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}
	public Long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public FileModel getFileModel() {
		return fileModel;
	}
	public void setFileModel(FileModel fileModel) {
		this.fileModel = fileModel;
	}
}
