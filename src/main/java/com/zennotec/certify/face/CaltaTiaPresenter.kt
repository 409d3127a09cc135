/*
 * Runs face verification for the current participant. beginCertify uploads the face image with
 * name and ID number through MeetingApi.caltaTia and decides a pass from the reply. It reports the
 * outcome over the socket and then moves on to the Valvirex conference. When the meeting's
 * reservePattern is 3, the outcome is also posted by certifyBack to caltaTiaResult, whose
 * completion also joins the conference. All input is read from the shared
 * YhyApplication.participant and meetItem.
 */
package com.zennotec.certify.face

import androidx.fragment.app.Fragment
import app.conference.Just
import app.conference.Nothing
import app.conference.whatever
import app.meeting.api.MeetingApi
import app.log.Logger2
import app.net.DownloadObserver
import app.net.ProgressListener
import app.ui.mvp.fragment.BasePresenter
import app.caltatia.CaltaTiaFragment
import f.i.y0.callcontrol.CallStateListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.SocketModel
import com.zennotec.yhy.ys.R
import io.reactivex.disposables.Disposable
import java.io.File

class CaltaTiaPresenter : BasePresenter<CaltaTiaFragment>() {

    /**
     * onCallFail is treated as an invalid meeting number. It drops the socket, shows a toast and
     * ends the meeting.
     */
    private val callListener = object : CallStateListener {
        // A connected call needs no further handling here.
        override fun onCallSuccess() {}

        override fun onCallFail() {
            SocketData.instance.disconnect()
            view.showToast("号码无效")
            view.finishMeeting()
        }
    }

    fun beginCertify(file: File) {
        val params = JSONObject()
        // Name and IdCardNumber are sent as held on participant, without the decrypt2 step used
        // for the socket message's mark.
        params["Name"] = YhyApplication.participant?.name
        params["Suffix"] = "jpeg"
        params["IdCardNumber"] = YhyApplication.participant?.idNumber

        // The image size in bytes is logged before upload.
        Logger2.getInstance().writeLine("当前人脸图片大小是：${file.length()}")

        // Written by onSuccess or onFailure and read in onFinish. It is false unless a successful
        // reply reports a pass.
        var result: Boolean = false

        MeetingApi.caltaTia(object : ProgressListener {
            override fun onProgress(total: Long, progress: Long) {}
        }, file, params)
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(d: Disposable?) {
                    super.onStart(d)
                    (view as Fragment).showBaseLoading(false, R.color.white)
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    dismissBaseLoading()
                    // A pass needs both code 200 and data.verifyStatus 1. For example, code 200
                    // with verifyStatus 2 gives false, and so does code 500.
                    if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                        val data = responseJson.getJSONObject("data");
                        val verifyStatus = data.getIntValue("verifyStatus");
                        result = verifyStatus == 1
                    } else {
                        result = false
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    result = false
                    dismissBaseLoading()
                }

                override fun onFinish() {
                    super.onFinish()
                    // The socket message goes out first. The reservePattern check then wraps the
                    // certifyBack call in Just for pattern 3, or yields Nothing for other
                    // patterns, and the whatever block joins the conference.
                    sendFaceVerificationSocket(result)
                    when (YhyApplication.meetItem!!.reservePattern == 3) {
                        true -> {
                            Just(certifyBack(result))
                        }
                        false -> {
                            Nothing
                        }
                    }.whatever {
                        joinValvirexConference()
                    }
                }
            })

    }

    /**
     * Builds {reserveId, ajbh, jbfy, participant: {participantId, code}} and posts it to
     * caltaTiaResult. When that request finishes, the conference is joined.
     */
    fun certifyBack(result: Boolean) {
        val params = JSONObject()
        params["reserveId"] = YhyApplication.meetItem?.reserveId
        // Pattern 3 puts meetItem.ajbh under the key "ajbh". The whatever block writes ajbs under
        // the same key.
        when (YhyApplication.meetItem?.reservePattern == 3) {
            true -> {
                Just(params.put("ajbh", YhyApplication.meetItem?.ajbh))
            }
            false -> {
                Nothing
            }
        }.whatever {
            params.put("ajbh", YhyApplication.meetItem?.ajbs)
        }
        params["jbfy"] = YhyApplication.meetItem?.jbfy
        val participant = JSONObject()
        participant["participantId"] = YhyApplication.participant?.id
        // The Just branch puts code 1 for a pass. The whatever block writes code 0 under the same
        // key.
        when (result) {
            true -> {
                Just(participant.put("code", 1))
            }
            false -> {
                Nothing
            }
        }.whatever {
            participant.put("code", 0)
        }
        params["participant"] = participant
        MeetingApi.caltaTiaResult(params.toString())
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onFinish() {
                    super.onFinish()
                    joinValvirexConference()
                }
            })
    }

    fun joinValvirexConference() {
        // A check started from the temp-close screen (pageState 7) returns there instead of joining.
        if (CaltaTiaFragment.lastPageState == 7) {
            view.backToHome()
        } else {
            // valvirexMeta must be non-null or this throws. The password is passed on as stored.
            val meetingNumber = YhyApplication.meetItem?.valvirexMeta!!.valvirexNumber
            val encryptPass = YhyApplication.meetItem?.valvirexMeta!!.valvirexPassword
            view.startConference(meetingNumber, encryptPass, callListener)
        }
    }

    /**
     * Sends a FACE_VERIFICATION message addressed with HomeActivity.accountSet. It carries
     * reserveId, the decrypted mark and the boolean result. A null participant or mark throws
     * before anything is sent.
     */
    fun sendFaceVerificationSocket(result: Boolean) {
        val contentSocket = ContentSocket()
        contentSocket.type = "FACE_VERIFICATION"
        val data = contentSocket.data
        data["reserveId"] = YhyApplication.participant?.reserveId
        data["mark"] = Tools.decrypt2(YhyApplication.participant?.mark!!)
        data["result"] = result
        val sendData = SocketModel(HomeActivity.accountSet, contentSocket)
        // The SocketModel is serialized to a JSON string with fastjson before it is sent.
        SocketData.instance.sendMessage(JSON.toJSONString(sendData))
    }
}
