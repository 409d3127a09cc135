package com.zennotec

import android.text.TextUtils
import app.net.DownloadObserver
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.meet.MeetItem
import com.zennotec.moudle.meet.Participant
import app.common.json.JsonParser

class MeetListCallback : DownloadObserver<JSONObject>() {

        public override fun onSuccess(responseJson: JSONObject) {
            super.onSuccess(responseJson)
            if (responseJson.getIntValue("code") == 200) {
                val dataObject = responseJson.getJSONObject("data").getJSONArray("reserveList")
                // Only the first reservation in reserveList is read; an empty list is ignored.
                if (dataObject.isEmpty()) return
                val item: MeetItem? = JsonParser.parseObject(dataObject.get(0).toString(), MeetItem::class.java)
                if (item != null) {
                    // If YhyApplication.meetItem is null, there is no meeting to update and the
                    // response is ignored.
                    if (YhyApplication.meetItem == null) return
                    YhyApplication.meetItem?.participants = item.participants
                    var participantList = YhyApplication.meetItem?.participants


                    var newMeet: ArrayList<Participant> = ArrayList()
                    for (it: Participant in participantList!!) {
                        // Keeps only participants with a non-empty mark that differs from
                        // YhyApplication.meetingNo (the user's own mark).
                        if ((it.mark != YhyApplication.meetingNo) && !TextUtils.isEmpty(it.mark)) {
                            newMeet.add(it)
                        }
                    }
                    var markList = newMeet.map {
                        Tools.decrypt2(it.mark)
                    }
                    val clerkList = YhyApplication.meetItem?.clerk!!.map {
                        Tools.decrypt2(it.juryMark)
                    }

                    // Cleared first so the set holds only this response's accounts; marks that
                    // fail to decrypt go in unchanged.
                    HomeActivity.accountSet.clear()
                    HomeActivity.accountSet.addAll(markList)
                    HomeActivity.accountSet.addAll(clerkList)
                }
            }
        }
    }
