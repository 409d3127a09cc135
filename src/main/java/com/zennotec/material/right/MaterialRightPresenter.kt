/*
 * Drives the material panel's search and file-tree loading. An empty search reloads the series
 * case list and then fetches the file tree for the node the view reports as selected. Non-empty
 * text narrows the view's selected series and requests materials matching a filename or uploader.
 * Every request shows a loading indicator on start and dismisses it on finish, and a reply counts
 * as successful only when its "code" is 200. Parsed TreeNode lists, with their data re-parsed as
 * Material, go to the view, while failures become empty-view or message text from
 * VideoTools.textConfig.
 */
package com.zennotec.material.right

import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import app.conference.VideoTools
import io.reactivex.disposables.Disposable

class MaterialRightPresenter : BasePresenter<MaterialRight>() {

    /** 搜索框内容变化时触发 */
    fun onSearchTextChanged(content: String) {
        // The flag is set before branching, so it is updated even when the search ends early on an
        // empty ajbs set.
        view.hasSearchText = content.isNotEmpty()

        if (content.isEmpty()) {
            view.clearExpandedNodes()
            loadSeriesCases()
        } else {
            // 筛选类型：0 按文件名，1 按上传人，2 按案号/案名
            val selectedSeries = view.selectedSeries
            // Filter type 2 keeps only series whose case number or case name contains the text,
            // matched case-sensitively. Types 0 and 1 keep every selected series and leave the
            // matching to the request parameters.
            val filteredSeries = when (view.filterType) {
                2 -> selectedSeries.filter {
                    it.ah.contains(content) || it.am.contains(content)
                }
                else -> selectedSeries
            }
            // If nothing survives the filter, for example type 2 matching no series, the joined
            // set is empty, the search-empty text is shown and no request is sent.
            val combinedAjbsSet = Tools.join(filteredSeries.map { it.ajbs })

            if (combinedAjbsSet.isEmpty()) {
                view.showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
                return
            }

            // Type 2 sends blank filename and uploader, so the request is limited only by the ajbs
            // set.
            val params = when (view.filterType) {
                0 -> buildParams(combinedAjbsSet, filename = content)
                1 -> buildParams(combinedAjbsSet, uploader = content)
                else -> buildParams(combinedAjbsSet)
            }
            loadMaterialsByParams(params)
        }
    }

    /**
     * Criteria that are not given default to empty strings, so every key is always present in the
     * map. Both YhyApplication.participant and meetItem must be set, or the !! throws
     * NullPointerException. "ascription" and "source" are fixed for every search.
     */
    fun buildParams(
        ajbhs: String,
        filename: String = "",
        uploader: String = ""
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["participantId"] = YhyApplication.participant!!.id
        params["ajbsSet"] = ajbhs
        params["filename"] = filename
        params["uploader"] = uploader
        params["ascription"] = "1,2"
        params["reserveId"] = YhyApplication.meetItem!!.reserveId
        params["source"] = "2"
        return params
    }

    /** 根据搜索参数加载材料列表 */
    fun loadMaterialsByParams(params: HashMap<String, String>) {
        // Unlike the other two requests in this class, this observer does not override onFailure,
        // so a failed search adds no empty-view text of its own.
        MeetingApi.loadSeriesCase(params).subscribe(object : DownloadObserver<JSONObject>() {

            override fun onStart(b: Disposable) {
                super.onStart(b)
                view.showBaseLoading()
            }

            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
            }

            override fun onSuccess(responseJson: JSONObject) {
                super.onSuccess(responseJson)
                val code = 200
                if (responseJson.containsKey("code")
                    && responseJson.getIntValue("code") == code
                ) {
                    // Here "data" is an object keyed by ajbs rather than an array.
                    // buildMaterialTree also handles the case where it is absent and comes back
                    // null.
                    val data = responseJson.getJSONObject("data")
                    buildMaterialTree(data)
                } else {
                    view.showEmptyView(VideoTools.textConfig.serviceErrRemind)
                }
            }

        })
    }

    /** 加载系列案件列表 */
    fun loadSeriesCases() {
        MeetingApi.loadSeriesCase(
            true,
            YhyApplication.meetItem!!.reserveId,
            YhyApplication.meetingNo!!,
            YhyApplication.meetingName,
            "2"
        )
            .subscribe(object : DownloadObserver<JSONObject>() {

                override fun onStart(b: Disposable) {
                    super.onStart(b)
                    view.showBaseLoading()
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    view.showEmptyView(VideoTools.textConfig.netFailRemind)
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    if (responseJson.containsKey("code")
                        && responseJson.getIntValue("code") == 200
                    ) {
                        val array = responseJson.getJSONArray("data")
                        val cases = JSON.parseArray(
                            array.toJSONString(),
                            SeriesCases::class.java
                        )
                        // An empty case list shows "暂无数据" and skips loading any tree.
                        if (cases.size == 0) {
                            view.showEmptyView("暂无数据")
                        } else {
                            view.showResultList()
                            view.setSeriesList(cases)
                            // This runs after setSeriesList, so the selection is read once the new
                            // list is in place. A null id means no tree request is made.
                            val ajbs = view.getSelectedNodeId()
                            ajbs?.let { loadTreeFiles(it) }
                        }
                    } else {
                        view.showEmptyView(VideoTools.textConfig.serviceErrRemind)
                    }
                }

            })
    }

    /**
     * Loads the file tree of one case and hands it to the view under that ajbs. All three failure
     * paths show their text with showMessage when meetItem.series is 1, and with showEmptyView
     * otherwise. If meetItem is null, nothing is shown.
     */
    fun loadTreeFiles(ajbs: String) {
        MeetingApi.getTestimonyTree(
            YhyApplication.participant!!.id,
            YhyApplication.meetItem!!.reserveId, ajbs, "2"
        )
            .subscribe(object : DownloadObserver<JSONObject>() {

                override fun onStart(b: Disposable) {
                    super.onStart(b)
                    view.showBaseLoading()
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    val item = YhyApplication.meetItem
                    if (item != null) {
                        val msg = VideoTools.textConfig.netFailRemind
                        if (item.series == 1) {
                            view.showMessage(msg)
                        } else {
                            view.showEmptyView(msg)
                        }
                    }
                }

                override fun onSuccess(responseJson: JSONObject) {
                    super.onSuccess(responseJson)
                    val containsKey = responseJson.containsKey("code")
                    if (containsKey && responseJson.getIntValue("code") == 200) {
                        val data = responseJson.getJSONArray("data")
                        if (data.size > 0) {
                            val mList = ArrayList<TreeNode<Any?>>()
                            val nodes = JSON.parseArray(
                                data.toJSONString(),
                                TreeNode::class.java
                            ) as List<TreeNode<Any?>>
                            // Parsing leaves each node's data as generic JSON, so it is serialized
                            // and parsed again into Material. Nodes with null data are added
                            // unchanged.
                            for (node in nodes) {
                                if (node.data != null) {
                                    node.data = JSON.parseObject(
                                        node.data.toString(),
                                        Material::class.java
                                    )
                                }
                                mList.add(node)
                            }
                            view.addNodeData(ajbs, mList)
                        } else {
                            val item = YhyApplication.meetItem
                            if (item != null) {
                                if (item.series == 1) {
                                    view.showMessage("暂无数据")
                                } else {
                                    view.showEmptyView("暂无数据")
                                }
                            }
                        }
                    } else {
                        val item = YhyApplication.meetItem
                        if (item != null) {
                            val msg = VideoTools.textConfig.serviceErrRemind
                            if (item.series == 1) {
                                view.showMessage(msg)
                            } else {
                                view.showEmptyView(msg)
                            }
                        }
                    }
                }

            })
    }

    /**
     * Builds one flat node list from a search result keyed by ajbs. Each key adds a series node,
     * when a selected series matches that key, followed by that key's material nodes. Only the
     * first key's group is expanded. For keys A then B, A's series node and files get expand =
     * true and B's get false.
     */
    fun buildMaterialTree(obj: JSONObject?) {
        val nodes = ArrayList<TreeNode<Any?>>()
        if (obj == null) {
            // When no data came back, an empty list is still passed to the view before the
            // search-empty text is shown.
            view.addNodeData(null, nodes)
            view.showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
            return
        }
        val cases = view.selectedSeries
        var index = 0
        val keys: Set<String> = obj.keys
        for (ajbs in keys) {
            val theCase = cases.firstOrNull { it.ajbs == ajbs }
            if (theCase != null) {
                val ajbsNode = view.createSeriesNode(theCase)
                ajbsNode.expand = (index == 0)
                nodes.add(ajbsNode as TreeNode<Any?>)
            }

            // Nodes for a key with no matching selected series are still added, but no series node
            // is created above them.
            val rsp = obj.getJSONArray(ajbs)
            val mList = JSON.parseArray(
                rsp.toJSONString(),
                TreeNode::class.java
            ) as List<TreeNode<Any?>>
            for (node in mList) {
                // Nodes with parentId "-1" are top-level within a case, so they are re-parented to
                // the ajbs key and hang under that case's series node.
                if (node.parentId == "-1") {
                    node.parentId = ajbs
                }
                node.expand = (index == 0)
                if (node.data != null) {
                    node.data = JSON.parseObject(
                        node.data.toString(),
                        Material::class.java
                    )
                }
                nodes.add(node)
            }
            // The index advances for every key, matched or not. If the first key has no matching
            // series, only its unparented files are expanded and no later group is.
            index++
        }
        // The same list is both stored as the tree with setTreeNodes and added under a null key
        // with addNodeData.
        view.setTreeNodes(nodes)
        view.addNodeData(null, nodes)
    }
}
