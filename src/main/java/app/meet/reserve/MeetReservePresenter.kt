/*
 * Loads a user's meeting reservations, meeting passwords and series cases through MeetingApi for
 * MeetFragment, and passes each result to the view. loadMeets first fetches the server time. It
 * then flatMaps into the list request, whose startTime comes from that time. The parsed list is
 * reordered by sortMeetsByStatus and MeetItemComparator before it reaches the view. Each request's
 * DownloadObserver drives the view's loading indicator and toasts, and the failure paths still
 * call the view. buildPlaybackUrl assembles a playback link from the app config, the view's path
 * and the authorization header token.
 */
package app.meet.reserve

import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.meet.MeetFragment
import com.zennotec.moudle.meet.MeetItem
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.Date

class MeetReservePresenter : BasePresenter<MeetFragment>() {

    /**
     * This is the second step of loadMeets. It takes serverTime from the data of a 200 response
     * and otherwise uses the device clock, so the list request is still made when the time call
     * returns an error code.
     */
    private fun requestWithServerTime(responseJson: JSONObject): Observable<JSONObject> {
        val serverTime = if (responseJson.getIntValue("code") == 200) {
            responseJson.getJSONObject("data").getLongValue("serverTime")
        } else {
            Date().time
        }

        return MeetingApi.getMeetingList(buildMeetParams(serverTime))
    }

    /**
     * startTime is sent as the decimal string of epoch milliseconds. meetingNo must be non-null or
     * the !! throws.
     */
    fun buildMeetParams(time: Long): JSONObject {
        return JSONObject().apply {
            put("mark", YhyApplication.meetingNo!!)
            put("reserveType", "")
            put("startTime", time.toString())
            put("endTime", "")
            put("clientType", "2")
            put("idNumber", YhyApplication.meetingName)
        }
    }

    /**
     * Both the failure path and the success path end in view.joinMeet. On a network failure or a
     * non-200 code the password passed is empty, so the meeting is joined without one.
     */
    fun loadPassword(reserveId: String) {
        MeetingApi.getMeetingPassword(reserveId).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFailure(throwable: Throwable) {
                dismissBaseLoading()
                view.joinMeet(reserveId, "")
            }

            override fun onStart(disposable: Disposable) {
                view.showBaseLoading(true)
            }

            override fun onSuccess(responseJson: JSONObject) {
                dismissBaseLoading()
                var password = ""
                if (responseJson.getIntValue("code") == 200) {
                    val dataObject = responseJson.getJSONObject("data")
                    password = dataObject.getString("ValvirexPassword")
                }

                view.joinMeet(reserveId, password)
            }
        })
    }

    // Groups the meets by status in a fixed order, each group sorted by start time
    fun sortMeetsByStatus(list: List<MeetItem>): List<MeetItem> {

        // Only statuses 2, 5, 6, 1 and 3 are kept, grouped in that order. An item with any other
        // status does not appear in the returned list.
        val unStartMeets = list.filter {
            it.status == 2
        }.sortedWith(MeetItemComparator())

        val verifyMeets = list.filter {
            it.status == 5
        }.sortedWith(MeetItemComparator())

        // Statuses 6 and 1 share one group. Because the comparator orders different statuses in
        // descending order, every status-6 item comes before every status-1 item here, whatever
        // their times.
        val approveMeets = list.filter {
            it.status == 6 || it.status == 1
        }.sortedWith(MeetItemComparator())

        val finishedMeets = list.filter {
            it.status == 3
        }.sortedWith(MeetItemComparator())

        // The order of these addAll calls sets the display order. For example, items with statuses
        // [3, 2, 1, 6] come out as [2, 6, 1, 3].
        return ArrayList<MeetItem>().apply {
            addAll(unStartMeets)
            addAll(verifyMeets)
            addAll(approveMeets)
            addAll(finishedMeets)
        }
    }

    fun loadMeets() {
        // Because the server-time request and the list request form one chain, an error in either
        // one reaches the same onFailure.
        MeetingApi.getZeroTime()
                .flatMap { requestWithServerTime(it) }
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)

                        // The no-argument updateMeets is called on every failure path and also
                        // when reserveList is absent. The missing-list case is the only one that
                        // shows no toast.
                        view.updateMeets()
                        view.showToast(YhyApplication.instance.getString(R.string.meets_load_fail))
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        if (responseJson.containsKey("code")
                                && responseJson.getIntValue("code") == 200) {
                            val dataObject = responseJson.getJSONObject("data")
                            // A 200 response without reserveList is treated as an empty result.
                            if (dataObject.containsKey("reserveList")) {
                                val meets = JSON.parseArray(
                                        dataObject.getJSONArray("reserveList").toJSONString(),
                                        MeetItem::class.java)
                                // 首先按照状态排序，状态相同的，按照时间先后顺序进行排列。
                                view.updateMeets(sortMeetsByStatus(meets))
                            } else {
                                view.updateMeets()
                            }
                        } else {
                            view.showToast(YhyApplication.instance.getString(R.string.meets_load_fail))
                            view.updateMeets()
                        }
                    }
                })
    }

    // 获取系列案件列表
    fun loadSeriesCases(reserveId: String) {
        // The meetingNo!! throws if it is unset, as in buildMeetParams. The loading indicator is
        // shown in onStart and dismissed in onFinish rather than in the success or failure branch.
        MeetingApi.loadSeriesCase(false, reserveId, YhyApplication.meetingNo!!, YhyApplication.meetingName)
                .subscribe(object : DownloadObserver<JSONObject>() {

                    override fun onStart(disposable: Disposable) {
                        super.onStart(disposable)
                        view.showBaseLoading(false)
                    }

                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        if (responseJson.containsKey("code")
                                && responseJson.getIntValue("code") == 200) {
                            // Here data is read as a JSON array, unlike in loadMeets, where data
                            // is an object holding reserveList.
                            val seriesCases = JSON.parseArray(
                                    responseJson.getJSONArray("data").toJSONString(),
                                    SeriesCases::class.java) as ArrayList<SeriesCases>
                            view.showSeries(seriesCases)
                        } else {
                            view.showToast("数据加载失败")
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                        view.showToast("数据加载失败，网络错误")
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissBaseLoading()
                    }
                })
    }

    // 拼接回放链接
    fun buildPlaybackUrl(): String {
        // The token is the second space-separated word of the header value: "Bearer abc123" gives
        // "abc123". A header value with no space makes [1] throw.
        val token = MeetingApi.getHeader2(MeetingApi.authorizationHeader).split(" ")[1]
        // The mark and name values are encrypted with encrypt2 and then URL-encoded, idNumber is
        // only URL-encoded, and the token is appended as it is.
        return Tools.decrypt2(YhyApplication.instance.config.vodUrl) +
                view.mobileUrlPath +
                "?clientType=2&mark=" +
                URLEncoder.encode(Tools.encrypt2(YhyApplication.hostName), "UTF-8") + // hostName holds the plain phone (account login)
                "&name=" + URLEncoder.encode(Tools.encrypt2(YhyApplication.roomId), "UTF-8") + // roomId holds the account name (account login)
                "&reserveType=1&idNumber=" +
                URLEncoder.encode(YhyApplication.meetingName, "UTF-8") +
                "&token=" + token
    }

    /**
     * Sorts by status in descending order and, within the same status, by startTime in ascending
     * order. For statuses 6 and 1, compare returns 1 - 6 = -5, so the status-6 item sorts first.
     */
    class MeetItemComparator : Comparator<MeetItem> {
        override fun compare(m1: MeetItem, m2: MeetItem): Int {
            if (m1.status == m2.status) {
                if (m1.startTime.time > m2.startTime.time) {
                    return 1
                } else if (m1.startTime.time < m2.startTime.time) {
                    return -1
                }
                return 0
            }
            return m2.status - m1.status
        }
    }
}
