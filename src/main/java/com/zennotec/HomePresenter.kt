/*
 * Presents the home screen for HomeActivity. It turns incoming ContentSocket messages into view
 * calls and into changes to shared static state: YhyApplication.meetItem and participant,
 * HomeActivity.pageState, meetingFlag and participantList, and CallManager flags. It also sends
 * outgoing reports through MeetingApi and SocketData. Most handlers first return when participant
 * or meetItem is null, then require the message reserveId to match the participant's, and some
 * also compare the message mark with the decrypted own mark. Audio changes run inside
 * synchronized(HomeActivity.lock). Transcripts flow from sendVoiceInfo into participantList, and
 * startHeartbeat drains that list every ten seconds until stopSpeechUpload clears the shared
 * disposables.
 */
package com.zennotec

import android.os.Build
import app.conference.CallManager
import app.conference.Just
import app.conference.Nothing
import app.conference.ifNothing
import app.event.Event
import app.log.Logger2
import app.ui.mvp.fragment.BasePresenter
import app.net.DownloadObserver
import app.caltatia.CaltaTiaFragment
import app.meeting.api.MeetingApi
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.ext.alertDialog
import com.zennotec.base.ext.dismissAlertDialog
import com.zennotec.base.ext.showAnswerError
import com.zennotec.base.ext.showApplyAiFailAlert
import com.zennotec.base.ext.showQuestion
import com.zennotec.base.ext.showTipAlert
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.dismissAlert
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.SocketModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * View-facing presenter. Every handler reads and writes application-wide singletons instead of
 * fields of its own, so its results depend on what other screens have already set.
 */
class HomePresenter : BasePresenter<HomeActivity>() {


    /**
     * Shows a pushed question. It replaces a question that is already on screen only when the mark
     * matches this participant and the questionId differs from view.getPdfPatch().
     */
    fun onQuestionReceived(content: ContentSocket) {
        // The casts assume the payload carries question, questionId and mark as strings. A missing
        // key makes the `as String` cast throw.
        val dataMap = content.data as Map<String, Any>
        val question = dataMap["question"] as String
        val questionId = dataMap["questionId"] as String
        val reviceMark = dataMap["mark"] as String
        // With no dialog open, the question is shown at once and none of the checks below apply.
        if (alertDialog == null) {
            view.showQuestion(dataMap, question, questionId)
        } else {
            Logger2.instance.writeLine("正在展示问题")
            // The incoming mark is compared with the decrypted stored mark. On a mismatch the
            // current dialog is closed and the new question is not shown.
            if (reviceMark != Tools.decrypt2(YhyApplication.participant!!.mark)) {
                Logger2.instance.writeLine("正在展示的问题不属于这个人，让问题消失：" + view.getPdfPatch())
                alertDialog?.dismiss()
                return
            }
            // Same questionId as the one on screen while the dialog is visible means a repeat
            // push. The current dialog stays as it is.
            if (alertDialog?.isShowing == true && view.getPdfPatch() == questionId) {
                Logger2.instance.writeLine("问题重复，不处理：" + view.getPdfPatch())
                return
            }

            // doOnSubscribe runs first, on the calling thread, and dismisses the old dialog. After
            // a single 1000 ms tick, doOnComplete shows the new question on the main thread. The
            // gap keeps the dismissal and the new dialog apart.
            Observable
                .timer(1000, TimeUnit.MILLISECONDS) //1000毫秒后发送单次数据Long
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    view.showQuestion(dataMap, question, questionId)
                }
                .doOnSubscribe {
                    Logger2.instance.writeLine("未知原因，让问题消失：" + view.getPdfPatch())
                    dismissAlertDialog()
                }
                .subscribe { }
        }
    }


    /**
     * Runs after the call connects. It reports audio state, restores the media settings and the
     * heartbeat, and then chooses the screen to show from HomeActivity.pageState.
     */
    fun onConnected() {
        // Status 5 skips the hold cancellation. The status guards in onCourtPaused and onMuted
        // check the same value.
        if (YhyApplication.meetItem!!.status != 5) {
            Logger2.instance.writeLine("没有休庭，开始从小黑屋中拉出")
            reportValvirexNumber()
        }
        view.requestOnlinePersons()
        // Only one report is sent. With micMuted true the Just branch reports ("1","0"). With
        // micMuted false, Nothing triggers ifNothing and ("0","0") is reported.
        val micState = if (CallManager.micMuted) {
            updateMeetingStatus("1", "0")
            Just(Unit)
        } else {
            Nothing
        }
        micState.ifNothing {
            updateMeetingStatus("0", "0")
        }

        // Video is always unmuted here, while the mic is re-applied from the stored micMuted flag
        // so that the muted state survives the reconnect.
        CallManager.muteVideo(false)
        CallManager.muteMic(CallManager.micMuted)
        CallManager.applyOrientation()
        // startHeartbeat clears HomeActivity.disposables before it subscribes again, so
        // reconnecting does not stack a second timer.
        startHeartbeat()
        // The pageState values 3, 10, 5 and 6 each reopen their own screen. Any other value falls
        // back to the conference fragment and triggers an automatic log upload of type "4".
        when (HomeActivity.pageState) {
            3 -> {
                view.showMaterial()
            }
            10 -> {
                view.showMaterialCertify()
            }
            5 -> {
                view.showNoteListWithDelay()
            }
            6 -> {
                view.showMaterialUpload()
            }
            else -> {
                view.showConferenceFragment()
                view.autoUploadLog("4", "入会自动上报")
            }
        }
    }

    /**
     * Reports this participant's audio and video flags as a one-element JSON array through
     * MeetingApi.reportInfo. audioType and videoType are passed through unchanged, for example
     * ("1","0") from onMuted.
     */
    fun updateMeetingStatus(audioType: String, videoType: String) {
        val data = JSONObject()
        data["reserveId"] = YhyApplication.meetItem!!.reserveId
        data["participantId"] = YhyApplication.participant!!.id
        data["mark"] = YhyApplication.participant!!.mark
        data["thirdId"] = CallManager.userId
        data["thirdParticipantNumber"] = CallManager.getCallNumber()
        data["thirdType"] = 1
        // onlineStatus "0" is used here. reportParticipantLeave sends "1" for the same field.
        data["onlineStatus"] = "0"
        data["audioStatus"] = audioType
        data["videoStatus"] = videoType
        // summonedStatus is "1" only for titleGroup 7 and an empty string for every other group.
        data["summonedStatus"] = if (YhyApplication.participant!!.titleGroup == 7) "1" else ""
        val dataArray = JSONArray()
        dataArray.add(data)
        // The observer has no overrides, so this method has no effect on the UI whatever the
        // response is.
        MeetingApi.reportInfo(dataArray, "会议状态").subscribe(object : DownloadObserver<JSONObject>() {})
    }

    /**
     * Handles an unmute aimed at this participant. Unlike onAllUnmuted, it does not check micMuted
     * first, so it runs the unmute path even when the mic is already open.
     */
    fun onTouchMuteChanged(content: ContentSocket) {
        // The null checks must come before the `!!` dereferences further down. Otherwise a message
        // arriving before login would throw.
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        // Orientation 3 drops the message before the payload is read.
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理接触静音消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val mark = dataMap["mark"] as String
        // A targeted message for another participant in the same meeting carries a different mark,
        // so it is ignored here.
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark))
            return
        // pageState 7 and meeting status 5 both suppress the change. onDisconnected handles
        // pageState 7 on its own.
        if (HomeActivity.pageState == 7) {
            return
        }
        if (YhyApplication.meetItem!!.status == 5) {
            return
        }
        // The shared lock keeps this from interleaving with other handlers that change audio, such
        // as onMuted and onAllMuted.
        synchronized(HomeActivity.lock) {
            view.endConference()
            view.switchAudioVideo("0", "0")
            // isSocket controls only the log line and the toast. The cast throws if the key is
            // missing.
            if (dataMap["isSocket"] as Boolean) {
                Logger2.instance.writeLine("被解除静音")
                view.showLongToast(CallManager.textConfig.audioOpenRemind)
            }
        }
    }

    /**
     * There is no mark check, so this applies to every participant in the meeting. It does nothing
     * unless micMuted is true.
     */
    fun onAllUnmuted(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理解除全部静音消息")
            return
        }
        // This handler has no mark comparison, so any participant of the meeting reacts to it.
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        if (HomeActivity.pageState == 7) {
            return
        }
        if (YhyApplication.meetItem!!.status == 5) {
            return
        }
        synchronized(HomeActivity.lock) {
            // The micMuted test sits inside the lock, so a concurrent mute or unmute cannot change
            // the flag between the test and the switch.
            if (!CallManager.micMuted) {
                return
            }
            view.endConference()
            view.switchAudioVideo("0", "0")
            if (dataMap["isSocket"] as Boolean) {
                Logger2.instance.writeLine("被解除静音")
                view.showLongToast(CallManager.textConfig.audioOpenRemind)
            }
        }
    }

    /**
     * Shows the material-uploaded toast only when checkMaterialUploaded accepts the payload.
     * checkMaterialUploaded also checks reserveId and meetItem.
     */
    fun onMaterialUploaded(content: ContentSocket) {
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理新证据上传消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val result = checkMaterialUploaded(dataMap)
        if (result) {
            view.showLongToast(CallManager.textConfig.materialUploadedRemind)
        }
    }

    /**
     * Puts the meeting into status 5. Repeated messages do nothing because of the status guard
     * below.
     */
    fun onCourtPaused(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        if (YhyApplication.meetItem!!.status == 5) {
            return
        }

        Logger2.instance.writeLine("进入休庭")
        // The toast depends on isSocket, but the state change runs either way.
        if (dataMap["isSocket"] as Boolean) {
            view.showLongToast(CallManager.textConfig.courtPauseStartRemind)
        }
        // meetingFlag is cleared again by onCourtPauseReleased.
        HomeActivity.meetingFlag = true
        YhyApplication.meetItem!!.status = 5
        // At orientation 0 the pause is handed to EventBus listeners as Event(3). Other
        // orientations close the material result and hide the conference directly.
        if (CallManager.orientation == 0) {
            EventBus.getDefault().post(Event(3))
        } else {
            view.finishMaterialResult()
            view.hideConference()
        }
    }

    /**
     * Reacts to this account logging in elsewhere. Only the reserveId is checked; the mark is not.
     */
    fun onDuplicateLogin(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        Logger2.instance.writeLine("重复登录，退出")
        // CallManager.active is set before the teardown. Orientations 2 and 1 shut the SDK down,
        // orientations 3 and 0 return to login with an alert, and any other value only dismisses
        // the dialogs.
        CallManager.active = true
        view.dismissConferenceDialogs()
        if (CallManager.orientation == 2 || CallManager.orientation == 1) {
            CallManager.shutdownSdk()
        } else if (CallManager.orientation == 3 || CallManager.orientation == 0) {
            view.showLoginFragment(false)
            view.exitConferenceAlert(CallManager.textConfig.selfKickedRemind)
        }
    }

    /**
     * Toasts whether the record is made public.
     */
    fun onOrderSigned(content: ContentSocket) {
        val dataMap = content.data as HashMap<String, Any>
        val recordPublicity = dataMap["recordPublicity"] as String
        // The toast is skipped only when pageState is 11 or 50 and recordPublicity is "0". For
        // example, pageState 11 with "1" shows the public text, pageState 11 with "0" shows
        // nothing, and pageState 3 with "0" shows the not-public text.
        if (HomeActivity.pageState != 11 && HomeActivity.pageState != 50 || recordPublicity != "0") {
            view.showToast(if (recordPublicity == "1") CallManager.textConfig.recordPublicity else CallManager.textConfig.recordNotPublicity)
        }
    }

    /**
     * Unmutes only at orientation 2 and only when the mic is currently muted. Every other
     * orientation ignores the message after the reserveId check.
     */
    fun onUnmuteRemind(content: ContentSocket) {
        // The payload is cast before the null guards, so a non-HashMap payload throws even when no
        // participant is set.
        val dataMap = content.data as HashMap<String, Any>
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val reserveId = dataMap["reserveId"] as String
        if (reserveId != YhyApplication.participant?.reserveId) {
            return
        }
        if (CallManager.orientation == 2) {
            if (!CallManager.micMuted) {
                return
            }
            synchronized(HomeActivity.lock) {
                view.endConference()
                view.switchAudioVideo("0", "0")
                if (dataMap["isSocket"] as Boolean) {
                    Logger2.instance.writeLine("被解除静音")
                    view.showLongToast(CallManager.textConfig.audioOpenRemind)
                }
            }
        }
    }

    /**
     * Forwards the rosterInfo string to the view unchanged. Unlike most handlers, it needs only a
     * participant, not a meetItem.
     */
    fun onRosterUpdated(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val reserveId = dataMap["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId)
            return
        view.sendConferenceData(dataMap["rosterInfo"] as String)
    }

    /**
     * Returns this participant to status 5 and closes the material result and the conference view.
     * No isSocket toast is shown.
     */
    fun onCourtResumed(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val mark = dataMap["mark"] as String
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark))
            return
        Logger2.instance.writeLine("重新恢复休庭")
        // Any pending toast is cancelled first, so a stale reminder does not stay on screen after
        // the view is hidden.
        view.cancelToast()
        YhyApplication.meetItem!!.status = 5
        view.finishMaterialResult()
        view.hideConference()
    }


    /**
     * Precondition: participant must be set, because it is dereferenced with `!!` and no null
     * check comes first. The toast appears only when the message participantId equals this
     * participant's dsfBh.
     */
    fun onNewEvidenceUploaded(content: ContentSocket) {
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理新证据上传消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId) {
            return
        }
        if ((dataMap["participantId"] as String) != YhyApplication.participant!!.dsfBh) {
            return
        }
        view.showLongToast(CallManager.textConfig.materialUploadedRemind)
    }

    fun onEvidenceReceived(content: ContentSocket) {
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理新证据上传消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId) {
            return
        }
        if ((dataMap["participantId"] as String) != YhyApplication.participant!!.dsfBh) {
            return
        }
    }

    fun onEvidenceDeleted(content: ContentSocket) {
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理删除证据消息")
            return
        }
        // The payload is passed to isDeleteAllowed, which checks reserveId and the series cases.
        isDeleteAllowed(content.data as HashMap<String, Any>)
    }


    /**
     * Temporarily lifts status 5 for this participant only. It unmutes through endConference and
     * switchAudioVideo("0","0"), then sets status 2 before hiding the conference.
     */
    fun onTempPauseRelease(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val mark = dataMap["mark"] as String
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark)) {
            return
        }
        Logger2.instance.writeLine("临时解除自己的休庭状态")
        view.cancelToast()
        view.endConference()
        view.switchAudioVideo("0", "0")
        // Status must become 2 before hideConference runs, because the other handlers read status
        // to decide whether they act.
        YhyApplication.meetItem!!.status = 2
        view.hideConference()
    }


    /**
     * Removes this participant from the meeting.
     */
    fun onParticipantKicked(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val mark = dataMap["mark"] as String
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark))
            return
        // CallManager.started = true is read later by reportParticipantLeave, which then adds
        // kickoutStatus 1 to the leave report.
        CallManager.started = true
        HomeActivity.conferenceOpen = false
        view.dismissConferenceDialogs()
        // Orientations 2 and 1 shut the SDK down. Every other orientation shows the kick-out alert
        // instead.
        if (CallManager.orientation == 2 || CallManager.orientation == 1) {
            CallManager.shutdownSdk()
        } else {
            view.exitConferenceAlert(CallManager.textConfig.kickoutRemind)
        }
    }


    /**
     * Marks the meeting as status 2. The payload is used only for isSocket, and no reserveId check
     * is made.
     */
    fun onCourtOpened(content: ContentSocket) {
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理开庭消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        Logger2.instance.writeLine("开庭")
        YhyApplication.meetItem!!.setStatus(2)
        if (dataMap["isSocket"] as Boolean) {
            dismissAlert()
            view.showLongToast(CallManager.textConfig.courtStartRemind)
        }
    }

    /**
     * Lifts status 5 for the whole meeting. A second release while status is already 2 only clears
     * meetingFlag and returns.
     */
    fun onCourtPauseReleased(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        if (YhyApplication.meetItem!!.status == 2) {
            //重复进行解除,那就直接return
            HomeActivity.meetingFlag = false
            return
        }
        Logger2.instance.writeLine("解除休庭")
        if (dataMap["isSocket"] as Boolean) {
            view.showLongToast(CallManager.textConfig.courtStartRemind)
        }
        HomeActivity.meetingFlag = false
        // endConference runs before the status change, and the conference view is hidden
        // afterwards.
        view.endConference()
        YhyApplication.meetItem!!.status = 2
        view.hideConference()
    }

    /**
     * Ends the meeting. reservePattern 3 is passed on to onCourtAdjourn with the same content, and
     * other patterns set status 3 and hide the conference.
     */
    fun onCourtClosed(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        view.finishMaterialResult()
        if (YhyApplication.meetItem?.reservePattern == 3) {
            // onCourtAdjourn repeats the null and reserveId guards, which have already passed
            // here.
            onCourtAdjourn(content)
        } else {
            YhyApplication.meetItem?.status = 3
            view.hideConference()
            if (dataMap["isSocket"] as Boolean) {
                view.showLongToast(CallManager.textConfig.courtClosedRemind)
            }
        }
    }


    /**
     * Prepares the closing notice. It sets the duration text and the start date, then sets
     * pageState 30.
     */
    fun onCourtAdjourn(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        Logger2.instance.writeLine("闭庭")
        // time is read as a number through toString().toLong() and passed to
        // Tools.formatDurationChinese. A non-numeric value throws NumberFormatException.
        view.setUserName(Tools.formatDurationChinese(dataMap["time"].toString().toLong()))
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        // actualStartTime is taken as epoch milliseconds and formatted with the default time zone
        // of the device.
        val date = simpleDateFormat.format(Date(dataMap["actualStartTime"].toString().toLong()))
        view.setFileName(date)
        view.dismissConferenceDialogs()
        // pageState 30 is the state that makes onDisconnected call stopSpeechUpload and show the
        // same closing notice.
        HomeActivity.pageState = 30
        // Orientations 0, 1 and 3 show the notice immediately. For other orientations it is shown
        // when onDisconnected later runs with pageState 30.
        val closeState = if (CallManager.orientation == 0
            || CallManager.orientation == 1
            || CallManager.orientation == 3) {
            Logger2.instance.writeLine("在等待入会，直接弹出闭庭公告")
            view.showSelteDor(view.getUserName(), view.getFileName())
            Just(Unit)
        } else {
            Nothing
        }
        closeState.ifNothing { }
    }

    /**
     * Mutes every participant of the meeting. The mark is not checked.
     */
    fun onAllMuted(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理全部静音消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val reserveId = dataMap["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId)
            return
        if (HomeActivity.pageState == 7) {
            return
        }
        if (YhyApplication.meetItem!!.status == 5) {
            return
        }
        // Mirror of onAllUnmuted: it acts only when micMuted is false. The return inside the
        // block releases the lock.
        synchronized(HomeActivity.lock) {
            if (CallManager.micMuted) {
                return
            }
            // pauseConference and switchAudioVideo("1","0") are the reverse of the endConference
            // and ("0","0") pair used by the unmute handlers.
            view.pauseConference()
            view.switchAudioVideo("1", "0")
            if (dataMap["isSocket"] as Boolean) {
                Logger2.instance.writeLine("被静音")
                view.showLongToast(CallManager.textConfig.audioCloseRemind)
            }
        }
    }

    /**
     * Targeted mute. It matches both reserveId and mark, and reports the state itself through
     * updateMeetingStatus instead of switchAudioVideo.
     */
    fun onMuted(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理静音消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val reserveId = dataMap["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId)
            return
        val mark = dataMap["mark"] as String
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark))
            return
        if (HomeActivity.pageState == 7) {
            return
        }
        if (YhyApplication.meetItem!!.status == 5) {
            return
        }
        // There is no micMuted check here, so a repeated mute reports "1" to the server again.
        synchronized(HomeActivity.lock) {
            view.pauseConference()
            updateMeetingStatus("1", "0")
            Logger2.instance.writeLine("被静音")
            if (dataMap["isSocket"] as Boolean) {
                view.showLongToast(CallManager.textConfig.audioCloseRemind)
            }
        }
    }


    /**
     * Handles a witness being removed. witnessState goes to 0 before anything else, because
     * onDisconnected sends a titleGroup 7 participant with witnessState 0 to showConnect instead
     * of the exit alert.
     */
    fun onWitnessKicked(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        YhyApplication.participant?.witnessState = 0
        Logger2.instance.writeLine("证人被踢下线")
        view.dismissConferenceDialogs()
        // Orientations 2 and 1 stop at shutdownSdk. Orientations 3 and 0 reconnect through
        // showConnect, and other values do nothing further.
        if (CallManager.orientation == 2 || CallManager.orientation == 1) {
            CallManager.shutdownSdk()
            return
        }
        if (CallManager.orientation == 3 || CallManager.orientation == 0) {
            view.showConnect(YhyApplication.participant!!.reserveId)
        }
    }

    /**
     * Re-sends the locally stored witnessState, not a value from the message. The label is chosen
     * from -1, 1, or anything else.
     */
    fun onWitnessStateChanged(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val des: String = if (YhyApplication.participant!!.witnessState == -1) {
            "证人离线（-1）"
        } else if (YhyApplication.participant!!.witnessState == 1) {
            "证人已被传唤（1）"
        } else {
            "证人等待传唤（0）"
        }
        sendWitnessStatus(YhyApplication.participant!!.witnessState, des)
    }

    /**
     * Pushes a PARTICIPANT_STATE_CHANGED reliable message, but only when the participant is in
     * titleGroup 7. Other groups send nothing.
     */
    fun sendWitnessStatus(state: Int, des: String) {
        if (YhyApplication.participant!!.titleGroup == 7) {
            val connectSocket = ContentSocket()
            connectSocket.type = "PARTICIPANT_STATE_CHANGED"
            connectSocket.data["reserveId"] = YhyApplication.participant?.reserveId
            connectSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
            connectSocket.data["state"] = state
            // The content is wrapped in a SocketModel with HomeActivity.accountSet and serialized
            // with fastjson, the same envelope used by every outgoing message in this presenter.
            val rawMsg = JSON.toJSONString(SocketModel(HomeActivity.accountSet, connectSocket))
            // The biz key is the state as text, for example "1" for a summoned witness.
            val biz = state.toString()
            MeetingApi.pushReliableMessage("WITNESS_STATUS", biz, rawMsg, des).subscribe(object : DownloadObserver<JSONObject>() {})
        }
    }


    /**
     * Every ten seconds, after a first delay of ten seconds, drains the queued transcripts in
     * HomeActivity.participantList and posts them through MeetingApi.saveVoice.
     */
    fun startHeartbeat() {
        // Clearing first disposes any earlier heartbeat and any pending saveVoice calls, since
        // both are added to the same composite.
        HomeActivity.disposables.clear()
        Observable
                .interval(10, 10, TimeUnit.SECONDS)
                .doOnSubscribe { disposable ->
                    Logger2.instance.writeLine("开始--语音识别上传")
                    HomeActivity.disposables.add(disposable)
                }
                .filter { HomeActivity.participantList.size != 0 }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The copy and the clear happen under the same monitor that sendVoiceInfo uses
                    // when it adds, so no entry is lost or sent twice.
                    val array = JSONArray()
                    synchronized(HomeActivity.participantList) {
                        for (map in HomeActivity.participantList) {
                            array.add(map)
                        }
                        HomeActivity.participantList.clear()
                    }
                    val tempWords = array.toString()
                    MeetingApi.saveVoice(tempWords).subscribe(object : DownloadObserver<JSONObject>() {
                        // Each saveVoice request is also added to HomeActivity.disposables, so
                        // stopSpeechUpload cancels the requests that are still in flight.
                        override fun onStart(disposable: Disposable?) {
                            super.onStart(disposable)
                            disposable?.let { HomeActivity.disposables.add(it) }
                        }
                    })
                }
    }

    /**
     * Starts a 3-second countdown to face verification. A countdown that is already running,
     * detected through view.getTimerDisposable(), blocks a second one.
     */
    fun startIdentityVerify() {
        if (YhyApplication.participant == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理在线身份认证消息")
            return
        }
        if (view.getTimerDisposable() != null) {
            Logger2.instance.writeLine("身份识别倒计时开始中，停止处理")
            return
        }
        synchronized(HomeActivity.lock) {
            Logger2.instance.writeLine("开始在线身份人脸识别")
            Observable
                .timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable ->
                    view.setTimerDisposable(disposable)
                    view.showLongToast(CallManager.textConfig.identityVerifyRemind)
                }
                .subscribe {
                    // The previous pageState is saved to CaltaTiaFragment.lastPageState before
                    // pageState becomes 8. onDisconnected maps pageState 8 back to showCertify
                    // after an SDK shutdown.
                    view.setTimerDisposable(null)
                    CaltaTiaFragment.lastPageState = HomeActivity.pageState
                    HomeActivity.pageState = 8
                    if (CallManager.orientation == 2) {
                        CallManager.shutdownSdk()
                    } else {
                        view.showCertify()
                    }
                }
        }
    }

    /**
     * Reports that a participant left, then pushes a PARTICIPANT_ONLINE_STATUS message. The push
     * is chained after the report and sent only if the report emits.
     */
    fun reportParticipantLeave(reserveId: String, parId: String, parMark: String, orientation: Int) {
        val data = JSONObject()
        data["reserveId"] = reserveId
        data["participantId"] = parId
        data["mark"] = parMark
        data["thirdId"] = CallManager.userId
        data["thirdParticipantNumber"] = CallManager.getCallNumber()
        data["thirdType"] = 1
        data["onlineStatus"] = "1"
        // The orientation parameter is compared with 7 here, and the 7 case also forces the audio
        // and video flags to "0".
        data["summonedStatus"] = if (orientation == 7) "0" else ""
        // kickoutStatus is added only after onParticipantKicked has set CallManager.started.
        if (CallManager.started) {
            data["kickoutStatus"] = 1
        }

        if (orientation == 7) {
            data["audioStatus"] = "0"
            data["videoStatus"] = "0"
            data["summonedStatus"] = "0"
        }
        val dataArray = JSONArray()
        dataArray.add(data)
        MeetingApi.reportInfo(dataArray, "出会")
            .takeWhile { true }
            .flatMap {
                val connectSocket = ContentSocket()
                connectSocket.type = "PARTICIPANT_ONLINE_STATUS"
                connectSocket.data["reserveId"] = reserveId
                // The stored mark is decrypted before it goes into the message, as in the other
                // outgoing messages.
                connectSocket.data["mark"] = Tools.decrypt2(parMark)
                connectSocket.data["videoMute"] = false
                connectSocket.data["audioMute"] = false
                connectSocket.data["applyEnterMeeting"] = false
                connectSocket.data["status"] = 0
                val rawMsg = JSON.toJSONString(SocketModel(HomeActivity.accountSet, connectSocket))
                MeetingApi.pushReliableMessage("PARTICIPANT_STATUS", "PARTICIPANT_ONLINE_STATUS", rawMsg, "通知法官离线，视频重新布局")
            }
            .subscribe(object : DownloadObserver<JSONObject>() {})
    }


    /**
     * 申请法庭ai
     */
    fun applyAiJury() {
        // Without a meetItem the method returns. Only tribunalUsage 1000 sends the request.
        val meet = YhyApplication.meetItem ?: return
        if (meet.tribunalUsage == 1000) {
            val meetingNo = YhyApplication.meetItem!!.reserveId
            val participantId = YhyApplication.participant!!.id
            MeetingApi.postAiJudge(meetingNo, participantId)
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onStart(disposable: Disposable?) {
                        super.onStart(disposable)
                        view.showBaseLoading(false)
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        dismissBaseLoading()
                        // A code of 200 counts as success. If status is not 1, reliable messages
                        // are reloaded through SocketData. Any other code shows the server msg.
                        if (responseJson.getIntValue("code") == 200) {
                            if (meet.status != 1) {
                                SocketData.instance.reloadReliable()
                            }
                        } else {
                            val errMsg = responseJson.getString("msg")
                            view.showApplyAiFailAlert(errMsg)
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        dismissBaseLoading()
                        // A transport failure shows the configured text instead of a server
                        // message.
                        val message = CallManager.textConfig.applyAiJuryErrAlert
                        view.showApplyAiFailAlert(message)
                    }
                })
        }
    }

    /**
     * Sends the answer as a reliable ANSWER_QUESTION message with dataMap as its payload.
     */
    fun answerQuestion(dataMap: Map<String, Any>, questionId: String) {
        val connectSocket = ContentSocket()
        connectSocket.type = "ANSWER_QUESTION"
        connectSocket.data = dataMap
        val rawMsg = JSON.toJSONString(SocketModel(HomeActivity.accountSet, connectSocket))
        MeetingApi.pushReliableMessage("AI_ASK_QUESTION", "ANSWER_QUESTION", rawMsg, "回答问题（$questionId）")
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    dismissBaseLoading()
                    // On a failure or a non-200 code, showAnswerError gets the same dataMap and
                    // questionId, so the answer can be sent again.
                    view.showAnswerError(dataMap, questionId)
                }

                override fun onStart(disposable: Disposable?) {
                    super.onStart(disposable)
                    view.showBaseLoading(false)
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                        view.showToast("阐述完毕")
                    } else {
                        view.showAnswerError(dataMap, questionId)
                    }
                }
            })
    }

    /**
     * 发送识别到的语音文字
     */
    fun sendVoiceInfo(msg: JSONObject) {
        // Transcripts are not handled for reservePattern 3 or for status 5, 3 or 1. With a null
        // meetItem every comparison is false and processing continues.
        if (YhyApplication.meetItem?.reservePattern == 3) {
            return
        }
        if (YhyApplication.meetItem?.status == 5) {
            return
        }
        if (YhyApplication.meetItem?.status == 3) {
            return
        }
        if (YhyApplication.meetItem?.status == 1) {
            return
        }
        // CallManager.isMicMuted2, not micMuted, is the flag that stops sending here.
        if (CallManager.isMicMuted2) {
            return
        }
        // Only final results with status_code 0 and a text value are queued for the heartbeat
        // upload. Other results are still sent over the socket below.
        if (msg.containsKey("status_code")
            && msg.getInteger("status_code") == 0 && msg.containsKey("text")
        ) {
            YhyApplication.participant?.let {
                val map = JSONObject()
                map["reserveId"] = it.reserveId
                map["userName"] = Tools.decrypt2(it.name)
                map["role"] = it.title
                map["content"] = msg.getString("text")
                map["createTime"] = Date().time
                synchronized(HomeActivity.participantList) {
                    HomeActivity.participantList.add(map)
                }
            }
        }
        // msg is changed in place. The caller's JSONObject gets the title, name, memberid and
        // group fields, and its text becomes Unicode-escaped.
        val content = ContentSocket()
        content.type = "VOICEINFO"
        // These `!!` dereferences need participant to be set. With no participant, the method
        // throws here after the checks above.
        msg["title"] = Tools.toUnicodeEscape(YhyApplication.participant?.title!!)
        msg["name"] = Tools.toUnicodeEscape(Tools.decrypt2(YhyApplication.participant?.name!!))
        msg["memberid"] = Tools.decrypt2(YhyApplication.participant?.mark!!)
        msg["groupId"] = YhyApplication.participant?.reserveId
        msg["titlegroup"] = YhyApplication.participant?.titleGroup
        // A result with no text is sent with an empty text field instead of leaving the field out.
        msg["text"] = if (msg.containsKey("text")) Tools.toUnicodeEscape(msg.getString("text")) else ""
        content.data = msg
        val toSend = JSON.toJSONString(SocketModel(HomeActivity.accountSet, content))
        SocketData.instance.sendMessage(toSend)
    }

    /**
     * Fetches the meeting detail again after a participant is added. This method attaches no
     * handling to the response.
     */
    fun onParticipantAdded(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        Logger2.instance.writeLine("收到添加参会人消息，开始重新拉取会议详情")
        MeetingApi.getMeetingDetail(YhyApplication.meetingNo).subscribe(object : DownloadObserver<JSONObject>() {})
    }

    /**
     * Turns chat pushes into notifications. pageState 1010 ignores them.
     */
    fun onChatMessage(content: ContentSocket) {
        if (HomeActivity.pageState == 1010) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val receiverId = if (dataMap.containsKey("receiverId")) dataMap["receiverId"] as String else ""
        val receiverName = if (dataMap.containsKey("receiver")) dataMap["receiver"] as String else ""
        // groupChat defaults to "1" when the key is missing.
        val groupChat = if (dataMap.containsKey("groupChat")) dataMap["groupChat"] as String else "1" //默认都是展示
        // groupChat "0" in reserveType 14 or 19 is dropped only when reservePattern is 3.
        // titleGroup 7 drops every chat message.
        if (groupChat == "0" && (YhyApplication.meetItem!!.reserveType == "14" || YhyApplication.meetItem!!.reserveType == "19")
        ) {
            if (YhyApplication.meetItem!!.reservePattern == 3) {
                return
            }
        }
        if (YhyApplication.participant!!.titleGroup == 7) {
            return
        }
        //receiverId和自己的Id相等,或者是没有receiverId的群消息,那就进行展示
        if (receiverId == YhyApplication.participant!!.id) {
            view.toggleConference()
            val content1 = dataMap["content"] as String
            // Random.nextInt(1, 100) gives a notification id from 1 to 99, so two notifications
            // can share an id.
            view.showNotification(Random.nextInt(1, 100), if (receiverId.isEmpty()) "群消息" else receiverName, content1)
        } else if (receiverId.isEmpty() && groupChat == "1") {
            view.toggleConference()
            val content1 = dataMap["content"] as String
            val title = if (receiverId.isEmpty()) "群消息" else receiverName
            view.showNotification(Random.nextInt(1, 100), title, content1)
        }
    }



    /**
     * Sends a hand signal. Only a response whose code is 200 shows the success toast; a missing
     * code, any other code or a failure shows the failure toast.
     */
    fun raiseHand() {
        MeetingApi.handSignal().subscribe(object : DownloadObserver<JSONObject>() {
            override fun onStart(disposable: Disposable?) {
                view.showBaseLoading()
            }

            override fun onSuccess(responseJson: JSONObject) {
                dismissBaseLoading()
                if (responseJson.containsKey("code")) {
                    val code = responseJson.getInteger("code")
                    if (code != null && code == 200) {
                        view.showToast("举手成功")
                        return
                    }
                }
                view.showToast("举手失败")
            }

            override fun onFailure(throwable: Throwable?) {
                dismissBaseLoading()
                view.showToast("举手失败")
            }
        })
    }

    /**
     * Sends this client's user id, type 1 and call number as a one-element array to cancelHold for
     * meetItem.valvirexMeta.valvirexNumber. It is called from onConnected when status is not 5.
     */
    fun reportValvirexNumber() {
        val array = JSONArray()
        val obj = JSONObject()
        obj["id"] = CallManager.userId
        obj["type"] = 1
        obj["participantNumber"] = CallManager.getCallNumber()
        array.add(obj)
        MeetingApi.cancelHold(YhyApplication.meetItem!!.valvirexMeta.valvirexNumber, array.toString()).subscribe(object : DownloadObserver<JSONObject>() {})
    }

    /**
     * Uploads the current log file. First it asks for an upload URL using device, client, meeting
     * and participant details.
     */
    fun uploadLog(type: String, question: String, isCrash: String) {
        val params = JSONObject()
        params["type"] = type
        params["address"] = Tools.getDeviceId()
        params["clientType"] = "6"
        params["systemType"] = Build.MODEL + "-" + Build.VERSION.RELEASE
        params["clientVersion"] = "3.15.11"
        params["question"] = question
        params["isCrash"] = isCrash
        params["logType"] = "0"
        // With no meetItem or participant, the related fields are sent as empty strings so the
        // request keeps the same keys.
        if (YhyApplication.meetItem == null) {
            params["reserveId"] = ""
            params["content"] = ""
            params["corp"] = ""
            params["reserveId"] = ""
        } else {
            params["reserveId"] = YhyApplication.meetItem!!.reserveId
            params["content"] = YhyApplication.meetItem!!.content
            params["corp"] = YhyApplication.meetItem!!.jbfy
            params["reserveId"] = YhyApplication.meetItem!!.reserveId
        }
        if (YhyApplication.participant == null) {
            params["participantId"] = ""
            params["uploader"] = ""
        } else {
            params["participantId"] = YhyApplication.participant!!.id
            params["uploader"] = YhyApplication.participant!!.name
        }
        params["filename"] = Logger2.instance.logFile.name
        MeetingApi.getLogUploadUrl(params)
            .takeWhile { it.getIntValue("code") == 200 }
            .flatMap {
                // The URL is read from data.url, and the file is the one Logger2 is writing to at
                // that moment.
                val url = it.getJSONObject("data").getString("url")
                val logFile = Logger2.instance.logFile
                MeetingApi.uploadLog(url, logFile)
            }
            .subscribe()
    }

    /**
     * Uploads the log with type "1" and isCrash "2" when the message reserveId matches this
     * participant.
     */
    fun onCollectLog(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        uploadLog("1", "法官收集日志", "2")
    }

    /**
     * Sets HomeActivity.forbiddenNotice from type: 1 gives fixed text, 3 gives the message
     * content, and any other type clears it. view.hideWaterMark is then called in every case.
     */
    fun onRecordNotice(content: ContentSocket) {
        val dataMap = content.data as HashMap<String, Any>
        val type = dataMap["type"] as Int
        HomeActivity.forbiddenNotice = when (type) {
            1 -> "未经允许，禁止私自录屏、拍摄进行传播，违者追究法律责任"
            3 -> dataMap["content"] as String
            else -> ""
        }
        view.hideWaterMark()
    }

    /**
     * Decides what happens after the connection ends, based on pageState. remind is passed to the
     * exit alert only in the default branch.
     */
    fun onDisconnected(remind: String?) {
        when (HomeActivity.pageState) {
            7 -> {
                // pageState 7 mutes audio and video with ("1","1") before showing its own screen.
                view.switchAudioVideo("1", "1")
                view.showTempClose()
            }
            8 -> {
                view.showCertify()
            }
            30 -> {
                stopSpeechUpload()
                view.showSelteDor(view.getUserName(), view.getFileName())
                view.autoUploadLog("6", "闭庭自动上报")
            }
            else -> {
                // A titleGroup 7 witness with witnessState 0 goes back to showConnect. No exit
                // alert or log upload follows in that case.
                if (YhyApplication.participant != null
                    && YhyApplication.participant!!.titleGroup == 7
                    && YhyApplication.participant?.witnessState == 0
                ) {
                    view.showConnect(YhyApplication.participant!!.reserveId)
                    return
                }
                view.exitConferenceAlert(remind)
                view.autoUploadLog("5", "中途退会自动上报")
            }
        }
    }

    /**
     * Toasts a document lifecycle change. A titleGroup 7 participant in reservePattern 2 sees
     * nothing.
     */
    fun onLifeStageChanged(content: ContentSocket) {
        if (YhyApplication.participant!!.titleGroup == 7) {
            if (YhyApplication.meetItem!!.reservePattern == 2) {
                return
            }
        }
        val dataMap = content.data as HashMap<String, Any>
        val lifeStage = dataMap["lifeStage"] as String
        // lifeStage "new" uses a fixed text. Any other value appends the destroy text to
        // documentTypeName.
        val alertTxt = if (lifeStage == "new") {
            CallManager.textConfig.documentNew
        } else {
            (dataMap["documentTypeName"] as String) + CallManager.textConfig.documentDestroy
        }
        view.showToast(alertTxt)
    }

    /**
     * Sends the network level over the socket as networkInfo.level.
     */
    fun sendNetworkInfo(level: Int) {
        val content = ContentSocket()
        content.data["reserveId"] = YhyApplication.meetItem?.reserveId
        // The mark is decrypted only when present. Otherwise null is stored, the same as for a
        // missing meetItem reserveId.
        content.data["mark"] = YhyApplication.participant?.mark?.let { Tools.decrypt2(it) }
        content.type = "NETWORK_INFO"

        val networkMap = HashMap<String, Any>()
        networkMap["level"] = level
        content.data.put("networkInfo", networkMap)

        val msg = JSON.toJSONString(SocketModel(HomeActivity.accountSet, content))
        SocketData.instance.sendMessage(msg)
    }

    /**
     * After the meeting check, shows a fixed toast and closes the conference dialogs and any
     * alert.
     */
    fun onSmartJudgeEntered(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return

        view.showLongToast("智能法官已入会")
        view.dismissConferenceDialogs()
        dismissAlert()
    }

    /**
     * Opens the conference dialog for a matching meeting, unless orientation is 3.
     */
    fun onGavelDisplay(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理法槌展示消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String

        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        Logger2.instance.writeLine("展示法槌")
        view.showConferenceDialog()
    }

    /**
     * Acts only when signatrueState is true.
     */
    fun onSignatureStatusChanged(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理文书签名状态改变消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        val documentTypeName = dataMap["documentTypeName"]
        dataMap["documentType"]
        if (dataMap["signatrueState"] as Boolean) {
            // While pageState is 5, 52, 9, 11, 7 or 50, the request is shown only as a toast; on
            // other pages a sign alert opens.
            if (HomeActivity.pageState == 5
                || HomeActivity.pageState == 52
                || HomeActivity.pageState == 9
                || HomeActivity.pageState == 11
                || HomeActivity.pageState == 7
                || HomeActivity.pageState == 50) {
                Logger2.instance.writeLine("请确认" + documentTypeName + "后签名")
                view.showLongToast("${CallManager.textConfig.paperworkSignFrontRemind}$documentTypeName${CallManager.textConfig.paperworkSignBehindRemind}")
            } else {
                // documentTypeName is nullable here, so a missing name reaches the alert as the
                // text "null".
                view.showSignAlert(documentTypeName.toString())
            }
        }
    }

    /**
     * Toasts the document name followed by the configured end text. No reserveId check is made.
     */
    fun onPaperworkSignEnd(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理文书签名状态改变消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val documentTypeName = dataMap["documentTypeName"]
        view.showLongToast("$documentTypeName${CallManager.textConfig.paperworkSignEndRemind}")
    }

    /**
     * Handles a signature change. reservePattern 3 combined with titleGroup 7 skips it entirely.
     */
    fun onSignatureChanged(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理签名状态改变消息")
            return
        }
        if (YhyApplication.meetItem!!.reservePattern == 3 && YhyApplication.participant!!.titleGroup == 7) {
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        // The default name stays when documentTypeName is missing or not a string, because the
        // failed cast is caught.
        var documentTypeName = "笔录"
        try {
            documentTypeName = dataMap["documentTypeName"] as String
        } catch (e: Exception) {

        }
        // true follows the same page rules as onSignatureStatusChanged. false falls through
        // ifNothing to the revoke toast.
        val signState = if (dataMap["signatrueState"] as Boolean) {
            if (HomeActivity.pageState == 5
                || HomeActivity.pageState == 52
                || HomeActivity.pageState == 9
                || HomeActivity.pageState == 11
                || HomeActivity.pageState == 7
                || HomeActivity.pageState == 50
            ) {
                Logger2.instance.writeLine("请确认" + documentTypeName + "后签名")
                view.showLongToast(CallManager.textConfig.paperworkSignFrontRemind + documentTypeName + CallManager.textConfig.paperworkSignBehindRemind)
            } else {
                view.showSignAlert(documentTypeName)
            }
            Just(Unit)
        } else {
            Nothing
        }
        signState.ifNothing {
            // The revoke toast is shown only when reservePattern is not 3.
            val isSign = YhyApplication.meetItem!!.reservePattern != 3
            if (isSign) {
                Logger2.instance.writeLine("签名信息被清除")
                view.showLongToast(CallManager.textConfig.signRevokeRemind)
                Just(Unit)
            } else {
                Nothing
            }
        }
    }

    /**
     * Shows the message errorMsg in a tip alert. A missing or non-string value makes the cast
     * throw.
     */
    fun onErrorMessage(content: ContentSocket) {
        val dataMap = content.data as Map<String, Any>
        val errorMsg = dataMap["errorMsg"] as String
        view.showTipAlert(errorMsg)
    }

    /**
     * Clearing the composite stops the heartbeat timer and any saveVoice request it has added.
     */
    fun stopSpeechUpload() {
        HomeActivity.disposables.clear()
        Logger2.instance.writeLine("结束--语音识别上传")
    }

    /**
     * Stores the speech-recognition mode from Features.VoiceServeFlag, then closes or refreshes
     * the conference.
     */
    fun onSpeechRecognitionChanged(content: ContentSocket) {
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会状态，不处理语音识别消息：" + YhyApplication.instance.mode)
            return
        }
        Logger2.instance.writeLine("语音识别测试111")
        val dataMap = content.data as HashMap<String, Any>
        // The mode is stored before the status 1 check, so it is updated even when the method
        // returns early below.
        YhyApplication.instance.mode = (dataMap["Features"] as JSONObject).getIntValue("VoiceServeFlag")
        Logger2.instance.writeLine("收到并发消息,语音识别状态：" + YhyApplication.instance.mode)
        if (YhyApplication.meetItem!!.status == 1) {
            Logger2.instance.writeLine("会议未开始，不处理此消息")
            return
        }
        // Mode 1 closes the conference; any other value refreshes it.
        if (YhyApplication.instance.mode == 1) {
            Logger2.instance.writeLine("语音识别测试222")
            view.closeConference()
        } else {
            Logger2.instance.writeLine("语音识别测试333")
            view.refreshConference()
        }
    }

    fun onAllBlockRemoved(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理全部屏蔽消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return
        if (HomeActivity.pageState == 7 || CallManager.orientation == 0) {
            return
        }
        Nothing.ifNothing { }
    }

    fun onBlockRemoved(content: ContentSocket) {
        if (YhyApplication.participant == null) {
            return
        }
        if (YhyApplication.meetItem == null) {
            return
        }
        if (CallManager.orientation == 3) {
            Logger2.instance.writeLine("等待入会，不处理屏蔽消息")
            return
        }
        val dataMap = content.data as HashMap<String, Any>
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId)
            return

        val mark = dataMap["mark"] as String
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark)) {
            return
        }
        if (HomeActivity.pageState == 7 || CallManager.orientation == 0) {
            return
        }
        Nothing.ifNothing { }
    }

    /**
     * Returns false for another meeting. For series 1 meetings it returns true only if the first
     * deletefiles entry's ajbs matches an entry in YhyApplication.seriesCases. All other meetings
     * return true.
     */
    fun isDeleteAllowed(dataMap: HashMap<String, Any>): Boolean {
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId) {
            return false
        }
        if (YhyApplication.meetItem!!.series == 1) {
            // Precondition: deletefiles must be a non-empty array, because entry 0 is read without
            // a size check.
            val deleteJson: JSONArray = dataMap["deletefiles"] as JSONArray
            val ajbs: String = deleteJson.getJSONObject(0).getString("ajbs")
            for (cases in YhyApplication.seriesCases) {
                if (cases.ajbs == ajbs) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Returns true only when the uploaded nodes include a material from this meeting's cases and
     * no material is still in process "underway".
     */
    fun checkMaterialUploaded(dataMap: HashMap<String, Any>): Boolean {
        if (YhyApplication.meetItem == null) {
            return false
        }
        val meetingNo = dataMap["reserveId"] as String
        if (meetingNo != YhyApplication.participant!!.reserveId) {
            return false
        }
        // nodes is converted to text and parsed again so fastjson can bind it to typed TreeNode
        // objects.
        val uploadJson = JSON.parseArray(dataMap["nodes"].toString())
        val serializedJson = uploadJson.toJSONString()

        val treeNodes: List<TreeNode<*>> = JSON.parseArray(serializedJson, TreeNode::class.java)
        // Only nodes of type "1" are kept. Each kept node's data is parsed as a Material.
        val documents = treeNodes.filter { item ->  //需要是正卷的才能展示
            item.type == "1"
        }.toList()
        val materials = ArrayList<Material>()
        documents.forEach { node ->
            materials.add(JSON.parseObject(node.data.toString(), Material::class.java))
        }
        val meetItem = YhyApplication.meetItem!!
        val allCases = arrayListOf<String>()
        // The candidate cases are every series ajbs plus the meeting's own ajbs, and each
        // material's ajbh is looked up in that list.
        allCases.addAll(YhyApplication.seriesCases.map { per -> per.ajbs })
        allCases.add(meetItem.ajbs)
        val seriesCases: Material? = materials.find { next -> allCases.contains(next.ajbh) }
        if (seriesCases == null) {
            //找不到属于本庭审案件的材料,那就不处理
            return false
        }
        // For example, with two matching materials whose process values are "done" and "underway",
        // the result is false; with none marked "underway", it is true.
        val materialProcess: Material? = materials.find { next -> next.process == "underway" }
        return materialProcess == null
    }


}
