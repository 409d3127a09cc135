/*
 * Builds and uploads a signature for the current meeting and reacts to signature events, driving
 * NoteSignFragment as its view. onSignClick checks the meeting status and that something was drawn
 * before asking for confirmation. Confirming calls uploadSignature, which saves the board to a
 * cache PNG, Base64-encodes it and sends it with the parameters from generateSignPaerams. Every
 * step reads the shared YhyApplication.meetItem and participant, which must be set before the page
 * opens, and a successful upload or a matching socket event ends in the view's onBackEvent.
 */
package com.zennotec.note.sign

import android.graphics.Bitmap
import android.util.Base64
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.ui.mvp.fragment.BasePresenter
import app.net.DownloadObserver
import app.file.FileHelper
import app.meeting.api.MeetingApi
import app.conference.otherwise
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.yhy.ys.R
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.HashMap

class NoteSignPresenter : BasePresenter<NoteSignFragment>() {
    /**
     * Called from setupListeners each time the view is created; for reserve pattern 3 it fires the
     * recordSignature request without observing its result.
     */
    fun recordSignatureIfNeeded() {
        if (YhyApplication.meetItem!!.reservePattern == 3) {
            MeetingApi.signOrViewEvidence("recordSignature").subscribe()
        }
    }

    /**
     * Collects the meeting fields, the current participant as currentMember and the clerk list as
     * managerIds; the phone and juryMark values pass through Tools.decrypt2 before they are sent.
     */
    fun generateSignPaerams(): JSONObject = JSONObject().apply {
        put("reserveId", YhyApplication.meetItem!!.reserveId)
        // groupId carries the same value as reserveId.
        put("groupId", YhyApplication.meetItem!!.reserveId)

        // Reserve pattern 3 sends ajbh as the case number, any other pattern sends ajbs
        when (YhyApplication.meetItem?.reservePattern == 3) {
            true -> Just(put("ajbh", YhyApplication.meetItem!!.ajbh))
            false -> Nothing
        }.otherwise {
            put("ajbh", YhyApplication.meetItem!!.ajbs)
        }
        // The later put("type", "1") replaces this value, so the request always sends type "1";
        // the document type still goes out under documentType.
        put("type", view.documentType)

        put("jbfy", YhyApplication.meetItem!!.jbfy)
        put("type", "1")
        put("deviceType", "2")
        put("documentType", view.documentType)
        put("reservePattern", YhyApplication.meetItem?.reservePattern)
        put("reserveType", YhyApplication.meetItem!!.reserveType)
        put("source", YhyApplication.meetItem!!.source)

        val member = JSONObject().apply {
            put("id", Tools.decrypt2(YhyApplication.participant!!.phone))
            put("participantId", YhyApplication.participant!!.id)
            put("mark", YhyApplication.participant!!.mark)
            put("name", YhyApplication.participant!!.name)
            put("title", YhyApplication.participant!!.title)
            // signatureOrder is added only when participantOrder is non-null.
            YhyApplication.participant!!.participantOrder?.let {
                put("signatureOrder", it.toInt())
            }
        }
        put("currentMember", member)

        // Holds one decrypted juryMark per clerk, in clerk order; an empty clerk list sends an
        // empty array.
        put("managerIds", JSONArray().apply {
            YhyApplication.meetItem!!.clerk.forEach { clert ->
                add(Tools.decrypt2(clert.juryMark))
            }
        })
    }


    fun uploadSignature() {
        // The file name is the current time in milliseconds, so each upload writes a new cache
        // file.
        val bitmap = view.getSignBitmap(FileHelper.instance.getCacheFile("sign", "${Date().time}.png"))
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imageBytes = baos.toByteArray()

        val params = generateSignPaerams()

        // Flag 2 is Base64.NO_WRAP, so the encoded image is a single string with no line breaks.
        val image64 = Base64.encodeToString(imageBytes, 2)
        uploadSignImage(params, image64, view.documentType)
    }

    fun handleSignResult(content: ContentSocket) {
        // With reserve pattern 3 and titleGroup 7, these events are ignored completely.
        if (YhyApplication.meetItem!!.reservePattern == 3 && YhyApplication.participant!!.titleGroup == 7) {
            return
        }
        val data = content.data as HashMap<String, Any?>
        // Goes back only when the event's reserveId matches this participant's and signatrueState
        // is false.
        if (data["reserveId"] as String == YhyApplication.participant!!.reserveId && !(data["signatrueState"] as Boolean)) {
            view.onBackEvent()
        }
    }

    fun onSignClick() {
        // Submitting a signature is not allowed once the court session is closed
        if (YhyApplication.meetItem!!.status == 3) {
            view.showToast(VideoTools.textConfig.courtClosedNoOperateRemind)
            view.onBackEvent()
            return
        }
        if (!view.hasSignature()) {
            view.showSignNullWarning()
            return
        }
        view.showSignAlert()
    }


    fun uploadSignImage(params: JSONObject, image64: String, uploadType: String) {
        // onStart shows the loading overlay, and both onFailure and onSuccess dismiss it. Only a
        // response code of 200 counts as success and returns to the note list; any other code, or
        // a failure, shows signFailRemind and keeps the page open so the user can retry.
        MeetingApi.uploadSignatureImage(params, image64, uploadType).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                dismissBaseLoading()
                view.showToast(VideoTools.textConfig.signFailRemind)
            }

            override fun onStart(d: Disposable?) {
                super.onStart(d)
                view.showBaseLoading(false, R.color.white)
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                dismissBaseLoading()
                if (responseJson.getIntValue("code") == 200) {
                    view.showToast(VideoTools.textConfig.signSuccessRemind)
                    view.onBackEvent()
                } else {
                    view.showToast(VideoTools.textConfig.signFailRemind)
                }
            }
        })
    }
}
