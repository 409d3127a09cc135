/*
 * Drives a RecyclerView that shows a tree of TreeNode items as a flat list: allNodes holds every
 * node, and visibleNodes holds the rows currently shown, built by walking from the roots (parentId
 * "-1") down through expanded directory nodes (type "0") in order. expand and collapse splice
 * descendant rows into or out of visibleNodes and send range notifications, while rebuildVisible
 * regenerates the whole list. expandedIds keeps expansion by id across setNodes, refresh and the
 * end of a search, and filter switches to search mode, where only nodes flagged isSearchNode are
 * shown and expandedIds is left unchanged. Each row is drawn by the first registered TreeDelegate
 * whose matches accepts the node, and one blank row always ends the list.
 */
package app.material.tree

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.file.FileHelper
import app.ui.binding2.BlankLayBinding
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.yhy.ys.R

class TreeAdapter(val context: Context) : RecyclerView.Adapter<TreeAdapter.ViewHolder>() {

    /**
     * Registration order matters: a delegate's index in this list is the view type used for its
     * rows.
     */
    private val delegates = mutableListOf<TreeDelegate<out ViewBinding>>()
    val allNodes = arrayListOf<TreeNode<*>>()

    /**
     * Rows in display order: each node is followed by its descendants, but only through expanded
     * directories, so a parent's shown subtree is a contiguous run right after it.
     */
    val visibleNodes = mutableListOf<TreeNode<*>>()

    // 用于记录展开的 id
    val expandedIds = mutableSetOf<String>()
    /**
     * Monitor that the adapter's notify calls synchronize on.
     */
    val lock = Any()

    inner class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 最后一项为空白占位
        if (position == visibleNodes.size) return
        val data = visibleNodes[position]
        // Uses the same first-match rule as getItemViewType, so the binding passed here is the
        // type created for this row; an unmatched node got a placeholder view and is left unbound.
        val delegate = delegates.firstOrNull { it.matches(data) } ?: return
        (delegate as TreeDelegate<ViewBinding>).bindView(holder.binding, data, context)
        holder.binding.root.setOnClickListener { delegate.onItemClick(context, data) }
        holder.binding.root.setOnLongClickListener { delegate.onItemLongClick(context, data) }
    }

    /**
     * Supplies creation, binding and click handling for one kind of node; matches decides which
     * nodes it draws.
     */
    abstract class TreeDelegate<T : ViewBinding> {
        abstract fun createBinding(context: Context): T

        abstract fun matches(data: TreeNode<*>): Boolean

        abstract fun bindView(viewBinding: T, data: TreeNode<*>, context: Context)

        open fun onItemClick(context: Context, data: TreeNode<*>) {}

        open fun onItemLongClick(context: Context, data: TreeNode<*>): Boolean {
            return false
        }

        fun attach(adapter: TreeAdapter) {
        }

        /**
         * 获取文件图片
         */
        fun getIconRes(suffix: String): Int {
            val normalized = FileHelper.normalizeSuffix(suffix)
            // The suffix sets are checked in this order and the first set containing the suffix
            // decides the icon; an unknown suffix gets the generic icon.
            return when (normalized) {
                in FileHelper.getPdfSuffixes() -> R.mipmap.child_pdf
                in FileHelper.getAudioSuffixes() -> R.mipmap.child_music
                in FileHelper.getVideoSuffixes() -> R.mipmap.child_video
                in FileHelper.getWordSuffixes() -> R.mipmap.child_word
                in FileHelper.getImageSuffixes() -> R.mipmap.child_pic
                else -> R.mipmap.icon_child_others
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewHolder
        // 999 is the view type getItemViewType returns for the trailing row and unmatched rows. Every other view type
        // is an index into delegates, so delegates must keep their registration order.
        if (viewType == 999) {
            binding = ViewHolder(PlaceholderDelegate().createBinding(context))
        } else {
            val delegate = delegates[viewType]
            binding = ViewHolder(delegate.createBinding(context))
        }
        return binding
    }


    fun addDelegate(treeDelegate: TreeDelegate<out ViewBinding>) {
        treeDelegate.attach(this)
        delegates.add(treeDelegate)
    }

    /**
     * The extra row is the trailing blank placeholder, so an empty tree still has one row.
     */
    override fun getItemCount(): Int = visibleNodes.size + 1

    fun findNodeById(itemId: String): TreeNode<*>? {
        return allNodes.firstOrNull { it.itemId == itemId }
    }

    fun collapse(treeNode: TreeNode<*>): Int {
        // Only directory nodes fold; for any other node the call just reports its current row.
        if (treeNode.type != "0") return visibleNodes.indexOf(treeNode)
        treeNode.isExpand = false
        val isSearchNode = allNodes.filter { it.isSearchNode };
        // While a search is active, collapsing changes only what is shown and keeps the stored
        // expansion, so clearing the search restores it.
        if (isSearchNode.isEmpty()) {
            expandedIds.remove(treeNode.itemId)
        }
        val position = visibleNodes.indexOf(treeNode)
        // Flattening from visibleNodes yields exactly the rows currently shown below the node,
        // e.g. a node at row 3 with two children, one of them expanded with one child, gives 3
        // nodes and rows 4 to 6 are removed.
        val childNodes = flattenChildren(visibleNodes, treeNode)
        visibleNodes.removeAll(childNodes)
        synchronized(lock) {
            notifyItemRangeRemoved(position + 1, childNodes.size)
            notifyItemChanged(visibleNodes.indexOf(treeNode))
        }
        return visibleNodes.indexOf(treeNode)
    }

    fun expand(treeNode: TreeNode<*>, autoCollapse: Boolean = true): Int {
        if (treeNode.type != "0") return visibleNodes.indexOf(treeNode)
        // Only when the node is a root and autoCollapse is set: every other expanded root is
        // folded first, and so is the node itself if already expanded, so its rows are removed
        // before being added again.
        val needCollapse = visibleNodes.filter { autoCollapse && it.parentId == "-1" && it.isExpand && it.parentId == treeNode.parentId }

        needCollapse.forEach {
            collapse(it)
        }
        treeNode.isExpand = true
        // In search mode the children come only from search nodes and expandedIds is untouched;
        // otherwise all nodes are used and the expansion is recorded.
        var resourceRef = allNodes.filter { it.isSearchNode };
        if (resourceRef.isEmpty()) {
            resourceRef = allNodes
            expandedIds.add(treeNode.itemId)
        }
        val childNodes = flattenChildren(resourceRef, treeNode)
        val position = visibleNodes.indexOf(treeNode)
        visibleNodes.addAll(position + 1, childNodes)
        synchronized(lock) {
            notifyItemRangeInserted(position + 1, childNodes.size)
            notifyItemChanged(visibleNodes.indexOf(treeNode))
        }
        return visibleNodes.indexOf(treeNode)
    }


    /**
     * 按顺序平铺该结点下的子结点，已展开的目录继续平铺其子结点
     */
    fun flattenChildren(sources: List<TreeNode<*>>, treeNode: TreeNode<*>): MutableList<TreeNode<*>> {
        val result = mutableListOf<TreeNode<*>>()
        val children = sources.filter { it.parentId == treeNode.itemId }.sortedWith(NodeOrderComparator())
        for (child in children) {
            result.add(child)
            if (child.isExpand && child.type == "0") {
                // Inserting at result.size appends, so a child's own visible subtree comes right
                // after it (depth-first, each level sorted by order).
                result.addAll(result.size, flattenChildren(sources, child))
            }
        }
        return result
    }

    class NodeOrderComparator : Comparator<TreeNode<*>> {
        override fun compare(o1: TreeNode<*>, o2: TreeNode<*>): Int {
            return compareValues(o1.order, o2.order)
        }

    }


    /**
     * 获取层级深度
     */
    fun getDepth(node: TreeNode<*>): Int {
        // Looks the parent up in visibleNodes, so a root, or a node whose parent is not shown, has
        // depth 0.
        val parent = visibleNodes.firstOrNull { it.itemId == node.parentId }
        return if (parent == null) {
            0
        } else {
            1 + getDepth(parent)
        }
    }

    /**
     * 获取该结点的根结点的位置
     */
    fun getRootPosition(node: TreeNode<*>): Int {
        val root = findRootIn(node, visibleNodes) ?: return -1
        return visibleNodes.indexOf(root)
    }

    /**
     * 递归向上查找当前结点的所有父级结点
     */
    fun getAncestors(node: TreeNode<*>): List<TreeNode<*>> {
        // The node itself comes first, then its parent and so on up, e.g. C under B under A gives
        // [C, B, A].
        val result = mutableListOf<TreeNode<*>>()
        result.add(0, node)
        val parent = allNodes.firstOrNull { it.itemId == node.parentId }
        if (parent != null) {
            result.addAll(getAncestors(parent))
        }
        return result
    }

    fun hasChildren(node: TreeNode<*>): Boolean {
        return allNodes.any { it.parentId == node.itemId }
    }

    val firstExpandedRootId: String?
        get() = allNodes.firstOrNull { it.parentId == "-1" && expandedIds.contains(it.itemId) }?.itemId

    fun findRoot(node: TreeNode<*>): TreeNode<*>? {
        return findRootIn(node, allNodes)
    }

    fun findRootIn(node: TreeNode<*>, targetSources: List<TreeNode<*>>): TreeNode<*>? {
        if (node.parentId == "-1") {
            return node
        }
        // A broken parent chain in the given list yields null, so getRootPosition returns -1.
        val parent = targetSources.firstOrNull { it.itemId == node.parentId }
            ?: return null
        return findRootIn(parent, targetSources)
    }

    fun attachChildren(targetNote: TreeNode<*>, list: List<TreeNode<*>>?) {
        if (list == null) return
        // The loaded list's top-level nodes are re-parented under the target; deeper nodes keep
        // their parents.
        val children = list.filter { it.parentId == "-1" }
        children.forEach { it.parentId = targetNote.itemId }
        expandedIds.add(targetNote.itemId)
        list.forEach { node ->
            node.isExpand = expandedIds.contains(node.itemId)
        }
        // Only allNodes changes here; visibleNodes and the target's own isExpand stay as they are
        // until refresh or rebuildVisible runs.
        allNodes.addAll(list)
    }

    fun attachChildrenById(parentId: String?, data: List<TreeNode<*>>?) {
        if (parentId == null) return
        val targetNote = allNodes.firstOrNull { it.itemId == parentId }
        if (targetNote != null) {
            attachChildren(targetNote, data)
        }
    }

    /**
     * 根据keyword搜索
     */
    fun filter(keyword: String?): Int {
        if (keyword.isNullOrBlank()) {
            // 关键字为空，清空搜索状态，重新生成可见列表
            allNodes.forEach {
                it.isSearchNode = false
                // Expansion set during the search is discarded and the stored expansion comes back
                // from expandedIds.
                it.isExpand = expandedIds.contains(it.itemId)
            }
            rebuildVisible(allNodes)

            return allNodes.size
        } else {
            allNodes.forEach {
                it.isSearchNode = false
                it.isExpand = false
            }
            // 匹配命中的节点
            val hitNodes = mutableListOf<TreeNode<*>>()
            allNodes.forEach {
                // Only nodes whose data is a Material can match, by name or uploader, with a
                // case-sensitive substring test.
                val isHit = it.data is Material && ((it.data as Material).name.contains(keyword) || (it.data as Material).uploader.contains(keyword))
                if (isHit) {
                    hitNodes.add(it)
                }
            }
            // 命中节点以及所有父级节点，设置为搜索状态并展开
            hitNodes.forEach { node ->
                val ancestors = getAncestors(node)
                // Marking every ancestor keeps the path from a root to each hit visible and open;
                // a hit directory is expanded but shows only children that are themselves marked.
                ancestors.forEach { ancestor ->
                    ancestor.isSearchNode = true
                    ancestor.isExpand = true
                }
            }
            val data = allNodes.filter { it.isSearchNode }
            rebuildVisible(data)
            // The count is hits plus their ancestors, each node once.
            return data.size
        }

    }

    /**
     * 生成可见列表
     */
    fun rebuildVisible(baseSource: List<TreeNode<*>> = allNodes) {
        visibleNodes.clear()
        // Roots are ordered by order; the source list fixes which descendants can appear, so in
        // search mode only marked nodes are shown.
        val roots = baseSource.filter { it.parentId == "-1" }.sortedWith(BaseOrderComparator())
        for (root in roots) {
            visibleNodes.add(root)
            if (root.isExpand) {
                var flatten = flattenChildren(baseSource, root)
                visibleNodes.addAll(flatten)
            }
        }
        synchronized(lock) {
            notifyDataSetChanged()
        }
    }

    /**
     * 设置全部结点并重新生成可见列表
     */
    fun setNodes(list: List<TreeNode<*>>?) {
        // Null or empty input clears the tree, leaving only the blank row.
        if (list.isNullOrEmpty()) {
            allNodes.clear()
            rebuildVisible(allNodes)
            return
        }
        allNodes.clear()
        allNodes.addAll(list)
        // Expansion is restored by id from expandedIds, so a reload with the same ids keeps
        // folders open.
        allNodes.forEach { node ->
            node.isExpand = expandedIds.contains(node.itemId)
        }
        rebuildVisible(allNodes)
    }

    fun syncExpandedIds(sources: List<TreeNode<*>>) {
        // Replaces the stored expansion with the ids of the nodes in sources that are expanded
        // now.
        expandedIds.clear()
        sources.filter { it.isExpand }.forEach { expandedIds.add(it.itemId) }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == visibleNodes.size) return 999
        val node = visibleNodes[position]
        val index = delegates.indexOfFirst { it.matches(node) }
        // Unmatched nodes share the placeholder type with the trailing row.
        return if (index < 0) 999 else index
    }

    class BaseOrderComparator : Comparator<TreeNode<*>> {
        override fun compare(o1: TreeNode<*>, o2: TreeNode<*>): Int {
            return compareValues(o1.order, o2.order)
        }

    }

    /**
     * Used only for view type 999: it matches no node and draws an empty layout.
     */
    inner class PlaceholderDelegate : TreeDelegate<BlankLayBinding>() {
        override fun createBinding(context: Context): BlankLayBinding {
            return BlankLayBinding.inflate(LayoutInflater.from(context))
        }

        override fun matches(data: TreeNode<*>): Boolean {
            return false
        }

        override fun bindView(viewBinding: BlankLayBinding, data: TreeNode<*>, context: Context) {

        }
    }

    /**
     * Returns -1 when the node is not shown, e.g. while an ancestor is collapsed.
     */
    fun findPosition(node: TreeNode<*>): Int = visibleNodes.indexOf(node)

    /**
     * Restores expansion from expandedIds and rebuilds the visible list, e.g. after attachChildren.
     */
    fun refresh() {
        allNodes.forEach { it.isExpand = expandedIds.contains(it.itemId) }
        rebuildVisible(allNodes)
    }
}
