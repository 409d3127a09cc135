/*
 * Describes one meeting participant: identity, contact and personal details, title and ordering
 * fields, selection and kick-out flags, an attached ParticipantMeta, and a set of integer material
 * types. It is a mutable Serializable bean with public fields and plain accessors. Serializing it
 * also writes participantMetaList when that field is non-null.
 */
package com.zennotec.moudle.meet;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Participant implements Serializable {

	public String id;

	public String name;

	public String title;

	public String faceUrl;

	public String reserveId;

	public String dsfBh = "";

	public String idNumber = "";

	public String phone = "";

	public String sex;

	public String birthday;

	/**
	 * Starts at -1 instead of the int default 0, so a new instance can be told apart from one
	 * whose witnessState was explicitly set to 0.
	 */
	public int witnessState = -1;

	public String company;

	/**
	 * The field and the isSelected() method share a name, which Java allows. setSelected's
	 * parameter shadows the field, so the assignment needs this.
	 */
	public boolean isSelected = false;

	public String address;

	public String titleNumber;

	public String mark;

	/**
	 * Held as a String, so sorting participants by it compares text: "10" sorts before "9" unless
	 * the value is parsed as a number first.
	 */
	public String participantOrder;

	public int titleGroup;

	/**
	 * Holds one ParticipantMeta object rather than a collection, and stays null until set.
	 */
	public ParticipantMeta participantMetaList;

	public int kickoutStatus = 0;

    public String externalUserId = "";

	/**
	 * Starts as an empty HashSet, so adding a type already present has no effect and iteration
	 * order is not guaranteed. The getter exposes this live set, and the setter stores the
	 * caller's set without copying.
	 */
	public Set<Integer> materialType = new HashSet<Integer>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}
	public int getWitnessState() {
		return witnessState;
	}
	public void setWitnessState(int witnessState) {
		this.witnessState = witnessState;
	}
	public String getDsfBh() {
		return dsfBh;
	}
	public void setDsfBh(String dsfBh) {
		this.dsfBh = dsfBh;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTitleNumber() {
		return titleNumber;
	}
	public void setTitleNumber(String titleNumber) {
		this.titleNumber = titleNumber;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getParticipantOrder() {
		return participantOrder;
	}
	public void setParticipantOrder(String participantOrder) {
		this.participantOrder = participantOrder;
	}
	public int getTitleGroup() {
		return titleGroup;
	}
	public void setTitleGroup(int titleGroup) {
		this.titleGroup = titleGroup;
	}
	public ParticipantMeta getParticipantMetaList() {
		return participantMetaList;
	}

	public void setParticipantMetaList(ParticipantMeta participantMetaList) {
		this.participantMetaList = participantMetaList;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getKickoutStatus() {
		return kickoutStatus;
	}

	public void setKickoutStatus(int kickoutStatus) {
		this.kickoutStatus = kickoutStatus;
	}

	public Set<Integer> getMaterialType() {
		return materialType;
	}

	public void setMaterialType(Set<Integer> materialType) {
		this.materialType = materialType;
	}

    public String getExternalUserId() {
		return externalUserId;
	}

	public void setExternalUserId(String externalUserId) {
		this.externalUserId = externalUserId;
	}
}
