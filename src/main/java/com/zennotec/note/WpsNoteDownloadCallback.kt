/*
 * Handles the wpsViewNext response. A 200 code carries a URL in "data", whose body is fetched on
 * the io scheduler, passed through downloadWpsNoteFile and delivered on the main thread to a
 * presenter-owned NoteDownloadCallback. Other codes show the server "msg", a response without
 * "code" shows netFailRemind, and request errors show serviceErrRemind. The "wps_bl.pdf" file is
 * separate from the bl.pdf cache, so the two flows do not delete each other's file.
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

/**
 * Same two-step flow as BlNoteDownloadCallback, but the URL comes from wpsViewNext and the
 * file is the WPS cache file.
 */
class WpsNoteDownloadCallback(
      val file: File,
      val presenter: NoteListPresenter,
      val recordType: String,
      val typeName: String
) : DownloadObserver<JSONObject>() {
          override fun onFailure(e: Throwable?) {
            super.onFailure(e)
            (presenter.view as NoteListFragment).showToast(VideoTools.textConfig.serviceErrRemind)
        }

        /**
         * The stale WPS PDF is deleted when the subscription starts, so a failed fetch cannot
         * leave an older file to be opened.
         */
        override fun onStart(d: Disposable?) {
            super.onStart(d)
            if (file.exists()){
                file.delete()
            }
        }

        override fun onSuccess(responseJson: JSONObject) {
            super.onSuccess(responseJson)
            if (responseJson.containsKey("code")){
                val code = responseJson.getIntValue("code")
                if (code == 200){
                    // NoteDownloadCallback is created first because downloadWpsNoteFile needs it
                    // inside map, and the same instance then receives the result.
                    val noteDownLoad = presenter.NoteDownloadCallback(
                        file,
                        recordType,typeName
                    )
                    val noteUrl = responseJson.getString("data")
                    MeetingApi.downloadNotes(noteUrl).map { it ->
                        downloadWpsNoteFile(noteDownLoad,file, it)
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(noteDownLoad)
                }else{
                    // A non-200 code dismisses the overlay here, because no download callback will
                    // run to do it.
                    dismissBaseLoading()
                    (presenter.view as NoteListFragment).showToast(responseJson.getString("msg"))
                }
            }else{
                dismissBaseLoading()
                (presenter.view as NoteListFragment).showToast(VideoTools.textConfig.netFailRemind)
            }
        }

    companion object {
            /**
             * Executes on the io scheduler inside map: it gives writeResponse the body, the WPS
             * file and a new JSONObject, then returns that object as the emitted value.
             */
            fun downloadWpsNoteFile(
                  noteDownLoad: NoteListPresenter.NoteDownloadCallback,
                  wpsNoteFile: File,
                  it: ResponseBody,
            ) = JSONObject().apply { noteDownLoad.writeResponse(it, wpsNoteFile, this) }
        }
    }
