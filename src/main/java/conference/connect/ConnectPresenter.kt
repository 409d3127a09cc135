/*
 * Takes one client from a meeting id to a live conference call. joinMeeting fetches the meeting
 * detail and seven parallel lookups, fills the shared meetItem, participant, accountSet and
 * CallManager fields, opens the socket and calls routeToConference. That method picks, by role,
 * kickout state and meeting status, direct entry, a witness wait, an approval request or an
 * online-status push first. Paths that proceed reach initConference, which loads voice and login
 * data, starts the voice socket and logs into video; member events from that login report the join
 * and enter the call. Most methods read meetItem and participant with !!, so joinMeeting must set
 * them first.
 */
package conference.connect

import android.text.TextUtils
import app.conference.CallManager
import app.log.Logger2
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import f.i.y0.callcontrol.CallEventListener
import f.i.y0.callcontrol.CallStateListener
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.net.SocketData
import com.zennotec.connect.ConnectFragment
import com.zennotec.moudle.material.MaterialTemplate
import com.zennotec.moudle.meet.MeetItem
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.ReliableMsgModel
import com.zennotec.moudle.socket.SocketModel
import com.zennotec.moudle.voice.VoiceModel
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment
import com.zennotec.videolibrary.module.ShowConfig
import com.zennotec.videolibrary.module.TextConfig
import com.zennotec.yhy.ys.R
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * Presenter for ConnectFragment. Requests go out through MeetingApi as observables, and each
 * subscriber reports its outcome only through view, mostly with a toast and returnToHome on
 * failure. It holds no state of its own beyond the two listeners. Everything it reads or writes
 * lives in the application's static meetItem and participant, in HomeActivity and in CallManager.
 */
class ConnectPresenter : BasePresenter<ConnectFragment>() {

    /**
     * 获取音视频状态
     */
    fun joinVideoConference(applyEnter: Boolean) {
        // Both message types are asked for, but checkVideoShield and checkAudioMute read only the
        // last entry of the returned data, so whichever type comes last decides both flags.
        val arrayList = arrayListOf("VIDEO_STATUS","AUDIO_STATUS")
        // Written inside flatMap and read later in onSuccess. The push has to finish before
        // onSuccess runs, so onSuccess always sees the values taken from this same response.
        var videoShield = false
        var audioMute = false
        // The filter drops a non-200 reply after it has already shown the error and left the page,
        // so no online status is pushed for that reply.
        MeetingApi.checkHasSocket(arrayList)
                .filter { jsonObject -> isVideoStatusOk(jsonObject) }
                .flatMap { jsonObject -> videoShield = checkVideoShield(jsonObject)
                    // checkAudioMute returns false whenever the video is shielded, so at most one
                    // of videoShield and audioMute is true.
                    audioMute = checkAudioMute(jsonObject)
                    val contentSocket = ContentSocket()
                    contentSocket.type = "PARTICIPANT_ONLINE_STATUS"
                    // Reads meetItem and participant with !!. On the fetchReserveInfo path,
                    // meetItem was refreshed just before this call, while participant is still the
                    // one joinMeeting set.
                    contentSocket.data["reserveId"] = YhyApplication.meetItem!!.reserveId
                    contentSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
                    contentSocket.data["videoMute"] = videoShield
                    contentSocket.data["audioMute"] = audioMute
                    // This is true when called from fetchReserveInfo and false when called from
                    // routeToConference. onSuccess uses the same value again to clear both flags.
                    contentSocket.data["applyEnterMeeting"] = applyEnter
                    contentSocket.data["status"] = 1
                    // Recipients are the marks in HomeActivity.accountSet, which
                    // collectParticipantMarks fills with the other participants' and the clerks'
                    // marks.
                    val data = JSON.toJSONString(SocketModel(HomeActivity.accountSet,contentSocket))
                    Logger2.instance.writeLine("---> 高可靠消息，上报法官音视频状态")
                    // The reply of this push, not the reply of the status query, becomes the
                    // JSONObject that onSuccess checks.
                    MeetingApi.pushReliableMessage("PARTICIPANT_STATUS","PARTICIPANT_ONLINE_STATUS",data,"通知法官上线，视频重新布局")
                } .subscribe(object : DownloadObserver<JSONObject>() {
                    // Any error from the query, the filter or the push lands here and ends the
                    // session.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        Logger2.instance.writeLine("---> 高可靠消息，上报法官音视频状态失败，退会")
                        Logger2.instance.appendNewLine()
                        // serviceErrRemind comes from the textConfig that onJoinMeetingResponse
                        // loaded for this meeting's reserveType.
                        view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                        view.returnToHome()
                    }

                    override fun onSuccess(data: JSONObject) {
                        super.onSuccess(data)
                        if (data.containsKey("code") && data.getIntValue("code") == 200) {
                            Logger2.instance.writeLine("---> 高可靠消息，上报法官音视频状态成功, applyEnter：$applyEnter")
                            // Example: a last entry of VIDEO_STATUS with SHIELD_SCREEN gives
                            // videoShield true. With applyEnter false, initConference gets true
                            // and pageState becomes 7. With applyEnter true, it gets false and
                            // pageState becomes 2.
                            val videoShield1 = if (applyEnter) false else videoShield
                            val audioMute1 = if (applyEnter) false else audioMute
                            // The first argument becomes CallManager.videoMuted (and pageState),
                            // the second becomes micMuted. When applyEnter is true both are
                            // false, whatever the server reported.
                            initConference(videoShield1, audioMute1)
                        } else {
                            Logger2.instance.writeLine("---> 高可靠消息，上报法官音视频状态失败，退会")
                            Logger2.instance.appendNewLine()
                            view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                            view.returnToHome()
                        }
                    }
                })
    }

    /**
     * Holds the call for this client alone: one member with userId, callNumber and type 1. Entry
     * is triggered from onFinish rather than onSuccess, with an empty password.
     */
    fun callValvirexDevice() {
        // Member list for holdControl. It has a single entry that describes this client's own call
        // endpoint, taken from CallManager.
        val array = JSONArray()
        val model = JSONObject()
        model["id"] = CallManager.instance.userId
        model["type"] = 1
        model["participantNumber"] = CallManager.instance.getCallNumber()
        array.add(model)
        // The meeting number is read again from meetItem inside onFinish, so meetItem must still
        // be set when the request ends.
        MeetingApi.holdControl(YhyApplication.meetItem!!.valvirexMeta.valvirexNumber,array.toString()).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFinish() {
                super.onFinish()
                view.enterConferenceByNumber(YhyApplication.meetItem!!.valvirexMeta.valvirexNumber,"",callStateListener)
            }
        })
    }

    /**
     * Reaching onCallFail disconnects the socket and leaves the page. onCallSuccess keeps the
     * current flow.
     */
    val callStateListener = object : CallStateListener {
        override fun onCallSuccess() {

        }

        override fun onCallFail() {
            SocketData.instance.disconnect()
            // This text is fixed here, rather than taken from textConfig like the other messages.
            view.showToast("号码无效")
            view.returnToHome()
        }

    }

    /**
     * Filter predicate for joinVideoConference. A dropped item never reaches the subscriber, so on
     * anything but code 200 this method logs, shows serviceErrRemind and leaves the page itself
     * before returning false.
     */
    private fun isVideoStatusOk(jsonObject: JSONObject) : Boolean {
        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
            return true
        } else {
            Logger2.instance.writeLine("---> 获取视频状态失败")
            Logger2.instance.appendNewLine()
            view.showToast(CallManager.instance.textConfig.serviceErrRemind)
            view.returnToHome()
        }
        return false
    }

    /**
     * Looks only at the last element of data. It returns true only if that element is a
     * VIDEO_STATUS entry whose msgStatus is SHIELD_SCREEN or ONETOUCH_SHIELD_SCREEN. Example: data
     * [VIDEO_STATUS/SHIELD_SCREEN, AUDIO_STATUS/MUTE] gives false, because the last entry is the
     * audio one. An empty array also gives false.
     */
    private fun checkVideoShield(jsonObject: JSONObject): Boolean {
        val videoStatus = jsonObject.getJSONArray("data")
        if (videoStatus.size > 0) {
            val videoStatusItem = videoStatus.getJSONObject(videoStatus.size - 1)
            return if ("VIDEO_STATUS"==videoStatusItem.getString("msgType")) {
                val msgStatus = videoStatusItem.getString("msgStatus")
                msgStatus == "SHIELD_SCREEN" || msgStatus == "ONETOUCH_SHIELD_SCREEN"
            } else {
                false
            }
        }
        return false
    }

    /**
     * Returns false whenever checkVideoShield is true. Otherwise it returns true only if the last
     * element of data is an AUDIO_STATUS entry with msgStatus MUTE or ONETOUCH_MUTE. Example: a
     * last entry AUDIO_STATUS/ONETOUCH_MUTE gives shield false and mute true. An empty array gives
     * false.
     */
    private fun checkAudioMute(jsonObject: JSONObject): Boolean {
        if (checkVideoShield(jsonObject)) {
            return false
        }
        val audioStatus = jsonObject.getJSONArray("data")
        if (audioStatus.size > 0) {
            val audioStatusItem = audioStatus.getJSONObject(audioStatus.size - 1)
            return if ("AUDIO_STATUS"==audioStatusItem.getString("msgType")) {
                val msgStatus = audioStatusItem.getString("msgStatus")
                msgStatus == "MUTE" || msgStatus == "ONETOUCH_MUTE"
            } else {
                false
            }
        }
        return false
    }


    /**
     * Called from joinVideoConference, checkVideoAndEnter and reportWitnessCalled. The flags and
     * pageState are stored before the meetItem check, so they change even when the method then
     * leaves the page. The second batch of requests runs in parallel, and only a successful
     * login-state save continues to initVoiceSession.
     */
    fun initConference(applyEnter: Boolean, isWaitForCall: Boolean) {
        CallManager.instance.videoMuted = applyEnter
        CallManager.instance.micMuted = isWaitForCall
        if (applyEnter) {
            HomeActivity.pageState = 7
        } else {
            HomeActivity.pageState = 2
        }
        if (YhyApplication.meetItem == null) {
            Logger2.instance.writeLine("initConference 会议数据丢失。返回到登录")
            view.showToast("数据丢失")
            view.returnToHome()
            return
        }
        Logger2.instance.appendNewLine()
        Logger2.instance.writeLine("--->  异步执行--2 语音识别状态、获取自己的视频状态、存储用户登录状态(闭庭公告)、证据模板")
        // onErrorReturnItem turns a failed voice-status request into an empty object. That object
        // has no code, so mode is simply left unchanged.
        val speechRecognitionStatus = MeetingApi.getVoiceIdentifyStatus(
                YhyApplication.meetItem!!.reserveId).onErrorReturnItem(JSONObject())
                // There is no error fallback here: a failed save fails the whole zip and ends in
                // onFailure with netFailRemind.
                val saveUserLoginState = MeetingApi.saveUserLoginState(YhyApplication.meetItem?.reserveId!!,
                        YhyApplication.participant?.id!!)
                // Templates are fetched only when language is "2", the value joinMeeting copies
                // from the court config's catalog. The fallback is attached only to the just
                // branch, so an error from getEvidenceTemplate also fails the zip.
                val evidenceTemplate = if (YhyApplication.instance.language=="2") MeetingApi.getEvidenceTemplate() else Observable.just(JSONObject()).onErrorReturnItem(JSONObject())
                // zip waits for all three replies and emits once. Positions map to keys in
                // combineReserveJsons: the voice status goes to reserveTypeJson, the login save to
                // storyMetaJson and the templates to testimonyJson.
                Observable.zip(speechRecognitionStatus, saveUserLoginState, evidenceTemplate) {
                    reserveTypeJson,storyMetaJson,testimonyTemplateJson ->
                    return@zip combineReserveJsons(reserveTypeJson,storyMetaJson,testimonyTemplateJson)
                }.subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                        Logger2.instance.writeLine("--->  异步执行--2 失败。 网络错误")
                        Logger2.instance.appendNewLine()
                        view.showToast(CallManager.instance.textConfig.netFailRemind)
                        view.returnToHome()
                    }

                    override fun onSuccess(responseData: JSONObject) {
                        val reserveTypeJson = responseData.getJSONObject("reserveTypeJson")
                        if (reserveTypeJson.containsKey("code") && reserveTypeJson.getIntValue("code") == 200) {
                            // voiceServeFlag from the voice-status reply is stored as the
                            // application's mode.
                            val voiceType = reserveTypeJson.getJSONObject("data").getIntValue("voiceServeFlag")
                            YhyApplication.instance.mode = voiceType
                        }
                        val testimonyJson = responseData.getJSONObject("testimonyJson")
                        if (YhyApplication.instance.language=="2" && testimonyJson.containsKey("code") && testimonyJson.getIntValue("code") == 200) {
                            val x = testimonyJson.getJSONArray("data")
                            // clear followed by addAll replaces the template list, rather than
                            // appending to entries left from an earlier meeting.
                            YhyApplication.materialTemplates.clear()
                            YhyApplication.materialTemplates.addAll(JSON.parseArray(x.toJSONString(), MaterialTemplate::class.java))
                        }
                        val jsonObject = responseData.getJSONObject("storyMetaJson")
                        // Only the login-state save decides whether the flow continues. A failed
                        // voice status or template lookup is tolerated.
                        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                            initVoiceSession()
                            Logger2.instance.writeLine("--->  异步执行--2 结束。")
                            Logger2.instance.appendNewLine()
                        } else {
                            Logger2.instance.writeLine("--->  异步执行--2 失败。 存储在线状态失败")
                            Logger2.instance.appendNewLine()
                            view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                            view.returnToHome()
                        }
                    }
                })
    }

    /**
     * Packs the three zipped replies under the fixed keys that initConference's onSuccess reads
     * back.
     */
    private fun combineReserveJsons(reserveTypeJson: JSONObject, storyMetaJson: JSONObject, testimonyTemplateJson: JSONObject): JSONObject {
            val json =  JSONObject()
            json["reserveTypeJson"] = reserveTypeJson
            json["storyMetaJson"] = storyMetaJson
            json["testimonyJson"] = testimonyTemplateJson
            return json
    }

    /**
     * Every path starts the voice socket and then shows the meeting info. When voiceFlag is "0",
     * the socket starts with autoStart false. For reservePattern 3, it starts with autoStart true
     * and no hot words. Any other meeting first sends the participants' names as hot words.
     */
    fun initVoiceSession() {
        if (YhyApplication.instance.config.voiceFlag == "0") {
            startVoiceSocket(false)
            showParticipantsInfo()
            return
        }
        if (YhyApplication.meetItem?.reservePattern == 3) {
            startVoiceSocket()
            showParticipantsInfo()
            return
        }
        // One hot word per participant, in participant order, with each name passed through
        // Tools.decrypt2. The !! on the next line throws when meetItem or its participants are
        // null.
        val hotWords = YhyApplication.meetItem?.participants?.map { pt -> Tools.decrypt2(pt.name) }
        // The hot-word request is not awaited and its reply is ignored, so the voice socket is set
        // up right after the request is sent.
        MeetingApi.setHotWords(hotWords!!).subscribe(object : DownloadObserver<JSONObject>() {})
        startVoiceSocket()
        showParticipantsInfo()
    }

    fun startVoiceSocket(autoStart: Boolean = true) {
        val url = "ws://" + Tools.decrypt2(YhyApplication.instance.config.voiceServerUrl!!) + "/proxy/websocket"
        val config = JSON.toJSONString(VoiceModel.INSTANCE)
        // CallManager also receives the serialized VoiceModel.INSTANCE, the participant id and the
        // meeting's hotWordId.
        CallManager.instance.setVoiceInfo(autoStart,url, config,YhyApplication.participant!!.id,YhyApplication.meetItem!!.hotWordId)
    }

    /**
     * Builds the three role lists for showMeetingInfo, prepares the call identity in CallManager
     * and then logs into video. joinListener receives the events from that login.
     */
    fun showParticipantsInfo() {
        // titleGroup：1 法官、5 陪审员、3 书记员
        val judges = YhyApplication.meetItem!!.participants
                .filter { it.titleGroup == 1 }
                .map { "${it.title} ${Tools.decrypt2(it.name)}" }
                .toMutableList()
        // Jurors get title and name, like judges; clerks below get the name alone. Only judges is
        // mutable, so only that list can take the extra entry.
        val jurors = YhyApplication.meetItem!!.participants
                .filter { it.titleGroup == 5 }
                .map { "${it.title} ${Tools.decrypt2(it.name)}" }
        val clerks = YhyApplication.meetItem!!.participants
                .filter { it.titleGroup == 3 }
                .map { Tools.decrypt2(it.name) }
        // Example: a meeting with tribunalUsage 1000 and one titleGroup 1 participant shows two
        // judge lines, that participant and the fixed assistant entry.
        if (YhyApplication.meetItem!!.tribunalUsage == 1000) {
            judges.add("法官助理小智")
        }
        // series == 1 is passed as a flag; jbfy and reserveType go through unchanged.
        view.showMeetingInfo(YhyApplication.meetItem!!.series == 1, judges, jurors, clerks,
                YhyApplication.meetItem!!.jbfy, YhyApplication.meetItem!!.reserveType)
        val displayName = "${YhyApplication.participant!!.title} ${Tools.decrypt2(YhyApplication.participant!!.name)}"
        // externalUserId is set to the participant id before loginVideo reads it as the login user
        // id.
        YhyApplication.participant!!.externalUserId = YhyApplication.participant!!.id
        // The call nickname is the meeting's number from valvirexMeta. specialReserveType is true
        // only for reserveType "23".
        CallManager.instance.nickname = YhyApplication.meetItem!!.valvirexMeta.valvirexNumber
        CallManager.instance.specialReserveType = YhyApplication.meetItem!!.reserveType == "23"
        view.prepareCall()
        view.loginVideo(displayName, YhyApplication.participant!!.externalUserId, joinListener)
    }

    /**
     * Listener for the video login started in showParticipantsInfo.
     */
    private val joinListener = object : CallEventListener {

        // The event's member id, number and type are ignored, and each member event starts a new
        // reportJoinMeeting.
        override fun onMemberEvent(memberId: Long, participantNumber: String, eventType: Int) = reportJoinMeeting()

        // Notices from the login end the session: the socket is closed first, then errDes is shown
        // and the page is left.
        override fun onNotice(errDes: String) {
            SocketData.instance.disconnect()
            view.showToast(errDes)
            view.returnToHome()
        }

    }

    /**
     * Called after a successful join report. Only reservePattern 3 posts addLoginParty, with
     * reserveId, participantId, jbfy and series. Pattern 2 and any other value send nothing, and
     * the reply is ignored.
     */
    fun notifyFusionMeeting() {
        YhyApplication.meetItem?.let {
            when (it.reservePattern) {
                3 -> {
                    val params = JSONObject()
                    params["reserveId"] = YhyApplication.meetItem!!.reserveId
                    params["participantId"] = YhyApplication.participant!!.id
                    params["jbfy"] = YhyApplication.meetItem!!.jbfy
                    params["series"] = YhyApplication.meetItem!!.series
                    val json = params.toString()
                    MeetingApi.addLoginParty(json).subscribe(object : DownloadObserver<JSONObject>() {})
                }
                2 -> {

                }
            }
        }
    }

    /**
     * fetchReserveInfo and agreeJoin are both started here, in no fixed order. fetchReserveInfo
     * refreshes meetItem and then runs joinVideoConference(true). agreeJoin is called with the
     * participant's own reserveId rather than the argument, and its completion calls
     * sendJoinSucceeded.
     */
    fun rejoinMeeting(reserveId: String) {
        fetchReserveInfo(reserveId)
        view.showConnecting()
        MeetingApi.agreeJoin(YhyApplication.participant!!.reserveId,YhyApplication.participant!!.id)
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.sendJoinSucceeded()
                    }
                })
    }

    /**
     * Entry point. With no meetItem yet, the full joinMeeting flow runs. With a meetItem already
     * loaded, a titleGroup 7 participant goes straight to applyWitnessStatus without
     * showConnecting. Anyone else goes to routeToConference, which skips the detail fetch and the
     * socket connection.
     */
    fun enterMeeting(reserveId: String) {
        if (YhyApplication.meetItem == null) {
            view.showConnecting()
             joinMeeting(reserveId)
        } else {
            if (YhyApplication.participant!!.titleGroup == 7) {
                applyWitnessStatus()
                return
            }
            view.showConnecting()
            routeToConference()
        }
    }

    /**
     * Reports this witness with onlineStatus "0" and summonedStatus "2", then pushes
     * WITNESS_STATUS state 0. buildWitnessStatus does not look at its argument, so the report's
     * own code is not checked. Only the push reply's code chooses between showWaitForCall and
     * showReconnectError.
     */
    private fun applyWitnessStatus() {
        val submitJson = JSONObject()
        submitJson["reserveId"] = YhyApplication.meetItem!!.reserveId
        submitJson["participantId"] = YhyApplication.participant!!.id
        // mark goes into this report in its stored form, while the socket payloads pass it through
        // Tools.decrypt2.
        submitJson["mark"] = YhyApplication.participant!!.mark
        submitJson["thirdId"]=CallManager.instance.userId
        submitJson["thirdParticipantNumber"]=CallManager.instance.getCallNumber()
        submitJson["thirdType"] = 1
        submitJson["onlineStatus"] = "0"
        submitJson["summonedStatus"] = "2"
        submitJson["audioStatus"] = "0"
        submitJson["videoStatus"] = "0"
        val array = JSONArray()
        array.add(submitJson)
        val reportInfo = MeetingApi.reportInfo(array, "音视频和证人等待传唤状态")
        reportInfo.flatMap { jsonObject -> buildWitnessStatus(jsonObject) }
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view.showReconnectError()
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        if (responseJson.getIntValue("code") == 200) {
                            view.showWaitForCall()
                        } else {
                            view.showReconnectError()
                        }
                    }
                })
    }

     /**
      * Returns the push for state 0, with the payload built by buildParticipantState. The
      * responseJson argument is not read.
      */
     fun buildWitnessStatus(responseJson: JSONObject): Observable<JSONObject> {
        val data = buildParticipantState(0)
        val desc = "证人等待传唤（0）"
        return MeetingApi.pushReliableMessage("WITNESS_STATUS", "0", data, desc)
    }


    /**
     * Second stage of joinMeeting. The socket needs the server timestamp and path from
     * getCimTimestamp, so the connect and the routing both wait for a 200 reply. Any other reply,
     * or an error, leaves the page.
     */
    fun initSocketConnection() {
        MeetingApi.getCimTimestamp().subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                view.showToast(CallManager.instance.textConfig.netFailRemind)
                view.returnToHome()
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                    val timeStamp = responseJson.getJSONObject("data").getLongValue("timestamp")
                    val wsServerUrl = responseJson.getJSONObject("data").getString("path")
                    // meetingNo passes through Tools.decrypt2 and goes to connect, together with
                    // socketBaseUrl, the timestamp and the returned path.
                    val ifserverEncodeParam = Tools.decrypt2(YhyApplication.meetingNo!!)
                    SocketData.instance.connect(MeetingApi.socketBaseUrl, ifserverEncodeParam, timeStamp, wsServerUrl)
                    routeToConference()
                } else {
                    view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                    view.returnToHome()
                }
            }
        })
    }

    /**
     * Checks run in order and the first match wins: tribunalUsage 1000, then titleGroup 7, then
     * reservePattern 3, then titleGroup 1, 3 or 5, then kickoutStatus 1, then the meeting status.
     * Direct paths use checkVideoAndEnter, which pushes no online status. Example: a participant
     * outside titleGroups 1, 3, 5 and 7, with kickoutStatus 0, status 2, series 2 and logLevel 2,
     * reaches joinVideoConference(false).
     */
    fun routeToConference() {
        // setIgnoredFlag(false) is called before any branch, so every route starts with the flag
        // cleared.
        HomeActivity.setIgnoredFlag(false)
        // This check comes before the titleGroup 7 check, so in such a meeting a witness also
        // enters directly.
        if (YhyApplication.meetItem!!.tribunalUsage == 1000) {
            Logger2.instance.writeLine("庭前会议  ，直接入会")
            checkVideoAndEnter()
            return
        }
        if (YhyApplication.participant!!.titleGroup == 7) {
            Logger2.instance.writeLine("当前登录人为证人，流程被阻止。等待法官传唤")
            applyWitnessStatus()
            return
        }
        if (YhyApplication.meetItem!!.reservePattern == 3) {
            Logger2.instance.writeLine("融合  ，直接入会")
            checkVideoAndEnter()
            return
        }
        if (YhyApplication.participant!!.titleGroup == 1 || YhyApplication.participant!!.titleGroup == 3 ||
                YhyApplication.participant!!.titleGroup == 5) {
            Logger2.instance.writeLine("法官、书记员、陪审员  ，直接入会")
            checkVideoAndEnter()
            return
        }
        // kickoutStatus comes from the kick lookup in joinMeeting. It is 0 when that lookup failed
        // or returned no rows.
        if (YhyApplication.participant!!.kickoutStatus == 1) {
            Logger2.instance.writeLine("已开庭，单案，被踢掉，需要审批")
            // orientation is set to 3 before each submitApplyMessage. reportJoinMeeting sets it
            // back to 0 on the pageState 7 branch.
            CallManager.instance.orientation =3
            submitApplyMessage(CallManager.instance.textConfig.participantWaitForKickoutWarn)
            return
        }
        // For status 1 or 6, joinVideoConference runs at once. Every other status falls through to
        // the role, series and approval-setting checks below.
        val fireMeeting = YhyApplication.meetItem!!.status == 1 || YhyApplication.meetItem?.status == 6
        when (fireMeeting) {
                true -> {
                Logger2.instance?.writeLine("会议未开始，直接入会")
                    joinVideoConference(false)
                }
                false -> {
                if (YhyApplication.participant!!.titleGroup == 5) {
                    Logger2.instance?.writeLine("陪审员，直接入会")
                    joinVideoConference(false)
                    return
                }
                if (YhyApplication.meetItem?.series == 1) {
                    Logger2.instance?.writeLine("已开庭，系列案，需要审批")
                    CallManager.instance.orientation =3
                    submitApplyMessage()
                } else {
                    // logLevel is the applyAccessMeeting value from the court config, or 2 when
                    // that key is absent. Only the value 1 sends an approval request.
                    if(YhyApplication.instance.logLevel == 1) {
                        Logger2.instance?.writeLine("已开庭，单案，开启了入会审批功能，需要审批")
                        CallManager.instance.orientation =3
                        submitApplyMessage()
                    }else{
                        Logger2.instance?.writeLine("已开庭，单案，未开启入会审批功能，直接入会")
                        joinVideoConference(false)
                    }
                }
            }
        }
    }

    /**
     * Shows the waiting text first, then sends the apply message through Tools.encrypt2. Only an
     * error or a non-200 reply gets a reaction, showApplyFailDialog; on 200 the page stays on the
     * waiting text. The default text is participantWaitForCallWarn, and the kickout path passes
     * participantWaitForKickoutWarn instead.
     */
    fun submitApplyMessage(des:String = CallManager.instance.textConfig.participantWaitForCallWarn) {
        view.showWaitingMessage(des)
        val encode = Tools.encrypt2(buildApplyJoinMessage())
        MeetingApi.applyJoin(YhyApplication.participant!!.reserveId, YhyApplication.participant!!.id, encode)
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view.showApplyFailDialog()
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        if (responseJson.getIntValue("code") != 200) {
                            view.showApplyFailDialog()
                        }
                    }
                })
    }

    /**
     * APPLY_JOINMEETING payload addressed to accountSet. It carries the participant's reserveId
     * and the mark passed through Tools.decrypt2.
     */
    private fun buildApplyJoinMessage(): String {
        val contentSocket = ContentSocket()
        contentSocket.type = "APPLY_JOINMEETING"
        contentSocket.data["reserveId"] = YhyApplication.participant?.reserveId
        contentSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
        return JSON.toJSONString(SocketModel(HomeActivity.accountSet,contentSocket))
    }

    /**
     * First stage of the join. The detail reply passes through onJoinMeetingResponse, which fills
     * meetItem, participant and the text config, and returns false after leaving the page on any
     * problem. loadMeetingData then zips seven lookups, and onSuccess applies their results before
     * opening the socket.
     */
    fun joinMeeting(confId: String) {
        Logger2.instance.writeLine("----------------------------加入会议：$confId---------------------------")
        MeetingApi.getMeetingDetail(confId).filter({ jsonObject -> onJoinMeetingResponse(confId,jsonObject) }).flatMap({ jsonObject -> loadMeetingData(jsonObject) })
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        Logger2.instance.writeLine("--->  异步执行--1 失败。 网络错误")
                        Logger2.instance.appendNewLine()
                        view.showToast(CallManager.instance.textConfig.netFailRemind)
                        view.returnToHome()
                    }

                    override fun onSuccess(responseData: JSONObject) {
                        super.onSuccess(responseData)
                        val jbfyJson = responseData.getJSONObject("jbfyJson")
                        val storyUserJson = responseData.getJSONObject("storyUserJson")
                        val seriesJson = responseData.getJSONObject("seriesJson")
                        val waterJson = responseData.getJSONObject("waterJson")
                        val kickJson = responseData.getJSONObject("kickJson")
                        val raiseJson = responseData.getJSONObject("raiseJson")
                        val materialJson = responseData.getJSONObject("materialJson")
                        // Only the first element of each status array is read. An empty array
                        // leaves enableUplodEvidence unchanged.
                        if (materialJson.containsKey("code") && materialJson.getIntValue("code") == 200) {
                            val x = materialJson.getJSONArray("data")
                             if (x.size > 0) {
                                 YhyApplication.meetItem?.enableUplodEvidence = "UPLOAD_EVIDENCE" == x.getJSONObject(0).getString("msgStatus")
                            }
                        }
                        if (raiseJson.containsKey("code") && raiseJson.getIntValue("code") == 200) {
                            val x = raiseJson.getJSONArray("data")
                            if (x.size > 0) {
                                // Hand raising follows the same rule: a first entry with msgStatus
                                // RAISE_HAND enables it and any other msgStatus disables it. An
                                // empty array leaves the flag as it was.
                                ConferenceFragment.raiseHandEnabled = "RAISE_HAND" == x.getJSONObject(0).getString("msgStatus")
                            }
                        }
                        // The config request has an empty-object fallback, so a failed lookup
                        // skips this block and the fields keep their earlier values.
                        if (jbfyJson.containsKey("code") && jbfyJson.getIntValue("code") == 200) {
                            val dataJson = jbfyJson.getJSONObject("data")
                            YhyApplication.instance.enabled = dataJson.getBoolean("qklFlag")
                            // Defaults apply only when a key is absent: logLevel 2, platform "2"
                            // and serverType "2".
                            YhyApplication.instance.logLevel = if (dataJson.containsKey("applyAccessMeeting")) dataJson.getIntValue("applyAccessMeeting") else 2
                            YhyApplication.instance.platform = if (dataJson.containsKey("wpsRecord")) dataJson.getString("wpsRecord") else "2"
                            YhyApplication.instance.channelId = dataJson.getString("testimonyViewType")
                            YhyApplication.instance.language = dataJson.getString("catalog")
                            YhyApplication.instance.retryCount = dataJson.getIntValue("signatureType")
                            // token is filled only when channelId is "3" and fileurl exists;
                            // otherwise it is set to an empty string.
                            YhyApplication.instance.token = if (dataJson.containsKey("fileurl") && YhyApplication.instance.channelId == "3") dataJson.getString("fileurl") else ""
                            YhyApplication.instance.serverType = if (dataJson.containsKey("enableSignIn")) dataJson.getString("enableSignIn") else "2"
                        }
                        // The user-info save must succeed. Without it, nothing below runs and the
                        // page is left.
                        if (storyUserJson.containsKey("code") && storyUserJson.getIntValue("code") == 200) {
                            // For a series meeting, the series list must load too. Otherwise the
                            // server's msg is shown and the method returns before the socket is
                            // opened.
                            if (YhyApplication.meetItem!!.series == 1) {
                                if (seriesJson.containsKey("code") && seriesJson.getIntValue("code") == 200) {
                                    val x = seriesJson.getJSONArray("data")
                                    YhyApplication.seriesCases = JSON.parseArray(x.toJSONString(), SeriesCases::class.java)
                                } else {
                                    Logger2.instance.writeLine("--->  异步执行--1 错误。系列案获取失败")
                                    Logger2.instance.appendNewLine()
                                    view.showToast(seriesJson.getString("msg"))
                                    view.returnToHome()
                                    return
                                }
                            }
                            if (waterJson.containsKey("code") && waterJson.getIntValue("code") == 200) {
                                val waterJsonString = waterJson.getJSONArray("data").toString()
                                val waterModel = JSON.parseArray(waterJsonString, ReliableMsgModel::class.java)
                                if (waterModel.isNotEmpty()) {
                                    // Only the first watermark message is used. Its rawMsg is
                                    // parsed again, and content.data.type picks the notice: 1
                                    // gives the fixed text, 3 gives the custom content and
                                    // anything else gives an empty notice.
                                    val waterStringJson = JSON.parseObject(waterModel[0].rawMsg)
                                    val contentJson = waterStringJson.getJSONObject("content")
                                    val dataJson = contentJson.getJSONObject("data")
                                    val type = dataJson.getIntValue("type")
                                    val forbiddenNotice = when (type) {
                                        1 -> "未经允许，禁止私自录屏、拍摄进行传播，违者追究法律责任"
                                        3 -> dataJson.getString("content")
                                        else -> ""
                                    }
                                    HomeActivity.forbiddenNotice = forbiddenNotice
                                }
                            }
                            // Defaults to 0 and stays 0 when the kick lookup fails or returns no
                            // rows; otherwise the first row's kickoutStatus is used.
                            // routeToConference later reads it from participant.
                            var kickoutStatus = 0
                            if (kickJson.containsKey("code") && kickJson.getIntValue("code") == 200) {
                                val x = kickJson.getJSONArray("data")
                                kickoutStatus = if (x.isEmpty()) kickoutStatus else x.getJSONObject(0).getIntValue("kickoutStatus")
                            }
                            YhyApplication.participant!!.kickoutStatus = kickoutStatus
                            // initSocketConnection moves on to routing once the timestamp arrives.
                            // fetchUserLoginStatus is sent right after, without waiting for it.
                            initSocketConnection()
                            fetchUserLoginStatus()
                            Logger2.instance.writeLine("--->  异步执行--1 成功")
                            Logger2.instance.appendNewLine()
                        } else {
                            Logger2.instance.writeLine("--->  异步执行--1 错误。存储用户信息失败")
                            Logger2.instance.appendNewLine()
                            view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                            view.returnToHome()
                        }
                    }
                })
    }

    /**
     * Seven requests are zipped into one. Only the config request falls back to an empty object,
     * so an error from any other source fails the zip and joinMeeting shows netFailRemind. The
     * series request is made only when series is 1. The jsonObject argument is not read; the
     * inputs come from meetItem and meetingNo, which onJoinMeetingResponse set.
     */
    private fun loadMeetingData(jsonObject: JSONObject) : Observable<JSONObject> {
        Logger2.instance.appendNewLine()
        Logger2.instance.writeLine("--->  异步执行--1 获取法院配置、存储用户信息、获取系列案")
        val jbfyJson = MeetingApi.getConfig(YhyApplication.meetItem!!.jbfy).onErrorReturnItem(JSONObject())
        val userInfoJson = MeetingApi.saveUserInfo(YhyApplication.meetingNo!!,YhyApplication.meetItem!!.reserveId)
        val seriesJson = if (YhyApplication.meetItem!!.series == 1) MeetingApi.loadSeriesCase(false,YhyApplication.meetItem!!.reserveId,YhyApplication.meetingNo!!,YhyApplication.meetingName) else Observable.just(JSONObject())
        val waterJson = MeetingApi.checkHasSocket(arrayListOf("WATERMARK_SETTING"))
        val kickOutJson = MeetingApi.getKickedStatus(YhyApplication.meetItem!!.reserveId, YhyApplication.participant!!.id)
        val raiseJson = MeetingApi.checkHasSocket(arrayListOf("RAISE_HAND_RIGHT"))
        val materialJson = MeetingApi.checkHasSocket(arrayListOf("UPLOAD_EVIDENCE_RIGHT"))
        // zip's parameter order must match combineMeetingData's arguments, because that order
        // decides which key each reply is stored under.
        return Observable.zip(jbfyJson,userInfoJson,seriesJson,waterJson,kickOutJson,raiseJson,materialJson){
            jbfyJson, storyUserJson,seriesJson,waterJson,kickJson,raiseJson,materialJson ->
            return@zip combineMeetingData(jbfyJson,storyUserJson,seriesJson, waterJson,kickJson,raiseJson,materialJson)
        }
    }

    /**
     * Packs the seven replies under the keys that joinMeeting's onSuccess reads back.
     */
    private fun combineMeetingData(
            jbfyJson: JSONObject,
            storyUserJson: JSONObject,
            seriesJson: JSONObject,
            waterJson: JSONObject,
            kickJson: JSONObject,
            raiseJson: JSONObject,
            materialJson: JSONObject
    ): JSONObject {
        val json = JSONObject()
        json["jbfyJson"] = jbfyJson
        json["storyUserJson"] = storyUserJson
        json["seriesJson"] = seriesJson
        json["waterJson"] = waterJson
        json["kickJson"] = kickJson
        json["raiseJson"] = raiseJson
        json["materialJson"] = materialJson
        return json
    }

    /**
     * Filter predicate for joinMeeting. On code 200, it takes the first reserveList entry as
     * meetItem and finds the participant whose stored mark equals meetingNo. It then points
     * CallManager at the API URLs and loads the text and show config for the meeting's
     * reserveType. It returns true only when that config exists, a participant was found and its
     * titleGroup is not 100; every false case has already shown a toast and left the page.
     */
    private fun onJoinMeetingResponse(confId: String,jsonObject: JSONObject): Boolean {
        if (jsonObject.getIntValue("code") == 200) {
            // An empty reserveList throws here. Inside filter, the exception becomes an error, so
            // joinMeeting's onFailure runs.
            val responseJsonObject = jsonObject.getJSONObject("data").getJSONArray("reserveList")[0].toString()
            val item = JSON.parseObject(responseJsonObject, MeetItem::class.java)
            if (item != null) {
                YhyApplication.meetItem = item
                // Marks are compared in their stored form, without decrypt2. With no match,
                // participant is not reassigned, so the null check below sees whatever it held
                // before.
                val currentParticipant = item.participants.find { it.mark == YhyApplication.meetingNo }
                if (currentParticipant != null) {
                    YhyApplication.participant = currentParticipant
                    Logger2.instance.writeDecoded("当事人角色",YhyApplication.participant!!.titleGroup.toString())
                }
                Logger2.instance.writeDecoded("会议详情","当前会议的reserveType：${item.reserveType}，reserveId：$confId，reservePattern：${item.reservePattern}(2.互联网，3.融合)，系列案：${item.series}(1.是，2.不是)")
            }
            CallManager.instance.meetingId = MeetingApi.rhVoiceBaseUrl
            CallManager.instance.openUrl(MeetingApi.apiBaseUrl)
            Logger2.instance.writeLine("---> 获取配当前会文案配置：${YhyApplication.meetItem!!.reserveType}。（1.庭审、2.调解、6.仲裁、12.听证）")
            // A config.json in the app's files directory takes precedence. When it is missing or
            // fails to parse, the copy in assets is read instead.
            val configFile = File(view.requireActivity().filesDir,"config.json")
            val config = if (configFile.exists()) {
                Logger2.instance.writeLine("开始读取已下载的资源文件")
                try {
                    val json = configFile.readText()
                    JSON.parseObject(json)
                } catch (e: Exception) {
                    Logger2.instance.writeLine("网络配置文件解析失败，开始读取本地的资源文件")
                    JSON.parseObject(Tools.readAssetContent(view.requireActivity(),"config.json"))
                }
            } else {
                Logger2.instance.writeLine("开始读取本地的资源文件")
                JSON.parseObject(Tools.readAssetContent(view.requireActivity(),"config.json"))
            }
            // Example: reserveType "2" requires a top-level key "2" whose object holds textConfig
            // and showConfig. A reserveType with no such key ends the join.
            if (config.containsKey(YhyApplication.meetItem!!.reserveType)) {
                val textConfigValue = config.getJSONObject(YhyApplication.meetItem!!.reserveType).getJSONObject("textConfig").toString()
                val textConfig = JSON.parseObject(textConfigValue, TextConfig::class.java)
                CallManager.instance.textConfig = textConfig
                val showConfigValue = config.getJSONObject(YhyApplication.meetItem!!.reserveType).getJSONObject("showConfig").toString()
                val showConfig = JSON.parseObject(showConfigValue, ShowConfig::class.java)
                CallManager.instance.showConfig = showConfig
            } else {
                Logger2.instance.writeLine("不支持的会议类型，退出会议")
                view.showToast("不支持的会议类型")
                view.returnToHome()
                return false
            }
            //有些会议没有自己
            if (YhyApplication.participant == null) {
                Logger2.instance.writeLine("会议中没找到自己")
                view.showToast(CallManager.instance.textConfig.withoutSelfRemind)
                view.returnToHome()
            } else {
                // witnessState is reset to 0 on each join; reportWitnessCalled later sets it to 1.
                YhyApplication.participant?.witnessState = 0
                if (YhyApplication.participant!!.titleGroup == 100) {
                    Logger2.instance.writeLine(YhyApplication.instance.getString(R.string.par_type_err))
                    view.showToast(CallManager.instance.textConfig.unSupportClientType)
                    view.returnToHome()
                } else {
                    // Recipients are collected only on the successful path, just before returning
                    // true lets loadMeetingData run.
                    collectParticipantMarks()
                    return true
                }
            }
        } else {
            view.showToast(jsonObject.getString("msg"))
            view.returnToHome()
        }
        return false
    }

    /**
     * Adds to accountSet the decrypt2 form of each other participant's non-empty mark, plus the
     * juryMark of each clerk entry. The participant's own mark is excluded by comparing its stored
     * form with meetingNo. Nothing is removed first, so earlier entries stay.
     */
    private fun collectParticipantMarks() {
        YhyApplication.meetItem?.let {
            it.participants.filter {
                it.mark != YhyApplication.meetingNo && TextUtils.isEmpty(it.mark).not()
            }.forEach {
                HomeActivity.accountSet.add(Tools.decrypt2(it.mark))
            }
            it.clerk.forEach {
                HomeActivity.accountSet.add(Tools.decrypt2(it.juryMark))
            }
        }
    }

    /**
     * On a 200 reply, refreshes meetItem from the detail and then always runs
     * joinVideoConference(true), even when parsing gave null. participant is left as it was. Used
     * by rejoinMeeting.
     */
    fun fetchReserveInfo(confId: String) {
        MeetingApi.getMeetingDetail(confId)
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view.showToast(CallManager.instance.textConfig.netFailRemind)
                        view.returnToHome()
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        if (responseJson.getIntValue("code") == 200) {
                            val responseJsonObject = responseJson.getJSONObject("data").getJSONArray("reserveList")[0].toString()
                            val item = JSON.parseObject(responseJsonObject, MeetItem::class.java)
                            if (item != null) {
                                YhyApplication.meetItem = item
                            }
                            joinVideoConference(true)
                        } else {
                            view.showToast(responseJson.getString("msg"))
                            view.returnToHome()
                        }
                    }
                })
    }

    //视频状态
    private fun checkVideoAndEnter() {
        // Unlike joinVideoConference, this pushes no online status. Shield and mute go straight to
        // initConference as videoMuted and micMuted.
        val arrayList = arrayListOf("VIDEO_STATUS","AUDIO_STATUS")
        // isVideoStateValid handles the error case itself, so the code check in onSuccess only
        // sees 200 replies that passed the filter.
        MeetingApi.checkHasSocket(arrayList).filter { jsonObject -> isVideoStateValid(jsonObject) }.subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                Logger2.instance.writeLine("---> 获取音视频状态失败，退会")
                Logger2.instance.appendNewLine()
                view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                view.returnToHome()
            }


            override fun onSuccess(videoTypeJson: JSONObject) {
                super.onSuccess(videoTypeJson)
                if (videoTypeJson.containsKey("code") && videoTypeJson.getIntValue("code") == 200) {
                    // The names differ from the values: applyEnter holds the shield flag and
                    // waitForCall holds the mute flag. Example: a last entry
                    // VIDEO_STATUS/SHIELD_SCREEN gives initConference(true, false), so videoMuted
                    // is true and pageState is 7.
                    val applyEnter = checkVideoShield(videoTypeJson)
                    val waitForCall = checkAudioMute(videoTypeJson)
                    initConference(applyEnter,waitForCall)
                } else {
                    Logger2.instance.writeLine("---> 获取视频状态失败，退会")
                    Logger2.instance.appendNewLine()
                    view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                    view.returnToHome()
                }
            }
        })
    }

    /**
     * Same check and failure handling as isVideoStatusOk, used as the filter in
     * checkVideoAndEnter.
     */
    private fun isVideoStateValid(videoTypeJson: JSONObject): Boolean {
        if (videoTypeJson.containsKey("code") && videoTypeJson.getIntValue("code") == 200) {
            return true
        } else {
            Logger2.instance.writeLine("---> 获取视频状态失败")
            Logger2.instance.appendNewLine()
            view.showToast(CallManager.instance.textConfig.serviceErrRemind)
            view.returnToHome()
        }
        return false
    }

    /**
     * Sends a one-off login record with fixed businessOne, loginType and subOne values, plus the
     * court, meeting status, participant and role. The reply is ignored.
     */
    fun fetchUserLoginStatus() {
        val reportJson = JSONObject()
        reportJson["businessOne"] = "1"
        reportJson["corp"] = YhyApplication.meetItem!!.jbfy
        reportJson["loginType"] = "6"
        reportJson["meetingStatus"] = YhyApplication.meetItem!!.status
        reportJson["participantId"] = YhyApplication.participant!!.id
        reportJson["reserveId"] = YhyApplication.meetItem!!.reserveId
        reportJson["role"] = YhyApplication.participant!!.titleGroup
        reportJson["subOne"] = "6"
        MeetingApi.addData(reportJson.toJSONString()).subscribe(object : DownloadObserver<JSONObject>() {})
    }

    /**
     * audioStatus follows micMuted, and videoStatus is "1" only for pageState 7. On code 200,
     * status 5 sets meetingFlag and goes through callValvirexDevice. Other statuses either return to
     * the main page (pageState 7) or dial with number and password.
     */
    fun reportJoinMeeting() {
        val submitJson = JSONObject()
        submitJson["reserveId"] = YhyApplication.meetItem!!.reserveId
        submitJson["participantId"] = YhyApplication.participant!!.id
        submitJson["mark"] = YhyApplication.participant!!.mark
        submitJson["thirdId"]=CallManager.instance.userId
        submitJson["thirdParticipantNumber"]=CallManager.instance.getCallNumber()
        submitJson["thirdType"] = 1
        submitJson["onlineStatus"] = "0"
        submitJson["kickoutStatus"] = "0"
        // micMuted was set by initConference, and pageState 7 follows a muted-video start. These
        // two fields therefore report the state the client enters with.
        submitJson["audioStatus"] = if (CallManager.instance.micMuted) "1" else "0"
        submitJson["videoStatus"] = if (HomeActivity.pageState == 7) "1" else "0"
        val array = JSONArray()
        array.add(submitJson)
        MeetingApi.reportInfo(array, "入会").subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                SocketData.instance.disconnect()
                view.showToast(CallManager.instance.textConfig.netFailRemind)
                view.returnToHome()
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                if (responseJson.getIntValue("code") == 200) {
                    // notifyFusionMeeting runs on every 200 reply, before the status branch.
                    notifyFusionMeeting()
                    if (YhyApplication.meetItem!!.status == 5) {
                        HomeActivity.meetingFlag = true
                        callValvirexDevice()
                    } else {
                        HomeActivity.meetingFlag = false
                        // The branch is posted to the Android main thread through observeOn, so
                        // the view calls below run there whatever thread delivered the reply.
                        Observable.just(HomeActivity.pageState).observeOn(AndroidSchedulers.mainThread()).subscribe { pState ->
                            when (pState) {
                                7 -> {
                                    // Example: after initConference(true, false), pageState is 7.
                                    // This branch then sets orientation 0 and micMuted false and
                                    // shows the main page without entering the call.
                                    CallManager.instance.orientation = 0
                                    CallManager.instance.micMuted = false
                                    view.backToMainPage()
                                }
                                else -> view.enterConferenceByNumber(YhyApplication.meetItem!!.valvirexMeta.valvirexNumber, YhyApplication.meetItem!!.valvirexMeta.valvirexPassword,callStateListener)
                            }

                        }
                    }
                }else {
                    // A non-200 reply closes the socket before leaving, as onFailure does.
                    Logger2.instance.writeLine("上报入会出错,开始退出")
                    SocketData.instance.disconnect()
                    view.showToast(CallManager.instance.textConfig.serviceErrRemind)
                    view.returnToHome()
                }
            }
        })
    }

    /**
     * Marks the witness as called and sends four requests in parallel: the summoned report, a
     * WITNESS_STATUS state 1 push, a fresh meeting detail and, for reservePattern 2 only, an
     * online-status push with both media unmuted. Success and failure both end in
     * initConference(false, false). Success first replaces meetItem when the detail reply is 200
     * and parses.
     */
    fun reportWitnessCalled() {
        YhyApplication.participant?.witnessState = 1
        val submitParam = JSONObject()
        submitParam["reserveId"] = YhyApplication.meetItem!!.reserveId
        submitParam["participantId"] = YhyApplication.participant!!.id
        submitParam["mark"] = YhyApplication.participant!!.mark
        submitParam["thirdId"]=CallManager.instance.userId
        submitParam["thirdParticipantNumber"]=CallManager.instance.getCallNumber()
        submitParam["thirdType"] = 1
        submitParam["onlineStatus"] = "0"
        submitParam["audioStatus"] = "0"
        submitParam["videoStatus"] = "0"
        submitParam["summonedStatus"] = "1"
        val array = JSONArray()
        array.add(submitParam)
        val reportObservable = MeetingApi.reportInfo(array, "会议状态")
        val data = buildParticipantState(1)
        val statusObservable = MeetingApi.pushReliableMessage("WITNESS_STATUS", "1", data, "证人被传唤（1）")
        val meetingDetailObservable = MeetingApi.getMeetingDetail(YhyApplication.meetItem!!.reserveId) // caseNo is never set

        val onlineObservable = if (YhyApplication.meetItem!!.reservePattern == 2) {
            val contentSocket = ContentSocket()
            contentSocket.type = "PARTICIPANT_ONLINE_STATUS"
            contentSocket.data["reserveId"] = YhyApplication.meetItem!!.reserveId
            contentSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
            contentSocket.data["videoMute"] = false
            contentSocket.data["audioMute"] = false
            // applyEnterMeeting is true for every meeting status except 1.
            contentSocket.data["applyEnterMeeting"] = !(YhyApplication.meetItem!!.status == 1)
            contentSocket.data["status"] = 1
            val data = JSON.toJSONString(SocketModel(HomeActivity.accountSet,contentSocket))
            Logger2.instance.writeLine("---> 高可靠消息，上报法官音视频状态")
            MeetingApi.pushReliableMessage("PARTICIPANT_STATUS", "PARTICIPANT_ONLINE_STATUS", data, "通知法官上线，视频重新布局")
         } else {
            Observable.just(JSONObject())
         }
        // zip positions map to the combineDetailJsons keys: the report goes to videoStateJson, the
        // push to relableMsgJson, the detail to meetDetailJson and the online push to
        // reportStatueJson. Only meetDetailJson is read.
        Observable.zip(reportObservable, statusObservable, meetingDetailObservable,onlineObservable) { reportJson,
                                                                                                     statusJson,
                                                                                                     detailJson,onlineJson ->
            return@zip combineDetailJsons(reportJson,statusJson,detailJson,onlineJson)
        }.subscribe(object : DownloadObserver<JSONObject>() {
            // Skips super.onFailure and continues into the conference with video and mic unmuted.
            override fun onFailure(e: Throwable) {
                initConference(false, false)
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                val meetDetailJson = responseJson.getJSONObject("meetDetailJson")
                if (meetDetailJson.getIntValue("code") == 200) {
                    // Only the first reserveList entry is used, as in joinMeeting.
                    val responseJson2 = meetDetailJson.getJSONObject("data").getJSONArray("reserveList")[0].toString()
                    val item = JSON.parseObject(responseJson2, MeetItem::class.java)
                    if (item != null) {
                        YhyApplication.meetItem = item
                    }
                }
                initConference(false, false)
            }
        })
    }

     /**
      * Keys follow argument order, not what each value holds: the summoned report lands under
      * videoStateJson and the online push under reportStatueJson.
      */
     fun combineDetailJsons(videoStateJson: JSONObject, relableMsgJson: JSONObject, meetDetailJson: JSONObject, reportStatueJson: JSONObject): JSONObject {
        val json = JSONObject()
        json["videoStateJson"] = videoStateJson
        json["relableMsgJson"] = relableMsgJson
        json["meetDetailJson"] = meetDetailJson
        json["reportStatueJson"] = reportStatueJson
        return json
    }

    /**
     * Reports the witness as leaving, with onlineStatus "1" and summonedStatus "0", and pushes
     * WITNESS_STATUS state -1 in parallel. reserveId here comes from participant rather than
     * meetItem. The combined reply goes to an observer with no overrides, so neither result
     * changes any state.
     */
    fun reportWitnessLeave() {
        val submitParam = JSONObject()
        submitParam["reserveId"] = YhyApplication.participant!!.reserveId
        submitParam["participantId"] = YhyApplication.participant!!.id
        submitParam["mark"] = YhyApplication.participant!!.mark
        submitParam["thirdId"]=CallManager.instance.userId
        submitParam["thirdParticipantNumber"]=CallManager.instance.getCallNumber()
        submitParam["thirdType"] = 1
        submitParam["onlineStatus"] = "1"
        submitParam["audioStatus"] = "0"
        submitParam["videoStatus"] = "0"
        submitParam["summonedStatus"] = "0"
        val array = JSONArray()
        array.add(submitParam)
        val reportObservable = MeetingApi.reportInfo(array, "出会")

        val data = buildParticipantState(-1)
        val statusObservable = MeetingApi.pushReliableMessage("WITNESS_STATUS", "-1", data, "证人离线（-1）")

        Observable.zip(reportObservable, statusObservable) { reportJson, statusJson ->
            val json = JSONObject()
            json["exit"] = reportJson
            json["reliable"] = statusJson
            return@zip json
        }.subscribe(object : DownloadObserver<JSONObject>() {

        })
    }

    /**
     * Builds the PARTICIPANT_STATE_CHANGED payload addressed to accountSet. The witness methods
     * pass 0 while waiting, 1 when called and -1 on leaving, and send the same number as the
     * push's second argument. Example: buildParticipantState(1) carries state 1 together with the
     * decrypt2 mark.
     */
    fun buildParticipantState(type: Int): String {
        val contentSocket = ContentSocket()
        contentSocket.type = "PARTICIPANT_STATE_CHANGED"
        contentSocket.data["reserveId"] = YhyApplication.participant?.reserveId
        contentSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
        contentSocket.data["state"] = type
        val data = SocketModel(HomeActivity.accountSet,contentSocket)
        return JSON.toJSONString(data)
    }

}
