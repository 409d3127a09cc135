/*
 * Applies pushed material events (deletions, additions, renames) to the tree nodes held by the
 * view. Each event arrives as a ContentSocket whose data map carries a reserveId and an
 * event-specific payload. Each handler is synchronized on the presenter, so events edit view.nodes
 * one at a time. Deletions and renames always end with view.updateSearchState; additions call it
 * only when a batch is accepted.
 */
package app.material.left.presenter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.material.left.MaterialLeftBasePresenter
import com.zennotec.material.left.single.MaterialSingleLeft
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.socket.ContentSocket
import app.log.Logger2
import com.alibaba.fastjson.JSON

/**
 * Only acts on events whose reserveId matches the current participant's; throws if there is no
 * participant. Every entry of "deletefiles" is removed.
 */
class MaterialSingleLeftPresenter : MaterialLeftBasePresenter<MaterialSingleLeft>() {
    /**
     * Only nodes holding a Material are searched, so the cast to Material never meets another data
     * type. Each "fileid" removes at most the first matching node, and ids with no match are
     * ignored. Example: [{fileid:"a"},{fileid:"x"}] with only "a" present removes one node and
     * logs once.
     */
    @Synchronized
    fun deleteFiles(content: ContentSocket) {
        val map = content.data as HashMap<String, Any>
        val reserveId = map["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }
        val deleteFiles = map["deletefiles"] as JSONArray
        val nodes = view.nodes
        val materials: MutableList<TreeNode<*>> = ArrayList()
        for (treeNode in nodes) {
            if (treeNode.data is Material) {
                materials.add(treeNode)
            }
        }
        for (i in 0 until deleteFiles.size) {
            val fileId: String = deleteFiles.getJSONObject(i).getString("fileid")
            val findFirst: TreeNode<*>? = materials.firstOrNull({ (it.data as Material).fileId == fileId })
            if (findFirst != null) {
                val next = view.homeActivity
                nodes.remove(findFirst)
                Logger2.getInstance().writeLine("证据被删除")
            }
        }
        view.updateSearchState()
    }

    /**
     * The first parsed node with data decides for the whole batch. Nodes are added only if its
     * Material source prints as "1" and its process is not "underway". Nodes whose itemId the view
     * already holds are skipped, so a repeated event adds nothing new. If no node has data,
     * nothing changes and no refresh happens.
     */
    @Synchronized
    fun addFiles(content: ContentSocket) {
        val map = content.data as HashMap<String, Any>
        val reserveId = map["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }
        val json = map["nodes"].toString()
        val array = JSON.parseArray(json)
        val nodes = parseMaterialTree(array)
        val listNodes = view.nodes
        val annexIds = listNodes.map { it.itemId }
        val findFirst: TreeNode<*>? = nodes.firstOrNull { it.data != null }
        findFirst?.let {
            if ((findFirst.data as Material).source.toString() != "1") {
                return
            }
            if ((findFirst.data as Material).process == "underway") {
                return
            }
            Logger2.getInstance().writeLine("添加新证据")
            nodes.filter { !annexIds.contains(it.itemId) }.forEach { view.nodes.add(it) }
            view.updateSearchState()
        }

    }

    /**
     * The payload key here is "fileId", unlike "fileid" in deletions. For each entry, the first
     * Material node with that id is renamed in place, and no node is added or removed.
     */
    @Synchronized
    fun renameFiles(content: ContentSocket) {
        val map = content.data as HashMap<String, Any>
        val reserveId = map["reserveId"] as String
        if (reserveId != YhyApplication.participant!!.reserveId) {
            return
        }
        val fileList: JSONArray = map["fileList"] as JSONArray
        fileList.forEach { o ->
            val content = o as JSONObject
            val fileId: String = content.getString("fileId")
            val listNodes = view.nodes
            val name = content.getString("name")
            val materials: MutableList<TreeNode<*>> = ArrayList()
            for (treeNode in listNodes) {
                if (treeNode.data is Material) {
                    materials.add(treeNode)
                }
            }
            val findFirst: TreeNode<*>? = materials.firstOrNull({ (it.data as Material).fileId == fileId })
            if (findFirst != null) {
                (findFirst.data as Material).name = name
                Logger2.getInstance().writeLine("证据被重命名")
            }
        }
        view.updateSearchState()
    }


}
