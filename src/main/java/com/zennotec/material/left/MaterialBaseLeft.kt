/*
 * Base fragment for the left-hand material tree. onCreateView gets a view binding from the
 * subclass, builds a TreeAdapter with three row delegates and then calls initView. The delegates
 * are told apart by node payload: SeriesCases, no payload (catalogue branch) and Material, so no
 * node matches more than one of them. Clicks inside the delegates are routed back to the
 * fragment's abstract hooks (onSeriesSelected, onMaterialSelected, canSelectMaterial,
 * onMaterialAction), and the tree helpers pass node lookups, expansion and filtering on to
 * nodeAdapter.
 */
package com.zennotec.material.left

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.display.ToastUtil
import app.material.tree.TreeAdapter
import app.ui.binding2.ItemMaterialCatalogueBinding
import app.ui.binding2.MaterialTreeItemBinding
import app.ui.binding2.SeriesFatherItemBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.bumptech.glide.Glide
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R
import java.text.NumberFormat
import java.util.Locale

/**
 * @description：电子卷宗左侧分栏
 */
abstract class MaterialBaseLeft<PageviewBinding : ViewBinding, P : MaterialLeftBasePresenter<MaterialBaseLeft<*, P>>> :
        BaseMvpFragment<P>() {
    /**
     * Both lateinit fields are assigned only in onCreateView, so any member that touches them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var pageBinding: PageviewBinding
    lateinit var nodeAdapter: TreeAdapter

    fun setupAdapter() {
        nodeAdapter = TreeAdapter(requireActivity())
        nodeAdapter.addDelegate(SeriesDelegate())
        nodeAdapter.addDelegate(BranchDelegate())
        nodeAdapter.addDelegate(MaterialDelegate())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding and the adapter are both created before initView, so the subclass can use
        // them during setup.
        pageBinding = inflateBinding(inflater, container)
        // 设置Adapter
        setupAdapter()
        // 设置视图
        initView()
        return pageBinding.root
    }

    /**
     * 加载PageView对应的XML转换的ViewBinding
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PageviewBinding

    /**
     * 初始化页面
     */
    abstract fun initView()

    /**
     * 面包屑导航修改回调
     */
    abstract fun onTitleChanged(title: String)

    /**
     * 选中一个系列案
     */
    open fun onSeriesSelected(data: TreeNode<*>) {

    }

    /**
     * 设置搜索结果
     */
    abstract fun onFilterChanged(result: String)

    abstract fun onNodesLoaded(key: String?, data: List<TreeNode<*>>?)
    abstract fun onMaterialSelected(material: Material)
    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    /**
     * Each read has a side effect: it casts the activity to HomeActivity and calls
     * finishMaterialResult on it before returning the activity. A null activity skips both steps.
     */
    val homeActivity: FragmentActivity?
        get() = activity?.also {
            (it as HomeActivity).finishMaterialResult()
        }

    fun getNodePosition(node: TreeNode<*>): Int = nodeAdapter.findPosition(node)

    abstract fun scrollToPosition(position: Int)

    val selectedKeys: MutableSet<String>
        get() = nodeAdapter.expandedIds

    /**
     * Toggles the node. Only when expanding a top-level node (depth 0) does it scroll that node's
     * root position to the top. Collapsing never scrolls.
     */
    fun expandOrCollapseGroup(node: TreeNode<*>, force: Boolean) {
        if (node.isExpand) {
            nodeAdapter.collapse(node)
        } else {
            nodeAdapter.expand(node, force)
            if (nodeAdapter.getDepth(node) == 0) {
                // 将父节点滚动于顶部
                scrollToPosition(nodeAdapter.getRootPosition(node))
            }
        }
    }

    abstract fun canSelectMaterial(material: Material): Boolean

    val nodes: MutableList<TreeNode<*>>
        get() = nodeAdapter.allNodes

    val nodeKey: String?
        get() = nodeAdapter.firstExpandedRootId

    fun getParentNode(node: TreeNode<*>): TreeNode<*>? = nodeAdapter.findRoot(node)
    abstract fun onRefresh()

    fun canSelectNode(treeNode: TreeNode<*>): Boolean = nodeAdapter.hasChildren(treeNode)

    fun setNodes(items: List<TreeNode<*>>?) {
        nodeAdapter.setNodes(items)
    }

    fun addNodesToKey(key: String?, items: List<TreeNode<*>>?) {
        nodeAdapter.attachChildrenById(key, items)
    }

    fun refreshAdapter() {
        nodeAdapter.refresh()
    }

    fun getPositionOf(filter: String): Int {
        return nodeAdapter.filter(filter)
    }

    abstract fun onMaterialAction(material: Material)

    /**
     * Expanded series rows show the divider line, a down arrow and a blue name. Collapsed rows
     * hide the line and use a black name. The content text is gray in both states.
     */
    inner class SeriesDelegate : TreeAdapter.TreeDelegate<SeriesFatherItemBinding>() {
        override fun matches(data: TreeNode<*>): Boolean {
            return data.data is SeriesCases
        }

        override fun bindView(viewBinding: SeriesFatherItemBinding, data: TreeNode<*>, context: Context) {
            val cases = data.data as SeriesCases
            viewBinding.seriesName.text = cases.am
            viewBinding.seriesContent.text = cases.ah
            if (data.isExpand) {
                viewBinding.seriesFatherLine.visibility = View.VISIBLE
                Glide.with(context).load(R.mipmap.material_filter_down).into(viewBinding.seriesImg)
                viewBinding.seriesName.setTextColor(context.resources.getColor(R.color.blue, null))
                viewBinding.seriesContent.setTextColor(context.resources.getColor(R.color.item_out_time_gray, null))
            } else {
                viewBinding.seriesFatherLine.visibility = View.GONE
                Glide.with(context).load(R.mipmap.icon_material_normal).into(viewBinding.seriesImg)
                viewBinding.seriesName.setTextColor(context.resources.getColor(R.color.black, null))
                viewBinding.seriesContent.setTextColor(context.resources.getColor(R.color.item_out_time_gray, null))
            }
        }

        override fun createBinding(context: Context): SeriesFatherItemBinding {
            return SeriesFatherItemBinding.inflate(LayoutInflater.from(context))
        }

        override fun onItemClick(context: Context, data: TreeNode<*>) {
            onSeriesSelected(data)
        }
    }

    inner class BranchDelegate : TreeAdapter.TreeDelegate<ItemMaterialCatalogueBinding>() {

        override fun matches(data: TreeNode<*>): Boolean {
            // Branch (catalogue) rows are the nodes that carry no payload.
            return data.data == null
        }

        override fun bindView(viewBinding: ItemMaterialCatalogueBinding, data: TreeNode<*>, context: Context) {
            var spaceHzStr = ""
            // Indentation is built from one space_hz string per level; for example, depth 2 gives
            // two copies in front of the name.
            val depth = getDepth(data)
            for (i in 0 until depth) {
                spaceHzStr += getString(R.string.space_hz)
            }
            val content = spaceHzStr + data.name
            viewBinding.content.text = content
            if (data.isExpand) {
                Glide.with(context).load(R.mipmap.material_filter_down).into(viewBinding.iconFlag)
            } else {
                Glide.with(context).load(R.mipmap.icon_material_normal).into(viewBinding.iconFlag)
            }
        }

        override fun createBinding(context: Context): ItemMaterialCatalogueBinding {
            return ItemMaterialCatalogueBinding.inflate(LayoutInflater.from(context))
        }

        override fun onItemClick(context: Context, data: TreeNode<*>) {
            val item = YhyApplication.meetItem
            // Expansion is forced when the meeting is a series (series == 1). meetItem is
            // force-unwrapped here, unlike in getDepth.
            expandOrCollapseGroup(data, item!!.series == 1)
        }

        /**
         * For series meetings the reported depth is reduced by one and clamped at zero, so adapter
         * depth 2 indents once and depth 0 stays 0. For other meetings the adapter depth is used
         * as is.
         */
        fun getDepth(data: TreeNode<*>): Int {
            val meetItem = YhyApplication.meetItem
            if (meetItem?.series == 1) {
                val result = nodeAdapter.getDepth(data) - 1
                return if (result < 0) 0 else result
            } else {
                return nodeAdapter.getDepth(data)
            }
        }
    }

    inner class MaterialDelegate : TreeAdapter.TreeDelegate<MaterialTreeItemBinding>() {

        override fun matches(data: TreeNode<*>): Boolean {
            return data.data is Material
        }

        override fun bindView(viewBinding: MaterialTreeItemBinding, data: TreeNode<*>, context: Context) {
            val material = data.data as Material

            // 显示证据类型
            viewBinding.img.setBackgroundResource(getIconRes(material.suffix.lowercase(Locale.getDefault())))
            // 显示页数
            viewBinding.pageCount.text = data.page
            // 判断是否显示认证中标记
            if (YhyApplication.instance.isEnabled) {
                viewBinding.certifyPic.visibility = View.VISIBLE
            } else {
                viewBinding.certifyPic.visibility = View.INVISIBLE
            }
            // 显示证据排序以及名称
            viewBinding.name.text = "${formatOrder(data.order.toInt())}-${material.name}"
            // 显示证据辩白
            if (material.disprove == "1") {
                viewBinding.disprove.visibility = View.VISIBLE
            } else {
                viewBinding.disprove.visibility = View.GONE
            }
            // The click listener is replaced on every bind so it always refers to the material
            // currently in the row. It forwards only while the icon is visible, because a disabled
            // icon is INVISIBLE and can still be tapped.
            viewBinding.certifyPic.setOnClickListener {
                onIconClick(viewBinding, this@MaterialBaseLeft, material)
            }
        }

        override fun createBinding(context: Context): MaterialTreeItemBinding {
            return MaterialTreeItemBinding.inflate(LayoutInflater.from(context))
        }

        override fun onItemClick(context: Context, data: TreeNode<*>) {
            onMaterialSelected(data.data as Material)
        }

        override fun onItemLongClick(context: Context, data: TreeNode<*>): Boolean {
            // The long-press result is whatever the subclass's canSelectMaterial returns, so the
            // subclass decides whether the gesture counts as handled.
            return canSelectMaterial(data.data as Material)
        }

        /**
         * Same formatter setup as used for the flat list: raising the minimum to 4 also lifts the
         * maximum to 4, so every order comes out with exactly four integer digits.
         */
        fun formatOrder(order: Int): String {
            val instance = NumberFormat.getInstance()
            instance.isGroupingUsed = false
            instance.maximumIntegerDigits = 0
            instance.minimumIntegerDigits = 4
            return instance.format(order.toLong())
        }

        private fun onIconClick(viewBinding: MaterialTreeItemBinding, left: MaterialBaseLeft<*, *>, material: Material) {
            if (viewBinding.certifyPic.visibility == View.VISIBLE) {
                left.onMaterialAction(material)
            }
        }
    }
}
