/*
 * Drives NoteListFragment: builds its list of note and document entries from the sign-status
 * endpoints, and turns clicks into a signing screen, a PDF download or a toast. loadNoteList zips
 * the note and document status calls through NoteStateMerger and flattens them into DocumentModel
 * rows. Clicks pass through openDocument, checkEditMode, checkDocumentPublish or getFuseNoteState,
 * handleDocumentClick and checkSignStatus, and each one re-queries the server before acting.
 * Downloads start in downloadBlNote or downloadWpsNote and end in NoteDownloadCallback. Every
 * method dereferences YhyApplication.meetItem and participant with !!, so both must be set before
 * any call. Each loading overlay shown in onStart is dismissed by whichever branch finishes the
 * flow, including the download callbacks.
 */
package com.zennotec.note

import androidx.fragment.app.Fragment
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.handleMaybe
import app.log.Logger2
import app.ui.mvp.fragment.BasePresenter
import app.net.DownloadObserver
import app.meeting.api.MeetingApi
import app.file.FileHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.note.DocumentModel
import com.zennotec.moudle.socket.ContentSocket
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File

class NoteListPresenter : BasePresenter<NoteListFragment>() {

    /**
     * Rebuilds the whole list. The note row (weight 10) comes first, followed by the server's
     * document rows. Which endpoints are called depends on titleGroup and reservePattern.
     */
    fun loadNoteList() {
        val id = YhyApplication.meetItem!!.reserveId
        val participantId = YhyApplication.participant!!.id
        val titleGroup = YhyApplication.participant!!.titleGroup
        val mode = YhyApplication.meetItem!!.reservePattern

        Logger2.getInstance().appendNewLine()
        Logger2.getInstance().writeLine("--->  异步执行--3 获取笔录状态、获取文书状态")


        // witnessParticipant is titleGroup 7, and witnessFuse further requires reservePattern 2;
        // these two flags pick the endpoints below.
        val witnessParticipant = YhyApplication.participant!!.titleGroup == 7
        val witnessFuse = witnessParticipant && YhyApplication.meetItem!!.reservePattern==2

        // There are three cases. witnessFuse uses the witness signature endpoint. Other titleGroup
        // 7 participants get an empty placeholder so that zip still emits, which yields no "code"
        // and therefore no real note row. Everyone else uses the regular note status. This call
        // has no error fallback, so a failure here fails the whole zip.
        val noteCall: Observable<JSONObject> =
            if (witnessFuse) {
                MeetingApi.getWitnessSignatureStatus(id, participantId)
            } else if (witnessParticipant) {
                Observable.just(JSONObject())
            } else {
                MeetingApi.getNoteSignStatus(id, participantId)
            }

        // The document status falls back to an empty object on error, so a failed document call
        // only drops the document rows instead of failing the list; witnessFuse never asks for
        // documents.
        val documentCall =
            if (witnessFuse){
                Observable.just(JSONObject())
            } else{
                MeetingApi.getDocumentSignStatus(id, participantId, titleGroup, mode).onErrorReturnItem(
                    JSONObject()
                )
            }

        // zip emits once, after both calls emit; the merged object carries them under noteState
        // and documentState, which onSuccess reads back.
        Observable.zip(
            noteCall,
            documentCall,
            NoteStateMerger()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(d: Disposable?) {
                    super.onStart(d)
                    (view as Fragment).showBaseLoading(false)
                }

                // On failure the fragment is told to reset its adapter and no list is set.
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)

                    Logger2.getInstance().writeLine("--->  异步执行--3 失败")
                    Logger2.getInstance().appendNewLine()
                    dismissBaseLoading()
                    (view as NoteListFragment).resetAdapter()
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    val dataList: MutableList<DocumentModel> = ArrayList()
                    val noteJsonObject = responseJson.getJSONObject("noteState")
                    if (noteJsonObject.containsKey("code")
                        && noteJsonObject.getInteger("code") == 200
                    ) {
                        val noteModel = DocumentModel()
                        noteModel.noteType = 1
                        noteModel.weight = 10
                        noteModel.typeName = VideoTools.textConfig.noteItemTitle
                        noteModel.type = "1"

                        // Only a witness-signature response can reach this point with titleGroup
                        // 7, because other titleGroup 7 participants received a placeholder
                        // without "code". Only the first element's hasSigned is read, and an empty
                        // array counts as unsigned.
                        if (YhyApplication.participant!!.titleGroup == 7) {
                            val jsonArray = noteJsonObject.getJSONArray("data")
                            if (jsonArray.size > 0) {
                                val personSignStatus =
                                    jsonArray.getJSONObject(0).getBooleanValue("hasSigned")
                                noteModel.personSignStatus = if (personSignStatus) "1" else "0"
                            } else {
                                noteModel.personSignStatus = "0"
                            }
                        } else {
                            // For other roles "data" is a key/value list; any personSignStatus
                            // other than "1", including the default "0" when the key is absent, is
                            // stored as "0".
                            val personSignStatus: String = getPersonSignStatus(noteJsonObject.getJSONArray("data"))
                            noteModel.personSignStatus = if (personSignStatus == "1") "1" else "0"
                        }
                        dataList.add(noteModel)
                    } else {
                        // 没有笔录状态时，按模式补一条未签的默认笔录
                        if (YhyApplication.meetItem!!.reservePattern == 2
                            || (YhyApplication.meetItem!!.reservePattern == 3
                                    && YhyApplication.participant!!.titleGroup != 7)) {
                            val defaultModel = DocumentModel()
                            defaultModel.noteType = 1
                            defaultModel.type = "1"
                            defaultModel.weight = 10
                            defaultModel.typeName = VideoTools.textConfig.noteItemTitle
                            defaultModel.personSignStatus = "0"
                            dataList.add(defaultModel)

                        }

                    }

                    // Document rows are parsed straight into DocumentModel and appended after the
                    // note row in server order; an error placeholder has no "code" and adds
                    // nothing.
                    if (responseJson.getJSONObject("documentState").containsKey("code")
                        && responseJson.getJSONObject("documentState").getInteger("code") == 200
                    ) {
                        val jsonArray = responseJson.getJSONObject("documentState").getJSONArray("data")
                        val docModels = JSON.parseArray(
                            jsonArray.toString(),
                            DocumentModel::class.java
                        )
                        dataList.addAll(docModels)
                    }

                    (view as NoteListFragment).setDocumentList(dataList)

                    Logger2.getInstance().writeLine("--->  异步执行--3 成功")
                    Logger2.getInstance().appendNewLine()
                }

            })

    }

    /**
     * First stage of a PDF download: asks for the download URL of recordType and leaves the rest
     * to BlNoteDownloadCallback. Every caller shares the one cache file "note/bl.pdf", which that
     * callback deletes before each new download.
     */
    fun downloadBlNote(recordType: String ,typeName: String) {
        //2 文书；1 笔录
        val blCacheFile = FileHelper.instance.getCacheFile("note", "bl.pdf")
        val id = YhyApplication.meetItem!!.reserveId
        val participantId = YhyApplication.participant!!.id
        MeetingApi.getNoteDownloadUrl(id, participantId, recordType).subscribe(
            BlNoteDownloadCallback(blCacheFile,this,recordType ,typeName)
        )
    }



    /**
     * Each of these three lookups scans a list of {key, value} objects and returns the value of
     * the first match. recordPublicity defaults to "1", personSignStatus to "0" and record_publish
     * to "1". For example, [{key:"record_publish", value:"2"}] gives publish "2" and publicity
     * "1".
     */
    fun getRecordPublicity(jsonArray: JSONArray): String {
        val size = jsonArray.size
        var i = 0
        while (i < size) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject.getString("key") == "recordPublicity") {
                return jsonObject.getString("value")
            }
            i++
        }
        return "1"
    }

    fun getPersonSignStatus(jsonArray: JSONArray): String {
        val size = jsonArray.size
        var i = 0
        while (i < size) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject.getString("key") == "personSignStatus") {
                return jsonObject.getString("value")
            }
            i++
        }
        return "0"
    }

    fun getRecordPublish(jsonArray: JSONArray): String {
        val size = jsonArray.size
        var i = 0
        while (i < size) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject.getString("key") == "record_publish") {
                return jsonObject.getString("value")
            }
            i++
        }
        return "1"
    }


    fun openDocument(document: DocumentModel) {
        // 检查是否是融合模式
        if (YhyApplication.meetItem!!.reservePattern == 3) {
            // 如果模式为3，只去获取笔录的发布状态
            getFuseNoteState(document)
        } else {
            checkEditMode(document)
        }
    }

    /**
     * Platform "1" (wpsMode) skips the edit-mode query and goes straight to checkDocumentPublish.
     * Otherwise editModeKey "1" or "3" downloads the note PDF directly, and any other key falls
     * through to the publish check.
     */
    fun checkEditMode(document: DocumentModel) {

        val wpsMode = YhyApplication.instance.platform == "1"
        if (wpsMode) {
            checkDocumentPublish(document)
            return
        }

        val id = YhyApplication.meetItem!!.reserveId
        MeetingApi.getNoteEditMode(id).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onStart(d: Disposable?) {
                super.onStart(d)
                (view as Fragment).showBaseLoading(false)
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                // On the paths that leave this callback, the overlay shown in onStart stays up:
                // checkDocumentPublish dismisses it when its response arrives, and the download
                // callbacks dismiss it at the end.
                if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {
                    val jsonObject = responseJson.getJSONObject("data")
                    val editModeKey = jsonObject.getString("editModeKey")
                    if (editModeKey == "1" || editModeKey == "3") {
                        downloadBlNote("1",VideoTools.textConfig.htmlNoteTitle)
                    } else {
                        checkDocumentPublish(document)
                    }
                } else {
                    dismissBaseLoading()
                    (view as NoteListFragment).showToast(VideoTools.textConfig.netFailRemind)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                dismissBaseLoading()
                (view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
            }

        })
    }

    /**
     * Decides between downloading and signing the note. A recordPublicity other than "1" only
     * shows recordNotPublicity. Otherwise record_publish "2" downloads the PDF, and any other
     * value opens signing with signWay "1". For example, an empty data list gives publicity "1"
     * and publish "1", so openSign(type, "1") is called.
     */
    fun checkDocumentPublish(document: DocumentModel) {
        val id = YhyApplication.meetItem!!.reserveId
        val participantId = YhyApplication.participant!!.id
        MeetingApi.getNoteSignStatus(id, participantId).subscribe(object :
            DownloadObserver<JSONObject>() {
            // No overlay is shown here, because the callers either already show one or run in
            // wpsMode.
            override fun onStart(d: Disposable?) {
                super.onStart(d)
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                dismissBaseLoading()
                if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {
                    val recordPublish = getRecordPublish(responseJson.getJSONArray("data"))
                    val recordPublicity = getRecordPublicity(responseJson.getJSONArray("data"))
                    if (recordPublicity == "1") {
                        if (recordPublish == "2") {
                            downloadBlNote("1",VideoTools.textConfig.htmlNoteTitle)
                        } else {
                            (view as NoteListFragment).openSign(document.type, "1")
                        }
                    } else {
                        //未纸面公示
                        (view as NoteListFragment).showToast(VideoTools.textConfig.recordNotPublicity)
                    }
                } else {
                    (view as NoteListFragment).showToast(VideoTools.textConfig.netFailRemind)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                dismissBaseLoading()
                (view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
            }

        })
    }

    /**
     * 融合模式时获取笔录的发布状态
     */
    fun getFuseNoteState(document: DocumentModel) {
        val id = YhyApplication.meetItem!!.reserveId
        val participantId = YhyApplication.participant!!.id
        MeetingApi.getNoteSignStatus(id, participantId).subscribe(object :
            DownloadObserver<JSONObject>() {
            override fun onStart(d: Disposable?) {
                super.onStart(d)
                (view as Fragment).showBaseLoading(false)
            }

            // Same publicity and publish rules as checkDocumentPublish, but openSign gets an empty
            // signWay, and a non-200 response shows nothing.
            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {
                    val recordPublish = getRecordPublish(responseJson.getJSONArray("data"))
                    val recordPublicity = getRecordPublicity(responseJson.getJSONArray("data"))
                    if (recordPublicity == "1") {
                        // The download branch evaluates to Just(Unit) and the other branch to
                        // Nothing; handleMaybe then receives the openSign block.
                        val msg = if (recordPublish == "2") {
                            downloadBlNote("1", VideoTools.textConfig.htmlNoteTitle)
                            Just(Unit)
                        } else {
                            Nothing
                        }
                        msg.handleMaybe {
                            (view as NoteListFragment).openSign(document.type, "")
                        }
                    } else {
                        //未纸面公示
                        (view as NoteListFragment).showToast(VideoTools.textConfig.recordNotPublicity)
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                (view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
            }

            // The overlay is dismissed once here rather than in each branch.
            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
            }

        })
    }

    /**
     * Skips the reload for titleGroup 7 with reservePattern 2, the combination whose list
     * loadNoteList builds from the witness endpoint alone.
     */
    fun refreshNoteState() {
        if (YhyApplication.participant!!.titleGroup==7
            && YhyApplication.meetItem!!.reservePattern==2){
            // 此情形下不刷新列表
        }else{
            loadNoteList()
        }
    }

    /**
     * Unlike refreshNoteState, this skips the reload for reservePattern 3 with titleGroup 7; any
     * other socket push reloads the whole list.
     */
    fun onSocketContent(content: ContentSocket) {
        if (YhyApplication.meetItem!!.reservePattern == 3 && YhyApplication.participant!!.titleGroup == 7) {
            // 此情形下不刷新列表
            return
        }else {
            loadNoteList()
        }
    }

    /**
     * Action 1 asks to sign and any other action asks to open. Status 3 blocks both with a toast.
     * A row already marked signed ignores action 1 silently. Signing a signWay "3" document is
     * refused for titleGroups 1, 3 and 5.
     */
    fun handleDocumentClick(document: DocumentModel, action: Int){
        if (YhyApplication.meetItem!!.status == 3 ){
            (view as NoteListFragment).showToast(VideoTools.textConfig.courtClosedNoOperateRemind)
            return
        }
        if (action == 1 && document.personSignStatus == "1"){
            return
        }
        if (action == 1 && document.signWay == "3"){
            if (YhyApplication.participant!!.titleGroup == 1) {
                (view as NoteListFragment).showToast("当前角色不支持")
                return
            }
            if (YhyApplication.participant!!.titleGroup == 3) {
                (view as NoteListFragment).showToast("当前角色不支持")
                return
            }
            if (YhyApplication.participant!!.titleGroup == 5) {
                (view as NoteListFragment).showToast("当前角色不支持")
                return
            }
        }
        val id = YhyApplication.meetItem!!.reserveId
        val participantId = YhyApplication.participant!!.id
        val titleGroup = YhyApplication.participant!!.titleGroup
        val reservePattern = YhyApplication.meetItem!!.reservePattern
        // The click is checked against fresh server data rather than the row's cached fields: the
        // server entry whose type matches the clicked row drives every decision below.
        MeetingApi.getDocumentSignStatus(
            id,
            participantId,
            titleGroup,
            reservePattern
        ).subscribe(object :
            DownloadObserver<JSONObject>() {
            override fun onStart(d: Disposable?) {
                super.onStart(d)
                (view as Fragment).showBaseLoading(false)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                dismissBaseLoading()
                (view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
            }

            override fun onSuccess(documentJson: JSONObject) {
                super.onSuccess(documentJson)
                if (documentJson.containsKey("code")) {
                    val code = documentJson.getInteger("code")
                    if (code != null && code == 200) {
                        val arrays = documentJson.getJSONArray("data")
                        val dataList = JSON.parseArray(
                            arrays.toString(),
                            DocumentModel::class.java
                        )
                        val documentModel = document
                        val checkDocument = dataList.find { item ->
                            item.type == documentModel.type
                        }
                        // A document that the server no longer lists closes the overlay without
                        // any message.
                        if (checkDocument == null) {
                            dismissBaseLoading()
                            return
                        }

                        // For signing, publish "0" means signing has not begun. A server
                        // personSignStatus of "0" shows the sign alert, prefixed with the
                        // read-first warning and the document name, and any other status shows
                        // signEndRemind.
                        if (action == 1){
                            dismissBaseLoading()
                            if (checkDocument.publish == "0"){
                                (view as NoteListFragment).showToast(VideoTools.textConfig.noBeginSignOperateLaterRemind)
                            }else{
                                if (checkDocument.personSignStatus == "0"){
                                    (view as NoteListFragment).showSignAlert(documentModel.type,"${VideoTools.textConfig.paperworkReadedFrontWarn}"+
                                            "${documentModel.typeName}")
                                }else{
                                    (view as NoteListFragment).showToast(VideoTools.textConfig.signEndRemind)
                                }
                            }
                        }else{
                            // For opening, publish "2" downloads the PDF and keeps the overlay for
                            // the download callbacks. Otherwise pattern 3 opens the document type
                            // view, signWay "3" on platform "1" fetches the WPS view, and the rest
                            // open signing with the server's signWay. For example, publish "1",
                            // signWay "3", platform "1" and pattern 2 lead to
                            // downloadWpsNote(type, "查看").
                            if (checkDocument.publish == "2") {
                                downloadBlNote(documentModel.type ,documentModel.typeName)
                            } else {
                                dismissBaseLoading()
                                if (YhyApplication.meetItem!!.reservePattern==3){
                                    (view as NoteListFragment).openDocumentType(documentModel.type, documentModel.typeName)
                                }else {
                                    if (checkDocument.signWay == "3" && YhyApplication.instance.platform == "1") {
                                        downloadWpsNote(documentModel.type, "查看")
                                    } else {
                                        (view as NoteListFragment).openSign(
                                            documentModel.type,
                                            checkDocument.signWay
                                        )
                                    }
                                }

                            }
                        }
                    } else {
                        dismissBaseLoading()
                    }
                } else {
                    dismissBaseLoading()
                }
            }
        })
    }

    /**
     * Checks whether the note can be signed now; it does nothing when the court status is 3 or the
     * fragment's list is empty.
     */
    fun checkSignStatus(){
        if (YhyApplication.meetItem!!.status == 3 ){
            (view as NoteListFragment).showToast(VideoTools.textConfig.courtClosedNoOperateRemind)
            return
        }
        if ((view as NoteListFragment).isListEmpty()) {
            return
        }
        // The titleGroup 7 path asks the witness endpoint. allowToSign without hasSigned shows the
        // sign alert, not allowed shows a not-begun toast, and allowed but already signed shows
        // nothing. An empty array resets the adapter.
        if (YhyApplication.participant!!.titleGroup == 7) {
            val id = YhyApplication.meetItem!!.reserveId
            val participantId = YhyApplication.participant!!.id
            MeetingApi.getWitnessSignatureStatus(
                id,
                participantId
            ).subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(d: Disposable?) {
                    super.onStart(d)
                    (view as Fragment).showBaseLoading(false)
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {
                        val jsonArray = responseJson.getJSONArray("data")
                        if (jsonArray.size > 0) {
                            val hasSigned = jsonArray.getJSONObject(0).getBooleanValue("hasSigned")
                            val allowToSign =
                                jsonArray.getJSONObject(0).getBooleanValue("allowToSign")
                            if (allowToSign && !hasSigned) {
                                (view as NoteListFragment).showSignAlert()
                            } else if (!allowToSign) {
                                (view as NoteListFragment).showToast(VideoTools.textConfig.noBeginSignOperateLaterRemind)

                            }
                        } else {
                            (view as NoteListFragment).resetAdapter()
                        }
                    } else {
                        (view as NoteListFragment).showSignAlert()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    dismissBaseLoading()
                    (view as NoteListFragment).showSignAlert()
                }

            })
        } else {
            val id = YhyApplication.meetItem!!.reserveId
            val participantId = YhyApplication.participant!!.id
            MeetingApi.getNoteSignStatus(
                id,
                participantId
            ).subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(d: Disposable?) {
                    super.onStart(d)
                    (view as Fragment).showBaseLoading(false)
                }

                // The overlay is dismissed here rather than in each branch.
                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }

                // For other roles, record_publish "0" shows a not-begun toast; otherwise
                // personSignStatus "0" shows the alert. An empty data list therefore gives publish
                // "1" and sign "0", which shows the alert. A non-200 response or a failure also
                // shows it.
                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {
                        val recordPublish = getRecordPublish(responseJson.getJSONArray("data"))
                        val personSignStatus = getPersonSignStatus(responseJson.getJSONArray("data"))
                        if (recordPublish == "0") {
                            (view as NoteListFragment).showToast(VideoTools.textConfig.noBeginSignOperateLaterRemind)
                        } else if (personSignStatus == "0") {
                            //当前没有签完
                            (view as NoteListFragment).showSignAlert()
                        }
                    } else {
                        (view as NoteListFragment).showSignAlert()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    (view as NoteListFragment).showSignAlert()
                }
            })
        }
    }

    /**
     * Same two-stage download as downloadBlNote, but the URL comes from wpsViewNext for recordType
     * alone, and the file goes to the separate cache name "wps_bl.pdf".
     */
    fun downloadWpsNote(recordType:String, typeName:String) {
        val downLoadFile = FileHelper.instance.getCacheFile("note", "wps_bl.pdf")
        MeetingApi.wpsViewNext(recordType).subscribe(
            WpsNoteDownloadCallback(downLoadFile,this,recordType,typeName)
        )
    }

    /**
     * Final stage of both download flows: it receives the JSONObject emitted by the map step and
     * reaches the fragment through the presenter's view, because it is an inner class.
     */
    inner class NoteDownloadCallback(
        private val noteFile: File,
        private val type: String,
        private val typeName: String
    ) : DownloadObserver<JSONObject>() {

        override fun onFinish() {
            super.onFinish()
        }

        /**
         * A failed download deletes whatever file was written, so a partial PDF is not left in the
         * cache.
         */
        override fun onFailure(e: Throwable?) {
            super.onFailure(e)
            dismissBaseLoading()
            if (noteFile != null && noteFile.isFile && noteFile.exists()){
                noteFile.delete()
            }
        }

        override fun onSuccess(result: JSONObject?) {
            super.onSuccess(result)
            dismissBaseLoading()
            // Only an existing file of length 0 counts as blank. Type "1" picks the note message
            // and any other type the document message. Every other case is passed to openFile with
            // the display name and type.
            if (noteFile.exists() && noteFile.length() == 0L) {
                Logger2.getInstance().writeLine("笔录为空，不能查看")
                if (type == "1"){
                   (view as NoteListFragment).showToast(VideoTools.textConfig.noteBlankCheckLaterRemind)
                }else{
                    (view as NoteListFragment).showToast(VideoTools.textConfig.paperworkBlankCheckLaterRemind)
                }
            } else {
                (view as NoteListFragment).openFile(noteFile, typeName, type)
            }
        }
    }
}
