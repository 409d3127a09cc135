/*
 * Holds a flat set of text values, one public String field per value, each also reachable through
 * a get/set pair named after it. No field is derived from another, and no method does more than
 * read or write a single field, so the object is a passive container: the code that fills it
 * decides every value, and a reader sees exactly what was last stored. No field has an initializer
 * and there is no constructor, so a new instance starts with every field null until something
 * assigns it.
 */
package com.zennotec.videolibrary.module;

import androidx.annotation.Keep;

/**
 * With the usual AndroidX shrinker rules, Keep stops R8 or ProGuard from removing or renaming this
 * class and its members. That matters for any code that matches these fields or accessors by name
 * at runtime, because a renamed field would no longer match and would silently stay null.
 */
@Keep
public class TextConfig {
    /**
     * Because the fields are public, callers can skip the accessors. The setters add no checks, so
     * writing a field directly has the same effect as calling its setter: after tc.amAh = "x",
     * getAmAh() returns "x".
     */
    public String amAh;
    public String courtStartRemind;
    public String courtPauseStartRemind;
    public String courtClosedRemind;
    public String audioOpenRemind;
    public String audioCloseRemind;
    /**
     * A field stays null if the filling code never supplies it, so anything that displays one of
     * these values has to handle null itself. Nothing in this class substitutes a default.
     */
    public String chatNullRemind;
    public String chatMessageSendErrRemind;
    public String chatNewMessageRemind;
    public String fileDowningRemind;
    public String fileUnderWayErrRemind;
    public String fileOpenFailRemind;
    public String identityVerifyRemind;
    public String identityVerifyTitle;
    public String documentNew;
    public String documentSign1;
    public String documentSign2;
    public String documentDestroy;
    public String downLoadCompletedRemind;
    public String numberExceedLimitReSelectRemind;
    public String signBeginRemind;
    public String signEndRemind;
    public String signSuccessRemind;
    public String signFailRemind;
    public String signRevokeRemind;
    public String kickoutRemind;
    public String signSubAreaLimit;
    public String signAreaLimit;
    public String underwayLaterCheckRemind;
    public String netFailRemind;
    public String noBeginSignOperateLaterRemind;
    public String noteBlankCheckLaterRemind;
    public String paperworkBlankCheckLaterRemind;
    public String serviceErrRemind;
    public String courtClosedNoOperateRemind;
    public String courtPausedNoOperateRemind;
    public String noOpenOperateLaterRemind;
    public String fileDownLoadFailRemind;
    public String uploadFail;
    /**
     * uploadMaterialBtn and materialUploadBtn on the next line are two independent fields with
     * their own accessors. Setting one leaves the other untouched, so code that fills or reads one
     * of them does not affect the other.
     */
    public String uploadMaterialBtn;
    public String materialUploadBtn;
    public String evidenceMaterialToggleTitle;
    public String otherMaterialToggleTitle;
    public String material;
    public String chat;
    public String enterNameTitle;
    public String enterNameHint;
    public String chooseNameRemind;
    public String enterNameRemind;
    public String proofQuestion;
    public String enterProofQuestionTitle;
    public String enterProofQuestionHint;
    public String chooseProofQuestionRemind;
    public String enterProofQuestionRemind;
    public String addMaterialTitle;
    public String uploadingCanceled;
    public String cancelUploadBtn;
    public String blockChainTitle;
    public String blockChainCertificateSys;
    public String blockChainCertificateTime;
    public String blockChainCertificateContent;
    public String blockChainCertificateAddress;
    public String blockChainCertificateResult;
    public String blockChainFileContent;
    public String blockChainUnverified;
    public String blockChainNoTamper;
    public String blockChainTampered;
    public String blockChainUnCertified;
    public String note;
    public String notePageTitle;
    public String paperwork;
    public String paperworkPageTitle;

    /**
     * The blank line above only groups the source. Java does not guarantee the order in which
     * reflection returns fields, so code that walks these members should not rely on declaration
     * order.
     */
    public String selfKickedRemind;
    public String withoutSelfRemind;
    public String chatTitle;
    public String signPageTitle;
    public String beginCourt;
    public String signNullWarn;
    /**
     * fileFormateNotSupport and fileFormatNotSupportRemind on the next line are separate fields,
     * each with its own get/set pair. A value stored in one never appears in the other.
     */
    public String fileFormateNotSupport;
    public String fileFormatNotSupportRemind;
    public String selectCaseAndUploadRemind;
    public String selectSameDisputeAndUploadRemind;
    public String seriesAmahSearchHint;
    public String disciplineTitle;
    public String disciplineBtn;
    public String recordPublicity;
    public String recordNotPublicity;
    public String recordNotPublicityPopUpPage;
    public String beginCertifyBtn;
    public String waitJuryJoin;
    public String aiJudgeJoin;
    public String applyAiJuryErrAlert;
    public String reApplyAiJury;
    public String viewSignBtn;
    public String participantWaitForCallWarn;
    public String participantWaitForKickoutWarn;
    public String witnessWaitForCallWarn;
    public String paperworkSignFrontRemind;
    public String paperworkSignBehindRemind;
    public String paperworkSignEndRemind;
    public String noteItemTitle;
    public String noteSignBtn;
    public String noteSignedBtn;
    public String unExpectedlyQuitWarn;
    public String keepFaceWithinArea;
    public String paperworkReadedFrontWarn;
    public String noteReadWarn;
    public String submitSignWarn;
    public String materialDeleteWarn;
    public String materialDeletedRemind;
    public String materialUploadedRemind;
    public String uploader;
    public String materialName;
    public String materialMessageTitle;
    public String materialSearchByNameOrUploaderHint;
    /**
     * The three materialSearch…Hint fields here and around it are distinct slots. Each keeps
     * whatever was assigned to it, and none falls back to a sibling when it is null.
     */
    public String materialSearchByKeyHint;
    public String materialSearchByNameHint;
    public String materialSearchListEmpty;
    public String materialCheckBtn;
    public String fileNoFound;
    public String fileDelBtn;
    public String reUploadBtn;
    public String fileSizeUploadLimitRemind;
    public String fileSizeExceedsLimit;
    /**
     * This field's accessor pair is placed between the participant accessors, not next to its
     * neighbours here. Placement has no effect on behaviour, but when editing, look it up by name
     * rather than by position.
     */
    public String waitForUpload;
    public String noteSignCancelBtn;
    public String noteSignSureBtn;
    public String selectNameAndProofTitle;
    public String selectParTitle;
    public String selectParSearchHint;
    public String selectParUploadRemind;
    public String htmlNoteTitle;
    public String disproveMaterialUploadBtn;
    public String courtEndTitle;
    public String courtEndSubTitle;
    public String courtEndDate;
    public String courtEndAh;

    /**
     * courtEndAh on the line above and this field are independent values kept under the names
     * shown.
     */
    public String courtEndAjmc;
    public String courtEndParticipant;
    public String courtEndJudge;
    public String courtEndDuration;
    public String aboutToStart;
    public String readyStart;
    public String shieldingNoLeaveWarn;
    public String onPauseNoLeaveWarn;
    public String onShieldNoLeaveWarn;
    public String askAdditionalQuestion;
    public String additionQuestionBtn;
    public String noAdditionQuestionBtn;
    public String additionFinishBtn;
    public String askAdditionalQuestionWillEnd;
    public String idCardCompletionTitle;
    public String idCardCompletionName;
    public String idCardCompletionCard;
    public String idCardCompletionCardHint;
    public String idCardCompletionPhone;
    public String idCardCompletionSsdw;
    public String idCardCompletionBtn;
    public String idCardCompletionJumpOverBtn;
    public String idCardCompletionJumpWarn;
    /**
     * This is the last declared field, and its accessors are the final pair in the class. A new
     * value needs a field here plus a matching get/set pair, so both access routes stay available.
     */
    public String unSupportClientType;

    /**
     * The getter returns the stored reference as is, or null if nothing has been assigned. The
     * same pattern holds for each getter below: no copying, no trimming, no default.
     */
    public String getAmAh() {
        return amAh;
    }

    /**
     * The setter stores the argument unchanged, including null or an empty string, and a later
     * call overwrites it (last write wins). Java strings are immutable, so the stored text cannot
     * change afterwards except through another assignment to the field. For example, setAmAh("a")
     * then setAmAh(null) leaves getAmAh() returning null.
     */
    public void setAmAh(String amAh) {
        this.amAh = amAh;
    }

    public String getCourtStartRemind() {
        return courtStartRemind;
    }

    public void setCourtStartRemind(String courtStartRemind) {
        this.courtStartRemind = courtStartRemind;
    }

    public String getCourtPauseStartRemind() {
        return courtPauseStartRemind;
    }

    public void setCourtPauseStartRemind(String courtPauseStartRemind) {
        this.courtPauseStartRemind = courtPauseStartRemind;
    }

    public String getCourtClosedRemind() {
        return courtClosedRemind;
    }

    public void setCourtClosedRemind(String courtClosedRemind) {
        this.courtClosedRemind = courtClosedRemind;
    }

    public String getAudioOpenRemind() {
        return audioOpenRemind;
    }

    public void setAudioOpenRemind(String audioOpenRemind) {
        this.audioOpenRemind = audioOpenRemind;
    }

    public String getAudioCloseRemind() {
        return audioCloseRemind;
    }

    public void setAudioCloseRemind(String audioCloseRemind) {
        this.audioCloseRemind = audioCloseRemind;
    }

    public String getChatNullRemind() {
        return chatNullRemind;
    }

    public void setChatNullRemind(String chatNullRemind) {
        this.chatNullRemind = chatNullRemind;
    }

    public String getChatMessageSendErrRemind() {
        return chatMessageSendErrRemind;
    }

    public void setChatMessageSendErrRemind(String chatMessageSendErrRemind) {
        this.chatMessageSendErrRemind = chatMessageSendErrRemind;
    }

    public String getChatNewMessageRemind() {
        return chatNewMessageRemind;
    }

    public void setChatNewMessageRemind(String chatNewMessageRemind) {
        this.chatNewMessageRemind = chatNewMessageRemind;
    }

    public String getFileDowningRemind() {
        return fileDowningRemind;
    }

    public void setFileDowningRemind(String fileDowningRemind) {
        this.fileDowningRemind = fileDowningRemind;
    }

    public String getFileUnderWayErrRemind() {
        return fileUnderWayErrRemind;
    }

    public void setFileUnderWayErrRemind(String fileUnderWayErrRemind) {
        this.fileUnderWayErrRemind = fileUnderWayErrRemind;
    }

    public String getFileOpenFailRemind() {
        return fileOpenFailRemind;
    }

    public void setFileOpenFailRemind(String fileOpenFailRemind) {
        this.fileOpenFailRemind = fileOpenFailRemind;
    }

    public String getIdentityVerifyRemind() {
        return identityVerifyRemind;
    }

    public void setIdentityVerifyRemind(String identityVerifyRemind) {
        this.identityVerifyRemind = identityVerifyRemind;
    }

    public String getIdentityVerifyTitle() {
        return identityVerifyTitle;
    }

    public void setIdentityVerifyTitle(String identityVerifyTitle) {
        this.identityVerifyTitle = identityVerifyTitle;
    }

    public String getDocumentNew() {
        return documentNew;
    }

    public void setDocumentNew(String documentNew) {
        this.documentNew = documentNew;
    }

    public String getDocumentSign1() {
        return documentSign1;
    }

    public void setDocumentSign1(String documentSign1) {
        this.documentSign1 = documentSign1;
    }

    public String getDocumentSign2() {
        return documentSign2;
    }

    public void setDocumentSign2(String documentSign2) {
        this.documentSign2 = documentSign2;
    }

    public String getDocumentDestroy() {
        return documentDestroy;
    }

    public void setDocumentDestroy(String documentDestroy) {
        this.documentDestroy = documentDestroy;
    }

    public String getDownLoadCompletedRemind() {
        return downLoadCompletedRemind;
    }

    public void setDownLoadCompletedRemind(String downLoadCompletedRemind) {
        this.downLoadCompletedRemind = downLoadCompletedRemind;
    }

    public String getNumberExceedLimitReSelectRemind() {
        return numberExceedLimitReSelectRemind;
    }

    public void setNumberExceedLimitReSelectRemind(String numberExceedLimitReSelectRemind) {
        this.numberExceedLimitReSelectRemind = numberExceedLimitReSelectRemind;
    }

    public String getSignBeginRemind() {
        return signBeginRemind;
    }

    public void setSignBeginRemind(String signBeginRemind) {
        this.signBeginRemind = signBeginRemind;
    }

    public String getSignEndRemind() {
        return signEndRemind;
    }

    public void setSignEndRemind(String signEndRemind) {
        this.signEndRemind = signEndRemind;
    }

    public String getSignSuccessRemind() {
        return signSuccessRemind;
    }

    public void setSignSuccessRemind(String signSuccessRemind) {
        this.signSuccessRemind = signSuccessRemind;
    }

    public String getSignFailRemind() {
        return signFailRemind;
    }

    public void setSignFailRemind(String signFailRemind) {
        this.signFailRemind = signFailRemind;
    }

    public String getSignRevokeRemind() {
        return signRevokeRemind;
    }

    public void setSignRevokeRemind(String signRevokeRemind) {
        this.signRevokeRemind = signRevokeRemind;
    }

    public String getKickoutRemind() {
        return kickoutRemind;
    }

    public void setKickoutRemind(String kickoutRemind) {
        this.kickoutRemind = kickoutRemind;
    }

    public String getSignSubAreaLimit() {
        return signSubAreaLimit;
    }

    public void setSignSubAreaLimit(String signSubAreaLimit) {
        this.signSubAreaLimit = signSubAreaLimit;
    }

    public String getSignAreaLimit() {
        return signAreaLimit;
    }

    public void setSignAreaLimit(String signAreaLimit) {
        this.signAreaLimit = signAreaLimit;
    }

    public String getUnderwayLaterCheckRemind() {
        return underwayLaterCheckRemind;
    }

    public void setUnderwayLaterCheckRemind(String underwayLaterCheckRemind) {
        this.underwayLaterCheckRemind = underwayLaterCheckRemind;
    }

    public String getNetFailRemind() {
        return netFailRemind;
    }

    public void setNetFailRemind(String netFailRemind) {
        this.netFailRemind = netFailRemind;
    }

    public String getNoBeginSignOperateLaterRemind() {
        return noBeginSignOperateLaterRemind;
    }

    public void setNoBeginSignOperateLaterRemind(String noBeginSignOperateLaterRemind) {
        this.noBeginSignOperateLaterRemind = noBeginSignOperateLaterRemind;
    }

    public String getNoteBlankCheckLaterRemind() {
        return noteBlankCheckLaterRemind;
    }

    public void setNoteBlankCheckLaterRemind(String noteBlankCheckLaterRemind) {
        this.noteBlankCheckLaterRemind = noteBlankCheckLaterRemind;
    }

    public String getPaperworkBlankCheckLaterRemind() {
        return paperworkBlankCheckLaterRemind;
    }

    public void setPaperworkBlankCheckLaterRemind(String paperworkBlankCheckLaterRemind) {
        this.paperworkBlankCheckLaterRemind = paperworkBlankCheckLaterRemind;
    }

    public String getServiceErrRemind() {
        return serviceErrRemind;
    }

    public void setServiceErrRemind(String serviceErrRemind) {
        this.serviceErrRemind = serviceErrRemind;
    }

    public String getCourtClosedNoOperateRemind() {
        return courtClosedNoOperateRemind;
    }

    public void setCourtClosedNoOperateRemind(String courtClosedNoOperateRemind) {
        this.courtClosedNoOperateRemind = courtClosedNoOperateRemind;
    }

    public String getCourtPausedNoOperateRemind() {
        return courtPausedNoOperateRemind;
    }

    public void setCourtPausedNoOperateRemind(String courtPausedNoOperateRemind) {
        this.courtPausedNoOperateRemind = courtPausedNoOperateRemind;
    }

    public String getNoOpenOperateLaterRemind() {
        return noOpenOperateLaterRemind;
    }

    public void setNoOpenOperateLaterRemind(String noOpenOperateLaterRemind) {
        this.noOpenOperateLaterRemind = noOpenOperateLaterRemind;
    }

    public String getFileDownLoadFailRemind() {
        return fileDownLoadFailRemind;
    }

    public void setFileDownLoadFailRemind(String fileDownLoadFailRemind) {
        this.fileDownLoadFailRemind = fileDownLoadFailRemind;
    }

    public String getUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(String uploadFail) {
        this.uploadFail = uploadFail;
    }

    public String getUploadMaterialBtn() {
        return uploadMaterialBtn;
    }

    public void setUploadMaterialBtn(String uploadMaterialBtn) {
        this.uploadMaterialBtn = uploadMaterialBtn;
    }

    public String getMaterialUploadBtn() {
        return materialUploadBtn;
    }

    public void setMaterialUploadBtn(String materialUploadBtn) {
        this.materialUploadBtn = materialUploadBtn;
    }

    public String getEvidenceMaterialToggleTitle() {
        return evidenceMaterialToggleTitle;
    }

    public void setEvidenceMaterialToggleTitle(String evidenceMaterialToggleTitle) {
        this.evidenceMaterialToggleTitle = evidenceMaterialToggleTitle;
    }

    public String getOtherMaterialToggleTitle() {
        return otherMaterialToggleTitle;
    }

    public void setOtherMaterialToggleTitle(String otherMaterialToggleTitle) {
        this.otherMaterialToggleTitle = otherMaterialToggleTitle;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    /**
     * Round-trip example: setChat("c") followed by getChat() returns the same "c" reference. A
     * later direct write, tc.chat = "d", is what getChat() returns next.
     */
    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public String getEnterNameTitle() {
        return enterNameTitle;
    }

    public void setEnterNameTitle(String enterNameTitle) {
        this.enterNameTitle = enterNameTitle;
    }

    public String getEnterNameHint() {
        return enterNameHint;
    }

    public void setEnterNameHint(String enterNameHint) {
        this.enterNameHint = enterNameHint;
    }

    public String getChooseNameRemind() {
        return chooseNameRemind;
    }

    public void setChooseNameRemind(String chooseNameRemind) {
        this.chooseNameRemind = chooseNameRemind;
    }

    public String getEnterNameRemind() {
        return enterNameRemind;
    }

    public void setEnterNameRemind(String enterNameRemind) {
        this.enterNameRemind = enterNameRemind;
    }

    public String getProofQuestion() {
        return proofQuestion;
    }

    public void setProofQuestion(String proofQuestion) {
        this.proofQuestion = proofQuestion;
    }

    public String getEnterProofQuestionTitle() {
        return enterProofQuestionTitle;
    }

    public void setEnterProofQuestionTitle(String enterProofQuestionTitle) {
        this.enterProofQuestionTitle = enterProofQuestionTitle;
    }

    public String getEnterProofQuestionHint() {
        return enterProofQuestionHint;
    }

    public void setEnterProofQuestionHint(String enterProofQuestionHint) {
        this.enterProofQuestionHint = enterProofQuestionHint;
    }

    public String getChooseProofQuestionRemind() {
        return chooseProofQuestionRemind;
    }

    public void setChooseProofQuestionRemind(String chooseProofQuestionRemind) {
        this.chooseProofQuestionRemind = chooseProofQuestionRemind;
    }

    public String getEnterProofQuestionRemind() {
        return enterProofQuestionRemind;
    }

    public void setEnterProofQuestionRemind(String enterProofQuestionRemind) {
        this.enterProofQuestionRemind = enterProofQuestionRemind;
    }

    public String getAddMaterialTitle() {
        return addMaterialTitle;
    }

    public void setAddMaterialTitle(String addMaterialTitle) {
        this.addMaterialTitle = addMaterialTitle;
    }

    public String getUploadingCanceled() {
        return uploadingCanceled;
    }

    public void setUploadingCanceled(String uploadingCanceled) {
        this.uploadingCanceled = uploadingCanceled;
    }

    public String getCancelUploadBtn() {
        return cancelUploadBtn;
    }

    public void setCancelUploadBtn(String cancelUploadBtn) {
        this.cancelUploadBtn = cancelUploadBtn;
    }

    public String getBlockChainTitle() {
        return blockChainTitle;
    }

    public void setBlockChainTitle(String blockChainTitle) {
        this.blockChainTitle = blockChainTitle;
    }

    public String getBlockChainCertificateSys() {
        return blockChainCertificateSys;
    }

    public void setBlockChainCertificateSys(String blockChainCertificateSys) {
        this.blockChainCertificateSys = blockChainCertificateSys;
    }

    public String getBlockChainCertificateTime() {
        return blockChainCertificateTime;
    }

    public void setBlockChainCertificateTime(String blockChainCertificateTime) {
        this.blockChainCertificateTime = blockChainCertificateTime;
    }

    public String getBlockChainCertificateContent() {
        return blockChainCertificateContent;
    }

    public void setBlockChainCertificateContent(String blockChainCertificateContent) {
        this.blockChainCertificateContent = blockChainCertificateContent;
    }

    public String getBlockChainCertificateAddress() {
        return blockChainCertificateAddress;
    }

    public void setBlockChainCertificateAddress(String blockChainCertificateAddress) {
        this.blockChainCertificateAddress = blockChainCertificateAddress;
    }

    public String getBlockChainCertificateResult() {
        return blockChainCertificateResult;
    }

    public void setBlockChainCertificateResult(String blockChainCertificateResult) {
        this.blockChainCertificateResult = blockChainCertificateResult;
    }

    public String getBlockChainFileContent() {
        return blockChainFileContent;
    }

    public void setBlockChainFileContent(String blockChainFileContent) {
        this.blockChainFileContent = blockChainFileContent;
    }

    public String getBlockChainUnverified() {
        return blockChainUnverified;
    }

    public void setBlockChainUnverified(String blockChainUnverified) {
        this.blockChainUnverified = blockChainUnverified;
    }

    public String getBlockChainNoTamper() {
        return blockChainNoTamper;
    }

    public void setBlockChainNoTamper(String blockChainNoTamper) {
        this.blockChainNoTamper = blockChainNoTamper;
    }

    public String getBlockChainTampered() {
        return blockChainTampered;
    }

    public void setBlockChainTampered(String blockChainTampered) {
        this.blockChainTampered = blockChainTampered;
    }

    public String getBlockChainUnCertified() {
        return blockChainUnCertified;
    }

    public void setBlockChainUnCertified(String blockChainUnCertified) {
        this.blockChainUnCertified = blockChainUnCertified;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNotePageTitle() {
        return notePageTitle;
    }

    public void setNotePageTitle(String notePageTitle) {
        this.notePageTitle = notePageTitle;
    }

    public String getPaperwork() {
        return paperwork;
    }

    public void setPaperwork(String paperwork) {
        this.paperwork = paperwork;
    }

    public String getPaperworkPageTitle() {
        return paperworkPageTitle;
    }

    public void setPaperworkPageTitle(String paperworkPageTitle) {
        this.paperworkPageTitle = paperworkPageTitle;
    }

    public String getSelfKickedRemind() {
        return selfKickedRemind;
    }

    public void setSelfKickedRemind(String selfKickedRemind) {
        this.selfKickedRemind = selfKickedRemind;
    }

    public String getWithoutSelfRemind() {
        return withoutSelfRemind;
    }

    public void setWithoutSelfRemind(String withoutSelfRemind) {
        this.withoutSelfRemind = withoutSelfRemind;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getSignPageTitle() {
        return signPageTitle;
    }

    public void setSignPageTitle(String signPageTitle) {
        this.signPageTitle = signPageTitle;
    }

    public String getBeginCourt() {
        return beginCourt;
    }

    public void setBeginCourt(String beginCourt) {
        this.beginCourt = beginCourt;
    }

    public String getSignNullWarn() {
        return signNullWarn;
    }

    public void setSignNullWarn(String signNullWarn) {
        this.signNullWarn = signNullWarn;
    }

    public String getFileFormateNotSupport() {
        return fileFormateNotSupport;
    }

    public void setFileFormateNotSupport(String fileFormateNotSupport) {
        this.fileFormateNotSupport = fileFormateNotSupport;
    }

    public String getFileFormatNotSupportRemind() {
        return fileFormatNotSupportRemind;
    }

    public void setFileFormatNotSupportRemind(String fileFormatNotSupportRemind) {
        this.fileFormatNotSupportRemind = fileFormatNotSupportRemind;
    }

    public String getSelectCaseAndUploadRemind() {
        return selectCaseAndUploadRemind;
    }

    public void setSelectCaseAndUploadRemind(String selectCaseAndUploadRemind) {
        this.selectCaseAndUploadRemind = selectCaseAndUploadRemind;
    }

    public String getSelectSameDisputeAndUploadRemind() {
        return selectSameDisputeAndUploadRemind;
    }

    public void setSelectSameDisputeAndUploadRemind(String selectSameDisputeAndUploadRemind) {
        this.selectSameDisputeAndUploadRemind = selectSameDisputeAndUploadRemind;
    }

    public String getSeriesAmahSearchHint() {
        return seriesAmahSearchHint;
    }

    public void setSeriesAmahSearchHint(String seriesAmahSearchHint) {
        this.seriesAmahSearchHint = seriesAmahSearchHint;
    }

    public String getDisciplineTitle() {
        return disciplineTitle;
    }

    public void setDisciplineTitle(String disciplineTitle) {
        this.disciplineTitle = disciplineTitle;
    }

    public String getDisciplineBtn() {
        return disciplineBtn;
    }

    public void setDisciplineBtn(String disciplineBtn) {
        this.disciplineBtn = disciplineBtn;
    }

    public String getRecordPublicity() {
        return recordPublicity;
    }

    public void setRecordPublicity(String recordPublicity) {
        this.recordPublicity = recordPublicity;
    }

    public String getRecordNotPublicity() {
        return recordNotPublicity;
    }

    public void setRecordNotPublicity(String recordNotPublicity) {
        this.recordNotPublicity = recordNotPublicity;
    }

    public String getRecordNotPublicityPopUpPage() {
        return recordNotPublicityPopUpPage;
    }

    public void setRecordNotPublicityPopUpPage(String recordNotPublicityPopUpPage) {
        this.recordNotPublicityPopUpPage = recordNotPublicityPopUpPage;
    }

    public String getBeginCertifyBtn() {
        return beginCertifyBtn;
    }

    public void setBeginCertifyBtn(String beginCertifyBtn) {
        this.beginCertifyBtn = beginCertifyBtn;
    }

    public String getWaitJuryJoin() {
        return waitJuryJoin;
    }

    public void setWaitJuryJoin(String waitJuryJoin) {
        this.waitJuryJoin = waitJuryJoin;
    }

    public String getAiJudgeJoin() {
        return aiJudgeJoin;
    }

    public void setAiJudgeJoin(String aiJudgeJoin) {
        this.aiJudgeJoin = aiJudgeJoin;
    }

    public String getApplyAiJuryErrAlert() {
        return applyAiJuryErrAlert;
    }

    public void setApplyAiJuryErrAlert(String applyAiJuryErrAlert) {
        this.applyAiJuryErrAlert = applyAiJuryErrAlert;
    }

    public String getReApplyAiJury() {
        return reApplyAiJury;
    }

    public void setReApplyAiJury(String reApplyAiJury) {
        this.reApplyAiJury = reApplyAiJury;
    }

    public String getViewSignBtn() {
        return viewSignBtn;
    }

    public void setViewSignBtn(String viewSignBtn) {
        this.viewSignBtn = viewSignBtn;
    }

    public String getParticipantWaitForCallWarn() {
        return participantWaitForCallWarn;
    }

    public void setParticipantWaitForCallWarn(String participantWaitForCallWarn) {
        this.participantWaitForCallWarn = participantWaitForCallWarn;
    }

    /**
     * This accessor pair for waitForUpload sits among the participant accessors even though the
     * field is declared later. The field it reads and writes is the one declared further up, and
     * the order of methods in the source has no effect at runtime.
     */
    public String getWaitForUpload() {
        return waitForUpload;
    }

    public void setWaitForUpload(String waitForUpload) {
        this.waitForUpload = waitForUpload;
    }

    public String getParticipantWaitForKickoutWarn() {
        return participantWaitForKickoutWarn;
    }

    public void setParticipantWaitForKickoutWarn(String participantWaitForKickoutWarn) {
        this.participantWaitForKickoutWarn = participantWaitForKickoutWarn;
    }

    public String getWitnessWaitForCallWarn() {
        return witnessWaitForCallWarn;
    }

    public void setWitnessWaitForCallWarn(String witnessWaitForCallWarn) {
        this.witnessWaitForCallWarn = witnessWaitForCallWarn;
    }

    public String getPaperworkSignFrontRemind() {
        return paperworkSignFrontRemind;
    }

    public void setPaperworkSignFrontRemind(String paperworkSignFrontRemind) {
        this.paperworkSignFrontRemind = paperworkSignFrontRemind;
    }

    public String getPaperworkSignBehindRemind() {
        return paperworkSignBehindRemind;
    }

    public void setPaperworkSignBehindRemind(String paperworkSignBehindRemind) {
        this.paperworkSignBehindRemind = paperworkSignBehindRemind;
    }

    public String getPaperworkSignEndRemind() {
        return paperworkSignEndRemind;
    }

    public void setPaperworkSignEndRemind(String paperworkSignEndRemind) {
        this.paperworkSignEndRemind = paperworkSignEndRemind;
    }

    public String getNoteItemTitle() {
        return noteItemTitle;
    }

    public void setNoteItemTitle(String noteItemTitle) {
        this.noteItemTitle = noteItemTitle;
    }

    public String getNoteSignBtn() {
        return noteSignBtn;
    }

    public void setNoteSignBtn(String noteSignBtn) {
        this.noteSignBtn = noteSignBtn;
    }

    public String getNoteSignedBtn() {
        return noteSignedBtn;
    }

    public void setNoteSignedBtn(String noteSignedBtn) {
        this.noteSignedBtn = noteSignedBtn;
    }

    public String getUnExpectedlyQuitWarn() {
        return unExpectedlyQuitWarn;
    }

    public void setUnExpectedlyQuitWarn(String unExpectedlyQuitWarn) {
        this.unExpectedlyQuitWarn = unExpectedlyQuitWarn;
    }

    public String getKeepFaceWithinArea() {
        return keepFaceWithinArea;
    }

    public void setKeepFaceWithinArea(String keepFaceWithinArea) {
        this.keepFaceWithinArea = keepFaceWithinArea;
    }

    public String getPaperworkReadedFrontWarn() {
        return paperworkReadedFrontWarn;
    }

    public void setPaperworkReadedFrontWarn(String paperworkReadedFrontWarn) {
        this.paperworkReadedFrontWarn = paperworkReadedFrontWarn;
    }

    public String getNoteReadWarn() {
        return noteReadWarn;
    }

    public void setNoteReadWarn(String noteReadWarn) {
        this.noteReadWarn = noteReadWarn;
    }

    public String getSubmitSignWarn() {
        return submitSignWarn;
    }

    public void setSubmitSignWarn(String submitSignWarn) {
        this.submitSignWarn = submitSignWarn;
    }

    public String getMaterialDeleteWarn() {
        return materialDeleteWarn;
    }

    public void setMaterialDeleteWarn(String materialDeleteWarn) {
        this.materialDeleteWarn = materialDeleteWarn;
    }

    public String getMaterialDeletedRemind() {
        return materialDeletedRemind;
    }

    public void setMaterialDeletedRemind(String materialDeletedRemind) {
        this.materialDeletedRemind = materialDeletedRemind;
    }

    public String getMaterialUploadedRemind() {
        return materialUploadedRemind;
    }

    public void setMaterialUploadedRemind(String materialUploadedRemind) {
        this.materialUploadedRemind = materialUploadedRemind;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialMessageTitle() {
        return materialMessageTitle;
    }

    public void setMaterialMessageTitle(String materialMessageTitle) {
        this.materialMessageTitle = materialMessageTitle;
    }

    public String getMaterialSearchByNameOrUploaderHint() {
        return materialSearchByNameOrUploaderHint;
    }

    public void setMaterialSearchByNameOrUploaderHint(String materialSearchByNameOrUploaderHint) {
        this.materialSearchByNameOrUploaderHint = materialSearchByNameOrUploaderHint;
    }

    public String getMaterialSearchByKeyHint() {
        return materialSearchByKeyHint;
    }

    public void setMaterialSearchByKeyHint(String materialSearchByKeyHint) {
        this.materialSearchByKeyHint = materialSearchByKeyHint;
    }

    public String getMaterialSearchByNameHint() {
        return materialSearchByNameHint;
    }

    public void setMaterialSearchByNameHint(String materialSearchByNameHint) {
        this.materialSearchByNameHint = materialSearchByNameHint;
    }

    public String getMaterialSearchListEmpty() {
        return materialSearchListEmpty;
    }

    public void setMaterialSearchListEmpty(String materialSearchListEmpty) {
        this.materialSearchListEmpty = materialSearchListEmpty;
    }

    public String getMaterialCheckBtn() {
        return materialCheckBtn;
    }

    public void setMaterialCheckBtn(String materialCheckBtn) {
        this.materialCheckBtn = materialCheckBtn;
    }

    public String getFileNoFound() {
        return fileNoFound;
    }

    public void setFileNoFound(String fileNoFound) {
        this.fileNoFound = fileNoFound;
    }

    public String getFileDelBtn() {
        return fileDelBtn;
    }

    public void setFileDelBtn(String fileDelBtn) {
        this.fileDelBtn = fileDelBtn;
    }

    public String getReUploadBtn() {
        return reUploadBtn;
    }

    public void setReUploadBtn(String reUploadBtn) {
        this.reUploadBtn = reUploadBtn;
    }

    public String getFileSizeUploadLimitRemind() {
        return fileSizeUploadLimitRemind;
    }

    public void setFileSizeUploadLimitRemind(String fileSizeUploadLimitRemind) {
        this.fileSizeUploadLimitRemind = fileSizeUploadLimitRemind;
    }

    public String getFileSizeExceedsLimit() {
        return fileSizeExceedsLimit;
    }

    public void setFileSizeExceedsLimit(String fileSizeExceedsLimit) {
        this.fileSizeExceedsLimit = fileSizeExceedsLimit;
    }

    public String getNoteSignCancelBtn() {
        return noteSignCancelBtn;
    }

    public void setNoteSignCancelBtn(String noteSignCancelBtn) {
        this.noteSignCancelBtn = noteSignCancelBtn;
    }

    public String getNoteSignSureBtn() {
        return noteSignSureBtn;
    }

    public void setNoteSignSureBtn(String noteSignSureBtn) {
        this.noteSignSureBtn = noteSignSureBtn;
    }

    public String getSelectNameAndProofTitle() {
        return selectNameAndProofTitle;
    }

    public void setSelectNameAndProofTitle(String selectNameAndProofTitle) {
        this.selectNameAndProofTitle = selectNameAndProofTitle;
    }

    public String getSelectParTitle() {
        return selectParTitle;
    }

    public void setSelectParTitle(String selectParTitle) {
        this.selectParTitle = selectParTitle;
    }

    public String getSelectParSearchHint() {
        return selectParSearchHint;
    }

    public void setSelectParSearchHint(String selectParSearchHint) {
        this.selectParSearchHint = selectParSearchHint;
    }

    public String getSelectParUploadRemind() {
        return selectParUploadRemind;
    }

    public void setSelectParUploadRemind(String selectParUploadRemind) {
        this.selectParUploadRemind = selectParUploadRemind;
    }

    public String getHtmlNoteTitle() {
        return htmlNoteTitle;
    }

    public void setHtmlNoteTitle(String htmlNoteTitle) {
        this.htmlNoteTitle = htmlNoteTitle;
    }

    /**
     * Like the other …Btn fields, this is only a stored string. Nothing here ties it to a view, so
     * whichever code builds the UI must read it after the instance has been filled.
     */
    public String getDisproveMaterialUploadBtn() {
        return disproveMaterialUploadBtn;
    }

    public void setDisproveMaterialUploadBtn(String disproveMaterialUploadBtn) {
        this.disproveMaterialUploadBtn = disproveMaterialUploadBtn;
    }

    public String getCourtEndTitle() {
        return courtEndTitle;
    }

    public void setCourtEndTitle(String courtEndTitle) {
        this.courtEndTitle = courtEndTitle;
    }

    public String getCourtEndSubTitle() {
        return courtEndSubTitle;
    }

    public void setCourtEndSubTitle(String courtEndSubTitle) {
        this.courtEndSubTitle = courtEndSubTitle;
    }

    public String getCourtEndDate() {
        return courtEndDate;
    }

    public void setCourtEndDate(String courtEndDate) {
        this.courtEndDate = courtEndDate;
    }

    public String getCourtEndAh() {
        return courtEndAh;
    }

    public void setCourtEndAh(String courtEndAh) {
        this.courtEndAh = courtEndAh;
    }

    public String getCourtEndAjmc() {
        return courtEndAjmc;
    }

    public void setCourtEndAjmc(String courtEndAjmc) {
        this.courtEndAjmc = courtEndAjmc;
    }

    public String getCourtEndParticipant() {
        return courtEndParticipant;
    }

    public void setCourtEndParticipant(String courtEndParticipant) {
        this.courtEndParticipant = courtEndParticipant;
    }

    public String getCourtEndJudge() {
        return courtEndJudge;
    }

    public void setCourtEndJudge(String courtEndJudge) {
        this.courtEndJudge = courtEndJudge;
    }

    public String getCourtEndDuration() {
        return courtEndDuration;
    }

    public void setCourtEndDuration(String courtEndDuration) {
        this.courtEndDuration = courtEndDuration;
    }

    public String getAboutToStart() {
        return aboutToStart;
    }

    public void setAboutToStart(String aboutToStart) {
        this.aboutToStart = aboutToStart;
    }

    public String getReadyStart() {
        return readyStart;
    }

    public void setReadyStart(String readyStart) {
        this.readyStart = readyStart;
    }

    public String getShieldingNoLeaveWarn() {
        return shieldingNoLeaveWarn;
    }

    public void setShieldingNoLeaveWarn(String shieldingNoLeaveWarn) {
        this.shieldingNoLeaveWarn = shieldingNoLeaveWarn;
    }

    public String getOnPauseNoLeaveWarn() {
        return onPauseNoLeaveWarn;
    }

    public void setOnPauseNoLeaveWarn(String onPauseNoLeaveWarn) {
        this.onPauseNoLeaveWarn = onPauseNoLeaveWarn;
    }

    public String getOnShieldNoLeaveWarn() {
        return onShieldNoLeaveWarn;
    }

    public void setOnShieldNoLeaveWarn(String onShieldNoLeaveWarn) {
        this.onShieldNoLeaveWarn = onShieldNoLeaveWarn;
    }

    public String getAskAdditionalQuestion() {
        return askAdditionalQuestion;
    }

    public void setAskAdditionalQuestion(String askAdditionalQuestion) {
        this.askAdditionalQuestion = askAdditionalQuestion;
    }

    public String getAdditionQuestionBtn() {
        return additionQuestionBtn;
    }

    public void setAdditionQuestionBtn(String additionQuestionBtn) {
        this.additionQuestionBtn = additionQuestionBtn;
    }

    public String getNoAdditionQuestionBtn() {
        return noAdditionQuestionBtn;
    }

    public void setNoAdditionQuestionBtn(String noAdditionQuestionBtn) {
        this.noAdditionQuestionBtn = noAdditionQuestionBtn;
    }

    public String getAdditionFinishBtn() {
        return additionFinishBtn;
    }

    public void setAdditionFinishBtn(String additionFinishBtn) {
        this.additionFinishBtn = additionFinishBtn;
    }

    public String getAskAdditionalQuestionWillEnd() {
        return askAdditionalQuestionWillEnd;
    }

    public void setAskAdditionalQuestionWillEnd(String askAdditionalQuestionWillEnd) {
        this.askAdditionalQuestionWillEnd = askAdditionalQuestionWillEnd;
    }

    public String getIdCardCompletionTitle() {
        return idCardCompletionTitle;
    }

    public void setIdCardCompletionTitle(String idCardCompletionTitle) {
        this.idCardCompletionTitle = idCardCompletionTitle;
    }

    public String getIdCardCompletionName() {
        return idCardCompletionName;
    }

    public void setIdCardCompletionName(String idCardCompletionName) {
        this.idCardCompletionName = idCardCompletionName;
    }

    public String getIdCardCompletionCard() {
        return idCardCompletionCard;
    }

    public void setIdCardCompletionCard(String idCardCompletionCard) {
        this.idCardCompletionCard = idCardCompletionCard;
    }

    public String getIdCardCompletionCardHint() {
        return idCardCompletionCardHint;
    }

    public void setIdCardCompletionCardHint(String idCardCompletionCardHint) {
        this.idCardCompletionCardHint = idCardCompletionCardHint;
    }

    public String getIdCardCompletionPhone() {
        return idCardCompletionPhone;
    }

    public void setIdCardCompletionPhone(String idCardCompletionPhone) {
        this.idCardCompletionPhone = idCardCompletionPhone;
    }

    public String getIdCardCompletionSsdw() {
        return idCardCompletionSsdw;
    }

    public void setIdCardCompletionSsdw(String idCardCompletionSsdw) {
        this.idCardCompletionSsdw = idCardCompletionSsdw;
    }

    public String getIdCardCompletionBtn() {
        return idCardCompletionBtn;
    }

    public void setIdCardCompletionBtn(String idCardCompletionBtn) {
        this.idCardCompletionBtn = idCardCompletionBtn;
    }

    public String getIdCardCompletionJumpOverBtn() {
        return idCardCompletionJumpOverBtn;
    }

    public void setIdCardCompletionJumpOverBtn(String idCardCompletionJumpOverBtn) {
        this.idCardCompletionJumpOverBtn = idCardCompletionJumpOverBtn;
    }

    public String getIdCardCompletionJumpWarn() {
        return idCardCompletionJumpWarn;
    }

    public void setIdCardCompletionJumpWarn(String idCardCompletionJumpWarn) {
        this.idCardCompletionJumpWarn = idCardCompletionJumpWarn;
    }

    public String getUnSupportClientType() {
        return unSupportClientType;
    }

    /**
     * This is the last setter. It behaves like the others, storing the given reference, including
     * null, into the matching field with no validation.
     */
    public void setUnSupportClientType(String unSupportClientType) {
        this.unSupportClientType = unSupportClientType;
    }
}
