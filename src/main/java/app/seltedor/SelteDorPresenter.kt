/*
 * Fetches the online participants and the advertisement positions together, and turns either
 * failure into an empty object. It then builds the judge and clerk names for the view and loads
 * the first enabled advertisement page. The participant list comes from the response when its code
 * is 200, and from YhyApplication.meetItem otherwise. loadSelteDorData and formatClerkNames read
 * meetItem with !!, so it must be set before they run.
 */
package app.seltedor

import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.selteDor.SelteDorFragment
import com.zennotec.moudle.meet.Participant
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SelteDorPresenter : BasePresenter<SelteDorFragment>(){

    /**
     * Clerks are participants with titleGroup 1 or 5, each shown as the decrypted name followed by
     * the title in parentheses. Under tribunalUsage 1000 the fixed entry "法官助理小智" is added at the
     * end.
     */
    fun formatClerkNames(clerk:List<Participant>):List<String>{
        val meetItem = YhyApplication.meetItem!!
        return if(meetItem.tribunalUsage == 1000) {
            clerk.filter {  row ->
                row.titleGroup==1||row.titleGroup==5
            }.sortedWith(ParticipantTitleComparator()).asSequence().map {
                "${Tools.decrypt2(it.name)}(${it.title})"
            }.toList().toMutableList().also {
                it.add("法官助理小智")
            }
        }else clerk.filter {row ->
            row.titleGroup==1||row.titleGroup==5
        }.sortedWith(ParticipantTitleFallbackComparator()).asSequence().map {
            "${Tools.decrypt2(it.name)}(${it.title})"
        }.toList()
    }

    /**
     * Judges are those with titleGroup 0 or 2, minus any with titleNumber "100". For example,
     * groups [0, 2, 1] with numbers ["1", "100", "2"] leave only the first.
     */
    fun formatJudgeNames( participantList: List<Participant>):List<String>{
        return participantList.filter{row ->
            row.titleGroup==0||row.titleGroup==2
        }.filter {
            it.titleNumber!="100"
        }.sortedWith(ParticipantTitleNumberComparator()).asSequence().map {
            "${Tools.decrypt2(it.name)}(${it.title})"
        }.toList()
    }


    fun loadSelteDorData() {
        // Under reservePattern 3 the request is skipped; this empty object has no "code", so
        // onSuccess uses meetItem.participants.
        var  observable1:Observable<JSONObject> =Observable.just(JSONObject())
        val meetItem = YhyApplication.meetItem!!

        if (meetItem.reservePattern != 3) {
            observable1 = MeetingApi
                .getLinePerson(YhyApplication.meetItem!!.reserveId)
                .onErrorReturnItem(JSONObject())
        }
        // zip waits for one item from each source. Because each error becomes an empty object, one
        // failed request still lets the other's data through.
        val zip = Observable.zip(
            observable1,
           MeetingApi
                .getAdvertise(YhyApplication.meetItem!!.reserveType)
                .onErrorReturnItem(JSONObject())
            ,
            ResponseMerger()
        )
        zip.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DownloadObserver<JSONObject>() {

                // Shows the loading overlay when the subscription starts; onFinish hides it.
                override fun onStart(d: Disposable) {
                    super.onStart(d)
                    view.showBaseLoading(false)
                }

                override fun onSuccess(t: JSONObject) {
                    super.onSuccess(t)
                    val it = t
                    //参加人员
                    val onLinePerson = it.getJSONObject("onLinePerson")

                    // A missing code, a code other than 200, or the empty error object all fall
                    // back to the meeting's stored participants.
                    if (onLinePerson.containsKey("code") && onLinePerson.getIntValue("code") == 200) {

                        val data = onLinePerson.getJSONObject("data")
                        val participantList = data.getJSONArray("participantList")
                        val list: List<Participant> = JSON.parseArray(participantList.toString(), Participant::class.java)
                        view.bindCourtEndInfo(
                            formatJudgeNames(list),
                            formatClerkNames(list)
                        )

                    } else {
                        view.bindCourtEndInfo(
                            formatJudgeNames(YhyApplication.meetItem!!.participants),
                            formatClerkNames(YhyApplication.meetItem!!.participants)
                        )
                    }
                    val advince =it.getJSONObject("advince")

                    if (advince.containsKey("code") && advince.getIntValue("code") == 200) {
                        val advision = advince.getJSONObject("data")
                        val positions2 = advision.getJSONArray("positions")

                        // Takes the first position whose "enabled" is 1; if there is none, no page
                        // is loaded.
                        val firstOUrL=positions2.map { it as JSONObject }.find { th ->
                            th.getIntValue("enabled") == 1
                        }

                        if (firstOUrL!=null) {
                            val key = firstOUrL.getString("key")
                            val url = firstOUrL.getString("url")
                            val id = firstOUrL.getString("id")
                            view.loadWebPage(url,id,key)
                        }
                    }
                }
                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }
            })
    }


}
