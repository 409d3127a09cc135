/*
 * Backs the material panel's presenter by turning server JSON into `TreeNode` lists, checking
 * whether a material belongs to the current participant, deleting materials and loading a case's
 * material tree. Raw JSON passes through `JsonParser`, and each node's `data` is swapped for a
 * `Material` or `SeriesCases` object before it reaches the view. State is shared through the
 * `YhyApplication` globals `meetItem`, `participant` and `seriesCases`, several of them read with
 * `!!`. Both network calls show loading in `onStart` and dismiss it in `onFinish`.
 */
package com.zennotec.material.left

import app.common.json.JsonParser
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.meeting.api.MeetingApi
import app.conference.otherwise
import app.ui.mvp.fragment.BasePresenter
import app.net.DownloadObserver
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import io.reactivex.disposables.Disposable

abstract class MaterialLeftBasePresenter<out V : MaterialBaseLeft<*, out MaterialLeftBasePresenter<V>>> : BasePresenter<@UnsafeVariance V>() {

    /**
     * Nodes without data are kept as they are. Data on type "1" becomes a `Material`. Other types
     * are kept only when `parentId` is "-1", as `SeriesCases` case nodes. Any other data-bearing
     * node is dropped. Filtering runs only when at least one case node was seen.
     */
    fun parseMaterialTree(materialJsonList: JSONArray): List<TreeNode<*>> {
        var materialNodeList = mutableListOf<TreeNode<*>>()
        var containsCasePlaceHolder = false
        JsonParser.parseArray(materialJsonList.toJSONString(), TreeNode::class.java).forEach {
            val node = it as TreeNode<Any>
            if (node.data == null) {
                materialNodeList.add(node)
            } else {
                if (node.type == "1") {
                    var material = JsonParser.parseObject(node.data.toString(), Material::class.java)
                    material.name = Tools.fromUnicodeEscape(material.name)
                    var pdfSource = material.pdfurl
                    // A non-empty `pdfurl` forces `suffix` to "doc", whatever the material's own
                    // suffix was.
                    if (!pdfSource.isNullOrEmpty())
                        material.suffix = "doc"
                    node.data = material
                    materialNodeList.add(node)
                } else {
                    if ("-1" == node.parentId) {
                        containsCasePlaceHolder = true
                        node.data = JsonParser.parseObject(node.data.toString(), SeriesCases::class.java)
                        materialNodeList.add(node)
                    }
                }
            }
        }

        // A case node survives only if its `ajbs` is among `YhyApplication.seriesCases`. Every
        // other node asks the view for its parent and is kept when the view lets that parent be
        // selected. Material nodes whose parent the view cannot find are set aside as floating.
        if (containsCasePlaceHolder) {
            // 按当前系列案件过滤节点
            var filteredMaterialNodes = mutableListOf<TreeNode<*>>()
            var floatingNodes = mutableListOf<TreeNode<*>>()
            var filteredCaseIds = YhyApplication.seriesCases.map { it.ajbs }
            materialNodeList.forEach { node ->
                run {
                    if (node.parentId == "-1" && filteredCaseIds.contains((node.data as SeriesCases).ajbs)) {
                        filteredMaterialNodes.add(node)
                    } else {
                        // Case nodes rejected by the check above also land here and go through the
                        // same parent lookup.
                        var parentNode = view.getParentNode(node)
                        if (parentNode == null) {
                            if (node.data is Material)
                                floatingNodes.add(node)
                        } else {
                            if (view.canSelectNode(parentNode))
                                filteredMaterialNodes.add(node)
                        }
                    }
                }
            }
            // One pass is made in list order, and `filteredMaterialNodes` grows as it goes. A
            // floating node whose parent is an earlier floating node is accepted. If that order is
            // reversed, the child is dropped.
            floatingNodes.forEach {
                if (filteredMaterialNodes.firstOrNull { tmpNode -> tmpNode.itemId == it.parentId } != null) {
                    filteredMaterialNodes.add(it)
                }
            }

            return filteredMaterialNodes
        } else {
            return materialNodeList
        }
    }

    /**
     * Returns false if there is no meet item, if its status is not 1, or if there is no
     * participant. Otherwise the material's `participantId` may match either the participant's
     * `id` or its `dsfBh`.
     */
    fun isOwnMaterial(material: Material): Boolean {
        var meetItem = YhyApplication.meetItem ?: return false
        if (meetItem.status != 1)
            return false
        var currentClientUser = YhyApplication.participant
        if (currentClientUser != null) {
            return currentClientUser.id == material.participantId || currentClientUser.dsfBh == material.participantId
        }
        return false
    }

    /**
     * Needs `YhyApplication.meetItem` and `participant` to be non-null, because the `!!` reads
     * throw before any request is sent.
     */
    fun deleteMaterial(material: Material) {
        var deleteRequestBody = JSONObject()
        deleteRequestBody.put("ajbs", material.ajbh)
        deleteRequestBody.put("ids", arrayOf(material.fileId))
        deleteRequestBody.put("materialIds", arrayOf(material.fileId))
        deleteRequestBody.put("messagesend", true)
        deleteRequestBody.put("reserveId", YhyApplication.meetItem!!.reserveId)
        deleteRequestBody.put("ajuuid", YhyApplication.meetItem!!.caseId)
        deleteRequestBody.put("materialIds", arrayOf(material.fileId))
        deleteRequestBody.put("jbfy", YhyApplication.meetItem!!.jbfy)
        deleteRequestBody.put("reservePattern", YhyApplication.meetItem!!.reservePattern)
        deleteRequestBody.put("participantId", YhyApplication.participant!!.dsfBh)
        // The encrypted participant id is stored under "participantId" just before the request and
        // removed again in `onFinish`.
        MeetingApi.saveValue("participantId", Tools.encrypt2(YhyApplication.participant!!.id))
        MeetingApi.deleteFiles(deleteRequestBody).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
                MeetingApi.removeValue("participantId")
            }

            override fun onStart(d: Disposable) {
                super.onStart(d)
                view.showBaseLoading()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                view.showToast("证据删除失败")
            }

            override fun onSuccess(json: JSONObject) {
                super.onSuccess(json)
                // Only an explicit code other than 200 shows the failure toast. A response with no
                // "code" key passes silently.
                if (json.containsKey("code") && json.getIntValue("code") != 200) {
                    view.showToast("证据删除失败")
                }
            }
        })
    }

    /**
     * 加载树状视图
     * @param ajbs 案件编号
     * @param source 树状视图数据来源
     */
    open fun loadTreeFiles(ajbs: String, source: String) {
        // Throws on null participant or meet item, like `deleteMaterial`.
        var clientUserId = YhyApplication.participant!!.id
        var reserveId = YhyApplication.meetItem!!.reserveId
        MeetingApi.getTestimonyTree(clientUserId, reserveId, ajbs, source).subscribe(object : DownloadObserver<JSONObject>() {

            override fun onStart(d: Disposable) {
                super.onStart(d)
                view.showBaseLoading()
            }

            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                // A transport failure appears as the panel title, not as a toast.
                view.onTitleChanged(VideoTools.textConfig.netFailRemind)
            }

            override fun onSuccess(json: JSONObject) {
                super.onSuccess(json)
                // Only code 200 is parsed. An empty data array sets the title to "暂无数据" and leaves
                // the view's nodes untouched.
                if (json.containsKey("code") && json.getIntValue("code") == 200) {
                    var materialArray = json.getJSONArray("data")
                    if (materialArray.size > 0) {
                        var materialNodeList = mutableListOf<TreeNode<*>>()
                        JsonParser.parseArray(materialArray.toJSONString(), TreeNode::class.java).forEach {
                            val node = it as TreeNode<Any>
                            if (node.data == null) {
                                materialNodeList.add(node)
                            } else {
                                // Unlike `parseMaterialTree`, this path ignores `type` and
                                // `parentId` and parses every data-bearing node as a `Material`.
                                node.data = JsonParser.parseObject(node.data.toString(), Material::class.java)
                                materialNodeList.add(node)
                            }
                        }
                        // The view is refreshed first, then given the nodes together with the
                        // requested `ajbs`.
                        view.onRefresh()
                        view.onNodesLoaded(ajbs, materialNodeList)
                    } else {
                        view.onTitleChanged("暂无数据")
                    }
                } else {
                    view.onTitleChanged(VideoTools.textConfig.serviceErrRemind)
                    // With no meet item, nothing beyond the title change happens. When `series` is
                    // 1, a toast is shown and `Just(Unit)` is yielded. For any other value
                    // `Nothing` is yielded, and the chained `otherwise` block calls
                    // `onFilterChanged` with the same message.
                    YhyApplication.meetItem?.let {
                        when (it.series == 1) {
                            true -> {
                                view.showToast(VideoTools.textConfig.serviceErrRemind)
                                Just(Unit)
                            }
                            false -> Nothing
                        }.otherwise {
                            view.onFilterChanged(VideoTools.textConfig.serviceErrRemind)
                        }
                    }
                }
            }

        })
    }

    /**
     * 创建一个占位对象以显示为案件文件夹节点
     */
    fun createSeriesNode(seriesCase: SeriesCases): TreeNode<SeriesCases> {
        // `parentId` "-1" is the marker `parseMaterialTree` treats as a case node. `itemId` set to
        // `ajbs` lets nodes whose `parentId` equals that case number resolve to this folder.
        var testNode = TreeNode<SeriesCases>()
        testNode.data = seriesCase
        testNode.itemId = seriesCase.ajbs
        testNode.parentId = "-1"
        return testNode
    }
}
