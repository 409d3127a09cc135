/*
 * Second stage of a PDF download, fed with the response of the download-URL request that
 * downloadBlNote makes. On code 200 it fetches the URL in "data" and passes the body through
 * downloadNoteFile into a presenter-owned NoteDownloadCallback, which opens the file or reports it
 * blank. Any other code shows the server "msg". A response without "code" shows netFailRemind, and
 * request errors show serviceErrRemind.
 */
package com.zennotec.note

import app.conference.VideoTools
import app.net.DownloadObserver
import app.meeting.api.MeetingApi
import com.alibaba.fastjson.JSONObject
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File

class BlNoteDownloadCallback(
    val file: File,
    val presenter: NoteListPresenter,
    val recordType: String,
    val typeName: String
) :
    DownloadObserver<JSONObject>() {
    override fun onFailure(e: Throwable?) {
        super.onFailure(e)
        (presenter.view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
    }

    /**
     * Removes the previous cached PDF when the subscription starts, so a file left by an earlier
     * download is not reused if this one fails.
     */
    override fun onStart(d: Disposable?) {
        super.onStart(d)
        if (file.exists()) {
            file.delete()
        }
    }

    override fun onSuccess(responseJson: JSONObject) {
        super.onSuccess(responseJson)
        if (responseJson.containsKey("code")) {
            val code = responseJson.getIntValue("code")
            if (code == 200) {
                // The inner callback is built before the request because downloadNoteFile needs it
                // to handle the response body, and it also receives the final result.
                val noteDownLoad =  presenter.NoteDownloadCallback(
                    file,
                    recordType,typeName
                )
                val noteUrl = responseJson.getString("data")
                // The body is mapped on the io scheduler and the result is delivered on the main
                // thread, where NoteDownloadCallback touches the fragment.
                MeetingApi.downloadNotes(noteUrl).map { it ->
                    downloadNoteFile(noteDownLoad,file, it)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(noteDownLoad)
            } else {
                dismissBaseLoading()
                (presenter.view as NoteListFragment).showToast(responseJson.getString("msg"))
            }
        } else {
            dismissBaseLoading()
            (presenter.view as NoteListFragment).showToast(VideoTools.textConfig.netFailRemind)
        }
    }

    companion object {
        /**
         * Runs inside map on the io scheduler: a fresh JSONObject is handed to writeResponse
         * together with the body and target file, then emitted to the callback's onSuccess.
         */
        fun downloadNoteFile(
            noteDownLoad: NoteListPresenter.NoteDownloadCallback,
            noteFile: File,
            it: ResponseBody,
        ) = JSONObject().apply { noteDownLoad.writeResponse(it, noteFile, this) }
    }
}
