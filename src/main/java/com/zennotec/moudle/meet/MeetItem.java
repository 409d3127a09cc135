/*
 * Describes one meeting item: identifiers, name and time range, attached participants, clerks and
 * devices, case classification codes, and a list of NoteStatus entries. It is a mutable bean whose
 * public fields also have accessors. It is Serializable, so writing an instance also writes its
 * lists. Several fields carry non-zero defaults, so a freshly built item differs from one with all
 * fields zeroed.
 */
package com.zennotec.moudle.meet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape. Adding or removing fields stops older serialized instances from being read back. Any
 * non-null Participant, Clerk, Device, NoteStatus or ValvirexMeta held here must also be
 * Serializable, or writing the object fails.
 */
public class MeetItem implements Serializable {
	
    public int status;//视频会议状态
    public String ajbh;
    public String reserveId;
    public String name;

    public String typeName = "";//案由
    
    /**
     * typeName, ajbs, hotWordId, jbfy, caseId and the classification strings start empty. ajbh,
     * reserveId, name, content and reserveType start null, so only those fields need null checks.
     */
    public String ajbs = "";

    /**
     * startTime and endTime are mutable Date objects stored and returned by reference, so changing
     * a Date obtained from getStartTime also changes this item. Nothing checks that endTime falls
     * after startTime.
     */
    public Date startTime;

    public Date endTime;

    public String content;

    /**
     * participants, clerk and devices start null rather than empty, so iterating them on a new
     * item throws NullPointerException until a setter assigns a list.
     */
    public List<Participant> participants;
    
    public List<Clerk> clerk;

    public List<Device> devices;

    public String reserveType;
    
    /**
     * Non-zero defaults are tribunalUsage 1000, reservePattern 2, series 2 and enableUplodEvidence
     * true. An item built with new and never given these values keeps the defaults rather than 0
     * or false.
     */
    public int tribunalUsage = 1000;
    
    public String hotWordId = "";

    public String jbfy = "";
    
    public String caseId  = "";
    
    public int reservePattern =2;
    
    public int caseFlag;
    
    public String jflxmz = ""; //纠纷类型名字
    
    public String jflxmc = ""; //纠纷类型编码
    
    public String causeCode = "";    //案由代码
    
    public String catalog = ""; //云编目平台构建的类型
    
    public String target = ""; // 目标用户   微法庭 移动法庭
    
    public int series = 2;   //庭审类型
    
    public String source = ""; // 庭审来源
    
    public String business = ""; // 庭审业务
    
    /**
     * Primitive boolean, so its getter uses the isX naming form that bean tools expect for boolean
     * properties.
     */
    public boolean enableUplodEvidence = true;
    
	/**
	 * Null until set; when non-null it is serialized along with the item.
	 */
	public ValvirexMeta valvirexMeta;

    public boolean isEnableUplodEvidence() {
        return enableUplodEvidence;
    }

    public void setEnableUplodEvidence(boolean enableUplodEvidence) {
        this.enableUplodEvidence = enableUplodEvidence;
    }

    /**
     * Declared after some methods but still set to an empty list when the object is constructed.
     * The getter returns this live list and the setter replaces it without copying, so after
     * setStatusList(null) any getStatusList().add call throws.
     */
    public List<NoteStatus> statusList=new ArrayList<NoteStatus>();
    
    public List<NoteStatus> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<NoteStatus> statusList) {
		this.statusList = statusList;
	}
	public String getJflxmz() {
		return jflxmz;
	}
	public void setJflxmz(String jflxmz) {
		this.jflxmz = jflxmz;
	}
	public String getJflxmc() {
		return jflxmc;
	}
	public void setJflxmc(String jflxmc) {
		this.jflxmc = jflxmc;
	}
	public String getCauseCode() {
		return causeCode;
	}
	public void setCauseCode(String causeCode) {
		this.causeCode = causeCode;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public int getSeries() {
		return series;
	}
	public void setSeries(int series) {
		this.series = series;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getBusiness() {
		return business;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public int getCaseFlag() {
		return caseFlag;
	}
	public void setCaseFlag(int caseFlag) {
		this.caseFlag = caseFlag;
	}
	public int getReservePattern() {
		return reservePattern;
	}
	public void setReservePattern(int reservePattern) {
		this.reservePattern = reservePattern;
	}
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	public String getJbfy() {
		return jbfy;
	}
	public void setJbfy(String jbfy) {
		this.jbfy = jbfy;
	}
	public String getAjbs() {
		return ajbs;
	}
	public void setAjbs(String ajbs) {
		this.ajbs = ajbs;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getTribunalUsage() {
		return tribunalUsage;
	}
	public void setTribunalUsage(int tribunalUsage) {
		this.tribunalUsage = tribunalUsage;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getHotWordId() {
		return hotWordId;
	}
	public void setHotWordId(String hotWordId) {
		this.hotWordId = hotWordId;
	}
	public List<Clerk> getClerk() {
		return clerk;
	}
	public void setClerk(List<Clerk> clerk) {
		this.clerk = clerk;
	}
	public String getAjbh() {
		return ajbh;
	}
	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}
	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<Participant> getParticipants() {
		return participants;
	}
	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}
	public List<Device> getDevices() {
		return devices;
	}
	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}
	public String getReserveType() {
		return reserveType;
	}
	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public ValvirexMeta getValvirexMeta() {
		return valvirexMeta;
	}

	public void setValvirexMeta(ValvirexMeta valvirexMeta) {
		this.valvirexMeta = valvirexMeta;
	}
}
