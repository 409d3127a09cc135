/*
 * Presenter for FddNoteSignFragment that fetches the signature page and leaves it when the
 * signature status says so. fetchSignTemplate sends court, group, member and type 1 to
 * MeetingApi.getSignaturePage and shows a loading view when the request starts. On success it
 * passes data.url to the view's loadPage; on failure it shows a toast and calls onBackEvent.
 * onSignStatusChanged reacts to socket messages and sends the view back unless the message is
 * ignored.
 */
package app.note.sign

import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.note.sign.fdd.FddNoteSignFragment
import com.zennotec.yhy.ys.R
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import io.reactivex.disposables.Disposable
import java.util.HashMap

class FddSignPresenter : BasePresenter<FddNoteSignFragment>() {

    fun fetchSignTemplate() {
        MeetingApi.getSignaturePage(
            JSONObject().apply {
                // The ?. calls put null values when meetItem or participant is unset, so nothing
                // throws here, unlike the !! in onSignStatusChanged.
                put("court", YhyApplication.meetItem?.jbfy)
                put("groupId", YhyApplication.participant?.reserveId)
                put("memberId", YhyApplication.participant?.id)
                put("type", 1)
            }
        ).subscribe(object : DownloadObserver<JSONObject>() {

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                // Loading is dismissed on both the failure and success paths, so the indicator
                // does not stay up.
                dismissBaseLoading()
                view.showToast("获取签名模板失败")
                view.onBackEvent()
            }

            override fun onStart(disposable: Disposable?) {
                super.onStart(disposable)
                view.showBaseLoading(false, R.color.white)
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                dismissBaseLoading()
                val code = responseJson.getInteger("code")
                // A missing code and any code other than 200 take the same failure path: toast,
                // then back.
                if (code == null || code != 200) {
                    view.showToast("获取签名模板失败")
                    view.onBackEvent()
                    return
                }
                // Once code is 200, data.url is expected to be present.
                val url = responseJson.getJSONObject("data").getString("url")
                view.loadPage(url)
            }
        })
    }

    /**
     * 视频会议签章提交状态变更回调处理
     */
    fun onSignStatusChanged(content: ContentSocket) {
        // 会议模式为3且参会人分组为7时忽略
        if (YhyApplication.meetItem!!.reservePattern == 3 &&
            YhyApplication.participant!!.titleGroup == 7) {
            return
        }
        // This is an unchecked cast; data that is not a HashMap makes it throw.
        val signatureStatusMap = content.data as HashMap<String, Any>
        // 如果不是本次会议的签章状态变更，则忽略
        if (signatureStatusMap["reserveId"] as String != YhyApplication.participant!!.reserveId) {
            // A message whose reserveId differs from the participant's reserveId returns here.
            return
        }

        // 如果是已签名的，则忽略
        if (signatureStatusMap["signatrueState"] as Boolean) {
            // Only a false signatrueState reaches onBackEvent. The key must match this spelling
            // exactly, and a missing key makes the Boolean cast throw.
            return
        }
        // 其他情况，退出笔录签字
        view.onBackEvent()

    }
}
