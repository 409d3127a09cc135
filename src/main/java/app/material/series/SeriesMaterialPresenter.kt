/*
 * Drives the series-case evidence tree of a MaterialSeriesLeft view by loading the cases, turning
 * search input into a server query, and patching the tree when socket messages report added,
 * renamed or deleted files. The state lives on the view: selectedCases holds the loaded cases,
 * nodes holds the tree, and selectedKeys and selectedNames hold node keys, with the latter saving
 * the former during a search. filterSeries either reloads the cases or sends a query through
 * postUpload, and showSeriesTree rebuilds that result into the tree. Each socket handler drops
 * messages for another reserveId and ends by refreshing or showing the no-data message.
 */
package app.material.series

import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.conference.CallManager
import app.common.json.JsonParser
import app.log.Logger2
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.material.left.MaterialLeftBasePresenter
import com.zennotec.material.left.series.MaterialSeriesLeft
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.moudle.socket.ContentSocket
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * 系列案件证据presenter
 */
class SeriesMaterialPresenter : MaterialLeftBasePresenter<MaterialSeriesLeft>() {

    //获取系列案件证据(1从左树)
    fun loadSeriesCases(source: String) {
        // The "!!" throws if meetData or meetingNo (the mark) is null.
        MeetingApi.loadSeriesCase(true, YhyApplication.meetItem!!.reserveId, YhyApplication.meetingNo!!, YhyApplication.meetingName, source)
            .subscribe(
                object : DownloadObserver<JSONObject>() {
                    override fun onStart(d: Disposable) {
                        super.onStart(d)
                        (view as Fragment).showBaseLoading()

                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        super.onSuccess(jsonObject)
                        var list: List<SeriesCases>

                        // Only an explicit code of 200 counts as success; any other or missing
                        // code shows the service error text and leaves the tree unchanged.
                        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                            list = JsonParser.parseArray(
                                jsonObject.getJSONArray("data").toJSONString(),
                                SeriesCases::class.java
                            )

                            // An empty case list clears the tree and shows the no-data message,
                            // and no file load follows.
                            if (list.size == 0) {
                                view.setNodes(emptyList())
                                view.onFilterChanged("暂无数据")
                                return
                            }

                            view.onRefresh()
                            // Cases are appended to selectedCases, which filterSeries later
                            // searches by ah or am.
                            view.selectedCases.addAll(list)

                            // Each case becomes one top-level node through createSeriesNode, in
                            // the order the server returned them.
                            view.setNodes(mutableListOf<TreeNode<*>>().apply {
                                list.map(this@SeriesMaterialPresenter::createSeriesNode)
                                    .forEach(this::add)
                            })

                            // Files are requested only when the view already holds a nodeKey.
                            view.nodeKey?.let {
                                loadTreeFiles(it, "1")
                            }
                        } else {
                            view.onFilterChanged(CallManager.textConfig.getServiceErrRemind())
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view.onFilterChanged(CallManager.textConfig.getNetFailRemind())
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissBaseLoading()

                    }
                }
            )
    }

    /**
     * 新增证据时
     */
    @Synchronized
    fun onFilesAdded(content: ContentSocket) {

        // 正在搜索, 直接退出
        if (view.searching) {
            return
        }

        val jsonObject = content.data as HashMap<String, Any>

        // Messages for another reserveId are ignored, so only files for the current participant's
        // reserve are merged.
        val reserveId = jsonObject["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }

        val array = JsonParser.parseJsonArray(jsonObject["nodes"].toString())
        val newData = parseMaterialTree(array)
        // The ids are captured once before merging, so nodes already in the tree are skipped and
        // only new ids are appended to the end of nodes.
        val oldIds = view.nodes.map(TreeNode<*>::getItemId)
        newData.forEach {
            if (it.itemId in oldIds) return@forEach
            view.nodes.add(it)
            Logger2.getInstance().writeLine("添加新证据")
        }

        if (view.nodes.size > 0) {
            view.onRefresh()
        } else {
            view.onFilterChanged("暂无数据")
        }
        view.refreshAdapter()
    }

    /**
     * 搜索系列案件证据
     */
    fun postUpload(params: HashMap<String, String>) {
        // Unlike loadSeriesCases, this response's data is an object keyed by case ajbs, handed
        // whole to showSeriesTree.
        MeetingApi.loadSeriesCase(params)
            .subscribe(
                object : DownloadObserver<JSONObject>() {
                    override fun onStart(d: Disposable) {
                        super.onStart(d)
                        (view as Fragment).showBaseLoading()
                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        super.onSuccess(jsonObject)
                        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                            val data = jsonObject.getJSONObject("data")
                            showSeriesTree(data)
                        } else {
                            view.onFilterChanged(CallManager.textConfig.getServiceErrRemind())
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissBaseLoading()
                    }
                }
            )
    }


    /**
     * 构建系列案件证据请求参数
     */
    @Suppress("SameParameterValue")
    fun buildUploadParams(ajbss: String, filename: String = "", uploader: String = ""): HashMap<String, String> {
        // ascription and source are fixed, and filename and uploader default to empty strings, so
        // only the one filter that filterSeries passes carries search text. Throws if participant
        // or meetItem is null.
        return hashMapOf(
            "participantId" to YhyApplication.participant!!.id,
            "ajbsSet" to ajbss,
            "filename" to filename,
            "uploader" to uploader,
            "ascription" to "1,2",
            "reserveId" to YhyApplication.meetItem!!.reserveId,
            "source" to "1"
        )
    }

    /**
     * 案件号筛选(搜索)
     */
    fun filterSeries(content: String) {
        // While this flag is set, onFilesAdded ignores pushed files.
        view.searching = content.isNotEmpty()
        if (TextUtils.isEmpty(content)) {
            // Clearing the search restores the keys that were saved in selectedNames when the
            // search began, then reloads the full case list.
            view.apply {
                selectedKeys.clear()
                selectedKeys.addAll(selectedNames)
                selectedNames.clear()
            }

            loadSeriesCases("1")
        } else {
            // Keys are saved only on the first non-empty search, so typing more characters does
            // not overwrite the pre-search selection.
            if (view.selectedNames.isEmpty()) {
                view.selectedNames.addAll(view.selectedKeys)
            }
            // Mode 2 narrows the cases themselves. With text "A1", a case whose ah is "A12" is
            // kept, and one with ah "B3" and an am lacking "A1" is dropped. Other modes search
            // inside all loaded cases.
            val ajbss = when (view.filterMode) {
                // 按案件号或案件名称筛选
                2 -> {
                    Tools.join(
                        view.selectedCases.filter { it.ah.contains(content) || it.am.contains(content) }
                            .map(SeriesCases::getAjbs)
                    )
                }
                else -> {
                    Tools.join(view.selectedCases.map(SeriesCases::getAjbs))
                }
            }

            // When no case matches, no request is sent.
            if (ajbss.isEmpty()) {
                view.onFilterChanged(CallManager.textConfig.getMaterialSearchListEmpty())
                return
            }

            // 更新
            val params = when (view.filterMode) {
                // 按文件名筛选
                0 -> {
                    buildUploadParams(ajbss, filename = content)
                }
                // 按上传者筛选
                1 -> {
                    buildUploadParams(ajbss, uploader = content)
                }
                else -> {
                    buildUploadParams(ajbss)
                }
            }
            postUpload(params)
        }
    }

    /**
     * 解析系列案件证据树结构数据
     */
    fun showSeriesTree(materialJson: JSONObject?) {
        val resultNode = mutableListOf<TreeNode<*>>()
        // A null or empty result empties the tree instead of keeping the previous one.
        if (materialJson == null || materialJson.size == 0) {
            view.setNodes(resultNode)
            view.onFilterChanged(CallManager.textConfig.getMaterialSearchListEmpty())
            return
        }

        view.selectedKeys.clear()
        // Keys are walked in the order the JSONObject yields them. Index 0 decides which case node
        // is expanded and whose keys go into selectedKeys.
        for ((i, ajbs) in materialJson.keys.withIndex()) {
            val seriesCase = view.selectedCases.firstOrNull {
                it.ajbs == ajbs
            }
            // A key with no loaded case adds no case node, but its entries are still added below.
            seriesCase?.let {
                resultNode.add(createSeriesNode(seriesCase).apply {
                    if (i == 0) view.selectedKeys.add(it.ajbs) // 记录第一个案件节点
                    expand = i == 0
                })
            }

            // 解析证据树
            val entries = JsonParser.parseArray(materialJson.getJSONArray(ajbs).toJSONString(), TreeNode::class.java)
            resultNode.addAll(entries.map {
                // Top-level entries carry parentId "-1" and are re-parented to their case's ajbs,
                // so they hang under that case node.
                if (it.parentId == "-1") it.apply { parentId = ajbs }
                it.apply { expand = i == 0 }
                if (i == 0) view.selectedKeys.add(it.itemId) // 记录第一个案件的证据节点
                // Both branches set expand to false, so every entry ends collapsed and only the
                // first case node opens. Entries with data have it re-parsed into a Material,
                // which the rename and delete handlers match on.
                if (it.data == null) {
                    it.apply { expand = false }
                } else {
                    (it as TreeNode<Any>).apply {
                        data = JsonParser.parseObject(
                            it.data.toString(),
                            Material::class.java
                        )
                        expand = false
                    }
                }
            })
        }

        view.setNodes(resultNode)
        view.refreshAdapter()
        if (view.nodes.size > 0) {
            view.onRefresh()
        } else {
            view.onFilterChanged("暂无数据")
        }
    }

    /**
     * 证据被重命名时
     */
    fun onFileRenamed(content: ContentSocket) {
        val jsonObject = content.data as HashMap<String, Any>
        val reserveId = jsonObject["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }

        val array = jsonObject["fileList"] as JSONArray
        for (json in array) {
            val js = json as JSONObject

            val fileId = js.getString("fileId")
            val filename = js.getString("name")

            // Only the first node with that fileId is renamed, and ids with no node are skipped.
            val target =
                view.nodes.firstOrNull { it.data is Material && (it.data as Material).fileId == fileId }
                    ?: continue

            (target.data as Material).name = filename
            Logger2.getInstance().writeLine("证据被重命名")
        }
        if (view.nodes.size > 0) {
            view.onRefresh()
        } else {
            view.onFilterChanged("暂无数据")
        }
        view.refreshAdapter()
    }

    /**
     * 证据被删除时
     */
    @Synchronized
    fun onFileDeleted(content: ContentSocket) {
        val jsonObject = content.data as HashMap<String, Any>
        val reserveId = jsonObject["reserveId"] as String

        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }

        val deleteFiles = jsonObject["deletefiles"] as JSONArray
        // Every deleted file in the array is handled. The key here is
        // "fileid", while rename uses "fileId".
        for (i in 0 until deleteFiles.size) {
            val js = deleteFiles.getJSONObject(i)
            val toDeleteFileId = js.getString("fileid")
            // At most one node is removed per id, the first match, and ids not in the tree are
            // ignored.
            val target = view.nodes.firstOrNull {
                it.data is Material && (it.data as Material).fileId == toDeleteFileId
            }
            if (target != null) {
                view.nodes.remove(target)
            }
        }
        // The view is refreshed after the loop even when no id matched.
        if (view.nodes.size > 0) {
            view.onRefresh()
        } else {
            view.onFilterChanged("暂无数据")
        }
        view.refreshAdapter()
    }
}
