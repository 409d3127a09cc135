/*
 * Loads the meeting's file tree from MeetingApi, drives the MaterialFileLeft view with the result,
 * and reloads it when socket events concern the current reserve. loadTreeFiles shows a loading
 * dialog on start, dismisses it on finish, and parses the JSON into TreeNode objects whose
 * non-null data become Material. It reports the success, empty and error states through the view.
 * The refreshOn methods filter incoming event maps by reserveId and call view.reloadFiles, which
 * leads back into loadTreeFiles. All identifiers come from YhyApplication's meetItem and
 * participant, which must be non-null.
 */
package com.zennotec.material.left.file

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.material.left.MaterialLeftBasePresenter
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.socket.ContentSocket

import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.or
import app.meeting.api.MeetingApi
import app.net.DownloadObserver

import io.reactivex.disposables.Disposable

class MaterialFileLeftPresenter : MaterialLeftBasePresenter<MaterialFileLeft>() {
    /**
     * ajbs goes into the request and is passed back to onNodesLoaded, where it marks which nodes
     * become roots.
     */
    override fun loadTreeFiles(ajbs: String, source: String) {
        val reserveId = YhyApplication.meetItem!!.reserveId
        val jbfy = YhyApplication.meetItem!!.jbfy
        val ajuuid = YhyApplication.meetItem!!.caseId
        val dsfBh = YhyApplication.participant!!.dsfBh
        val reservePattern = YhyApplication.meetItem!!.reservePattern
        // The identifiers are read on each call, so a reload picks up the current meetItem and
        // participant.
        MeetingApi.getTestimonyTreeFiles(YhyApplication.participant!!.id, reserveId, ajbs, source, jbfy, ajuuid, dsfBh, reservePattern)
                .subscribe(object : DownloadObserver<JSONObject>() {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view.onTitleChanged(VideoTools.textConfig.netFailRemind)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissBaseLoading()
                    }

                    // The cast requires the view to be a Fragment.
                    override fun onStart(d: Disposable) {
                        super.onStart(d)
                        (view as Fragment).showBaseLoading()
                    }
                    override fun onSuccess(responseJson: JSONObject) {
                        super.onSuccess(responseJson)
                        // A missing code key is treated the same as a code other than 200.
                        if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                            val data = responseJson.getJSONArray("data")
                            if (data.size > 0) {
                                val projectList = ArrayList<TreeNode<*>>()
                                // Each node's data is first parsed generically, then turned back
                                // into a JSON string and parsed again as Material, so the tree
                                // holds typed materials; nodes with null data are kept as they
                                // are.
                                val project = JSON.parseArray<TreeNode<*>>(data.toJSONString(), TreeNode::class.java)
                                for (item in project) {
                                    if (item.data == null) {
                                        projectList.add(item)
                                    } else {
                                        (item as TreeNode<Any>).data = JSON.parseObject(item.data.toString(), Material::class.java)
                                        projectList.add(item)
                                    }
                                }
                                // Hides the empty-data panel before the nodes arrive;
                                // onNodesLoaded then reruns the search filter, which may show the
                                // panel again.
                                view.onRefresh()
                                view.onNodesLoaded(ajbs, projectList)
                            } else {
                                // An empty data array shows the fixed no-data text and does not
                                // pass a list to the view.
                                view.onTitleChanged("暂无数据")
                            }
                        } else {
                            view.onTitleChanged(VideoTools.textConfig.serviceErrRemind)
                            YhyApplication.meetItem?.let {
                                // When series is 1 a toast is shown and Just is returned; any
                                // other series returns Nothing, and the or block writes the same
                                // error text into the empty-data panel.
                                when (it.series == 1) {
                                    true -> {
                                        view.showToast(VideoTools.textConfig.serviceErrRemind)
                                        Just(Unit)
                                    }
                                    false -> Nothing
                                }.or {
                                    view.onFilterChanged(VideoTools.textConfig.serviceErrRemind)
                                }
                            }
                        }
                    }
                })
    }


    @Synchronized
    fun refreshOnReserveChanged(content: ContentSocket) {
        // The event data must be a HashMap holding a String reserveId; any other shape throws on
        // the cast.
        val data = content.data as HashMap<String, Any>
        // Example: an event reserveId of R1 while the participant's reserveId is R2 is ignored.
        if (data["reserveId"] as String != YhyApplication.participant!!.reserveId) return
        // Delete events also require participantId to equal the local dsfBh.
        if (data["participantId"] as String != YhyApplication.participant!!.dsfBh) return
        view.reloadFiles()
    }

    @Synchronized
    fun refreshOnNewMaterial(content: ContentSocket) {
        val data = content.data as HashMap<String, Any>
        if (data["reserveId"] as String != YhyApplication.participant!!.reserveId) return
        view.reloadFiles()
    }

    fun refreshOnRename(content: ContentSocket){
        val data = content.data as HashMap<String, Any>
        if (data["reserveId"] as String != YhyApplication.participant!!.reserveId) return
        view.reloadFiles()
    }
}
