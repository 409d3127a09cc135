/*
 * Shows the current meeting's case materials as a searchable, expandable tree and handles clicks
 * on its rows. One TreeAdapter, created in init, holds the nodes, and three delegates draw the
 * rows: series-case rows, material rows, and folder rows whose node carries no data. The mode
 * comes from YhyApplication.meetItem.series. When it is 1, the fragment lists series cases through
 * the presenter, sends search text to the presenter and offers a filter popup. Otherwise it loads
 * the meeting's tree files and filters them locally in the adapter. Results come back through
 * setSeriesList, addNodeData, setTreeNodes and showEmptyView, and onCreateView must run init
 * before loadPageData because every method here uses nodeAdapter.
 */
package com.zennotec.material.right

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R
import app.conference.VideoTools
import app.material.tree.TreeAdapter
import app.ui.binding2.FragmentMaterialChRightBinding
import app.ui.binding2.ItemMaterialCatalogueBinding
import app.ui.binding2.MaterialTreeItemBinding
import app.ui.binding2.PopSeriesFilterListBinding
import app.ui.binding2.SeriesFatherItemBinding
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment

class MaterialRight : BaseMvpFragment<MaterialRightPresenter>() {

    /**
     * Inflated in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageBinding: FragmentMaterialChRightBinding;

    /**
     * Created in init and shared by the view setup and all three inner delegates; its expandedIds
     * set also decides what getSelectedNodeId returns.
     */
    lateinit var nodeAdapter: TreeAdapter

    /**
     * Only the text watcher sets this, and only for series == 2 meetings. reFresh uses it to
     * choose between re-searching and a full reload, and series rows use it to toggle locally
     * instead of requesting files.
     */
    var hasSearchText = false

    //筛选方式
    var filterType = 0
        /**
         * 0, 1 and 2 mean material name, uploader and case name in applyFilterStyle; only the
         * popup's option handlers change it.
         */
        private set

    /**
     * Mirrors the last list passed to setSeriesList, so getSelectedNodeId can tell series-case ids
     * apart from folder ids in expandedIds.
     */
    val selectedSeries = mutableSetOf<SeriesCases>()

    override fun createPresenter() = MaterialRightPresenter()


    /**
     * Empties the adapter's expanded-id set before the base detach runs, so a detached fragment
     * leaves no ids marked as open.
     */
    override fun onDetach() {
        nodeAdapter.expandedIds.clear()
        super.onDetach()
    }

    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    /**
     * Only afterTextChanged does work, and it reads the edit field directly instead of the
     * Editable argument.
     */
    fun textChange(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val searchText = pageBinding.seriesSearch.searchEdit.text.toString()
                // Whitespace-only input counts as idle, so "  " hides the clear button and sets
                // hasSearchText to false.
                val isIdle = searchText.isBlank()
                if (isIdle) {
                    pageBinding.seriesSearch.searchEditClear.visibility = View.GONE
                }else{
                    pageBinding.seriesSearch.searchEditClear.visibility = View.VISIBLE
                }
                val meetItem = YhyApplication.meetItem
                meetItem?.let {
                    if (it.series == 2) {
                        hasSearchText = !isIdle
                        // filter returns the number of matches; for example, 0 matches for "abc"
                        // swaps the list for the empty view with the configured no-results text.
                        if (nodeAdapter.filter(searchText) > 0){
                            showResultList()
                        }else{
                            showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a top-level node: parentId "-1" marks it as a root, and itemId is the case's ajbs, so
     * addNodeData and loadTreeFiles can later find and fetch this case by that id.
     */
    fun createSeriesNode(seriesCase: SeriesCases): TreeNode<SeriesCases?> {
        val seriesTreeNode = TreeNode<SeriesCases?>()
        seriesTreeNode.apply {
            data = seriesCase
            itemId = seriesCase.ajbs
            parentId = "-1"
        }
        return seriesTreeNode
    }

    /**
     * Replaces both the remembered series set and every adapter node; nothing from the previous
     * list is kept.
     */
    fun setSeriesList(seriesCase: List<SeriesCases>) {
        selectedSeries.clear()
        selectedSeries.addAll(seriesCase)
        val nodeList = seriesCase.map { seriesItem ->
            createSeriesNode(seriesItem)
        }
        nodeAdapter.setNodes(nodeList)
    }

    /**
     * If parentId names an existing node, the list is attached under that node, the node is
     * expanded and the method returns. With a null or unknown parentId, the list replaces the
     * whole tree instead. For example, "S1" present means children go under S1, while "X" absent
     * means the list becomes the new tree.
     */
    fun addNodeData(parentId: String?, nodeList: List<TreeNode<*>>) {
        parentId?.let {
            val node = nodeAdapter.findNodeById(it)
            node?.let {
                //二级目录/子目录
                nodeAdapter.attachChildren(node, nodeList)
                nodeAdapter.expand(node)
                return
            }
        }
        //一级系列案件
        val dataId = nodeList.filter { node -> node.parentId == "-1" }
        // Roots are registered as expanded before setNodes, so the adapter already holds their ids
        // when the new nodes arrive.
        dataId.forEach { rootNode ->
            nodeAdapter.expandedIds.add(rootNode.itemId)
        }
        nodeAdapter.setNodes(nodeList)
        if (nodeList.isNotEmpty()){
            showResultList()
        }else{
            showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
        }

    }

    fun clearExpandedNodes() {
        nodeAdapter.expandedIds.clear()
    }

    /**
     * A null message keeps whatever text the empty view showed before.
     */
    fun showEmptyView(msg: String?) {
        pageBinding.loadSeriesErr.rootLayout.visibility = View.VISIBLE
        msg?.let {
            pageBinding.loadSeriesErr.noneDataContent.text = msg
        }
        pageBinding.materialRightUpload.visibility = View.GONE
    }

    fun showResultList() {
        pageBinding.loadSeriesErr.rootLayout.visibility = View.GONE
        pageBinding.materialRightUpload.visibility = View.VISIBLE
    }

    //空实现
    fun noOp() {
    }


    /**
     * Toggles a node. When a depth-0 node expands, the list scrolls so that node's row sits at the
     * top with offset 0. isCaseSeries is passed straight to the adapter's expand.
     */
    fun expandOrCollapseGroup(node: TreeNode<*>, isCaseSeries: Boolean) {
        val expanded = node.isExpand()
        if (expanded) {
            nodeAdapter.collapse(node)
        } else {
            nodeAdapter.expand(node, isCaseSeries)
            if (nodeAdapter.getDepth(node) == 0) {
                val linearLayoutManager =
                    pageBinding.materialRightUpload.getLayoutManager() as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(
                    nodeAdapter.getRootPosition(
                        node
                    ), 0
                )
            }
        }
    }

    /**
     * Returns the first expanded id that is also a series case's ajbs, or null. For example,
     * expanded {"dir1","S2"} with series {"S1","S2"} gives "S2". With several matches, the
     * iteration order of expandedIds picks the winner.
     */
    fun getSelectedNodeId(): String? {
        if (nodeAdapter.expandedIds.isEmpty()) return null

        val caseSeriesIds = selectedSeries.map { caseSeries -> caseSeries.ajbs }

        for (id in nodeAdapter.expandedIds) {
            if (caseSeriesIds.contains(id)) return id
        }
        return null
    }

    fun hideKeyboard(): Boolean {
        //隐藏键盘
        return Tools.hideKeyboard(pageBinding.seriesSearch.searchEdit)
    }

    /**
     * Delegates are told apart by node data: SeriesCases, Material, or null for folders.
     */
    fun init() {
        nodeAdapter = TreeAdapter(requireActivity())
        nodeAdapter.addDelegate(SeriesNodeDelegate())
        nodeAdapter.addDelegate(MaterialNodeDelegate())
        nodeAdapter.addDelegate(NodeDelegate())
        pageBinding.materialRightUpload.adapter = nodeAdapter
        pageBinding.materialRightUpload.layoutManager = LinearLayoutManager(requireActivity())
        // The listener returns loadSearchData's result, so the editor action counts as handled
        // unless meetItem is null.
        pageBinding.seriesSearch.searchEdit.setOnEditorActionListener { _, _, _ ->
            loadSearchData()
        }
        //监听搜索输入框
        pageBinding.seriesSearch.searchEdit.addTextChangedListener(textChange())
        //点击清空输入框
        pageBinding.seriesSearch.searchEditClear.setOnClickListener {
            // Clearing the text fires the text watcher first, and then loadSearchData runs with an
            // empty query.
            pageBinding.seriesSearch.searchEdit.text.clear()
            loadSearchData()
        }
        var meetItem = YhyApplication.meetItem
        meetItem?.let { meet ->
            if (meet.series == 1){
                pageBinding.seriesSearch.searchEdit.hint = VideoTools.textConfig.materialSearchByKeyHint
                //系列案件才能搜索案号
                pageBinding.filterLay.visibility = View.VISIBLE
                // Hides the keyboard, turns the arrow down and shows the dim overlay before
                // opening the popup; the popup's dismiss listener undoes the arrow and overlay.
                pageBinding.filterLay.setOnClickListener {
                    hideKeyboard()
                    Glide.with(requireActivity()).load(R.mipmap.material_filter_down)
                        .into(pageBinding.filterImg);
                    pageBinding.fadeback.visibility = View.VISIBLE
                    showFilterPopup()
                }
            }else{
                pageBinding.filterLay.visibility = View.GONE
                pageBinding.seriesSearch.searchEdit.hint = VideoTools.textConfig.materialSearchByNameHint
            }
        }
    }

    //加载页面数据
    fun loadPageData() {
        // Does nothing when there is no current meeting.
        val meetItem = YhyApplication.meetItem
        meetItem?.let { meet ->
            if (meet.series == 1) {
                presenter.loadSeriesCases()
            } else {
                presenter.loadTreeFiles(meet.ajbs)
            }
        }
    }

    //搜索
    fun loadSearchData(): Boolean {
        // Returns false without searching when there is no meeting. Series meetings hand the
        // trimmed text to the presenter, and other meetings filter locally with the trimmed text,
        // which differs from the untrimmed text used by the watcher.
        val meetItem = YhyApplication.meetItem ?: return false
        if (meetItem.series == 1) {
            presenter.onSearchTextChanged(pageBinding.seriesSearch.searchEdit.text.toString().trim())
        } else {
            if (nodeAdapter.filter(pageBinding.seriesSearch.searchEdit.text.toString().trim()) > 0) {
                showResultList()
            } else {
                showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
            }
        }
        return true
    }

    /**
     * Re-runs the current search when one is active; otherwise it reloads from scratch.
     */
    fun reFresh() {
        if (hasSearchText) {
            //刷新搜索结果
            loadSearchData()
        } else {
            //重新获取案件列表
            loadPageData()
        }
    }

    fun setTreeNodes(sources: List<TreeNode<*>>) {
        nodeAdapter.setNodes(sources)
    }

    /**
     * First resets all three options to black text on meet_item_bg, then highlights the option for
     * filterType and sets the label above the list. It returns early when the fragment has no
     * context. A filterType outside 0–2 leaves every option reset and the label unchanged.
     */
    fun applyFilterStyle(popDataBinding: PopSeriesFilterListBinding) {
        //设置筛选文字和文字背景样式
        var context = context ?: return
        popDataBinding.materialNameTxt.setTextColor(
            context.getResources().getColor(
                R.color.black,
                null
            )
        )
        popDataBinding.materialNameLay.setBackgroundResource(R.color.meet_item_bg)
        popDataBinding.caseNameTxt.setTextColor(
            context.getResources().getColor(
                R.color.black,
                null
            )
        )
        popDataBinding.caseNameLay.setBackgroundResource(R.color.meet_item_bg)
        popDataBinding.uploaderTxt.setTextColor(
            context.getResources().getColor(
                R.color.black,
                null
            )
        )
        popDataBinding.uploaderLay.setBackgroundResource(R.color.meet_item_bg)

        when (filterType) {
            0 -> {
                popDataBinding.materialNameTxt.setTextColor(context.getResources().getColor(R.color.white));
                popDataBinding.materialNameLay.setBackgroundResource(R.color.blue)
                pageBinding.filterName.text = VideoTools.textConfig.materialName
            }

            1 -> {
                popDataBinding.uploaderTxt.setTextColor(context.getResources().getColor(R.color.white));
                popDataBinding.uploaderLay.setBackgroundResource(R.color.blue)
                // Puts the spaces string between characters, so a three-character label "abc"
                // becomes "a", separator, "b", separator, "c", with nothing before or after.
                val separator = resources.getString(R.string.spaces)
                val userInfo = StringBuilder()
                VideoTools.textConfig.uploader.forEachIndexed { index, char ->
                    if (index != 0) {
                        userInfo.append(separator)
                    }
                    userInfo.append(char)
                }
                pageBinding.filterName.text = userInfo.toString()
            }

            2 -> {
                popDataBinding.caseNameTxt.setTextColor(context.getResources().getColor(R.color.white));
                popDataBinding.caseNameLay.setBackgroundResource(R.color.blue)
                pageBinding.filterName.text = VideoTools.textConfig.amAh
            }
        }

    }

    /**
     * Builds a new popup on every call. Because the uploader option is hidden, only types 0 and 2
     * can be chosen here. Each option stores its type, restyles the popup and dismisses it.
     */
    fun showFilterPopup() {
        //显示筛选弹窗
        val popup = PopupWindow(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val popDataBinding = PopSeriesFilterListBinding.inflate(layoutInflater)
        //上传人不显示筛选功能
        popDataBinding.uploaderLay.visibility = View.GONE
        popup.setContentView(popDataBinding.root)
        //设置可获得焦点
        popup.isFocusable = true
        // A non-null background, together with the focusable and outside-touchable flags, lets a
        // tap outside the popup dismiss it.
        popup.setBackgroundDrawable(BitmapDrawable())
        //设置点击窗口外边窗口消失
        popup.isOutsideTouchable = true
        // 设置窗口可点击
        popup.setTouchable(true)

        popup.setOnDismissListener {
            pageBinding.fadeback.setVisibility(View.GONE)
            Glide.with(requireActivity()).load(R.mipmap.material_filter_up)
                .into(pageBinding.filterImg)
        }

        popDataBinding.materialNameLay.setOnClickListener {
            filterType = 0
            applyFilterStyle(popDataBinding)
            popup.dismiss()
        }

        popDataBinding.uploaderLay.setOnClickListener {
            filterType = 1
            applyFilterStyle(popDataBinding)
            popup.dismiss()
        }

        popDataBinding.caseNameLay.setOnClickListener {
            filterType = 2
            applyFilterStyle(popDataBinding)
            popup.dismiss()
        }

        // Marks the current choice before the popup appears under layout2.
        applyFilterStyle(popDataBinding)

        popup.showAsDropDown(pageBinding.layout2)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Steps run in order: inflate the binding, set the default filter label, wire the views
        // through init, then load data, because loadPageData and the delegates need nodeAdapter.
        pageBinding = FragmentMaterialChRightBinding.inflate(inflater, container, false)
        pageBinding.filterName.text = VideoTools.textConfig.materialName
        init()
        loadPageData()
        return pageBinding.root;
    }


    /**
     * Draws folder rows, which are nodes with no data object, indented by depth.
     */
    inner class NodeDelegate : TreeAdapter.TreeDelegate<ItemMaterialCatalogueBinding>() {

        override fun createBinding(context: Context): ItemMaterialCatalogueBinding {
            return ItemMaterialCatalogueBinding.inflate(LayoutInflater.from(context))
        }

        /**
         * In series meetings the series row sits at depth 0, so folder depth is reduced by one and
         * floored at zero. For example, depth 2 gives 1 and depth 0 gives 0; other meetings use
         * the raw depth.
         */
        fun getIndentLevel(data: TreeNode<*>): Int {
            val yhyApplication = YhyApplication.meetItem
            if (yhyApplication != null && yhyApplication.series == 1) {
                val depth = nodeAdapter.getDepth(data)
                return if (depth - 1 >= 0) depth - 1 else 0
            }
            return nodeAdapter.getDepth(data)
        }

        override fun matches(data: TreeNode<*>): Boolean = data.data == null

        override fun bindView(
            viewBinding: ItemMaterialCatalogueBinding,
            data: TreeNode<*>,
            context: Context
        ) {
            // Prefixes one space_hz string for each level, so level 2 puts two copies before the
            // name.
            val indentLevel = getIndentLevel(data)
            var indent = ""
            var i = 0
            while (i < indentLevel) {
                indent += resources.getString(R.string.space_hz)
                i += 1
            }
            viewBinding.content.text = indent + data.name
            if (data.isExpand) {
                Glide.with(context).load(R.mipmap.material_filter_down)
                    .into(viewBinding.iconFlag);
            } else {
                Glide.with(context).load(R.mipmap.icon_material_normal)
                    .into(viewBinding.iconFlag);
            }
        }

        override fun onItemClick(context: Context, data: TreeNode<*>) {
            // Throws if no meeting is set when a folder row is tapped.
            val meetItem = YhyApplication.meetItem!!
            expandOrCollapseGroup(data, meetItem.series == 1)
        }

    }

    /**
     * Draws series-case rows showing am and ah; an expanded row shows its divider line and a blue
     * name.
     */
    inner class SeriesNodeDelegate : TreeAdapter.TreeDelegate<SeriesFatherItemBinding>() {

        override fun createBinding(context: Context): SeriesFatherItemBinding {
            return SeriesFatherItemBinding.inflate(LayoutInflater.from(context))
        }

        override fun matches(data: TreeNode<*>): Boolean {
            return data.data is SeriesCases
        }

        override fun bindView(
            viewBinding: SeriesFatherItemBinding,
            data: TreeNode<*>,
            context: Context
        ) {
            val seriesNode = data.data as SeriesCases
            viewBinding.seriesName.text = seriesNode.am
            viewBinding.seriesContent.text = seriesNode.ah

            if (data.isExpand) {
                viewBinding.seriesFatherLine.visibility = View.VISIBLE
                Glide.with(context).load(R.mipmap.material_filter_down)
                    .into(viewBinding.seriesImg);
                viewBinding.seriesName.setTextColor(context.resources.getColor(R.color.blue, null))
                viewBinding.seriesContent.setTextColor(context.resources.getColor(R.color.item_out_time_gray, null))
            } else {
                viewBinding.seriesFatherLine.visibility = View.GONE
                Glide.with(context).load(R.mipmap.icon_material_normal)
                    .into(viewBinding.seriesImg);
                viewBinding.seriesName.setTextColor(context.resources.getColor(R.color.black, null))
                viewBinding.seriesContent.setTextColor(context.resources.getColor(R.color.item_out_time_gray, null))

            }
        }

        /**
         * If the case's children are already loaded, or a search is active, the row toggles in
         * place. Otherwise it asks the presenter for the tree files under this case's id.
         */
        override fun onItemClick(context: Context, data: TreeNode<*>) {
            if (nodeAdapter.hasChildren(data) || hasSearchText) {
                val meetItem = YhyApplication.meetItem!!
                expandOrCollapseGroup(data, meetItem.series == 1)
            } else {
                //请求获取树文件
                presenter.loadTreeFiles(data.itemId)
            }

        }

    }

    /**
     * Draws a material row with a type icon, its name and a page count, and opens the material
     * when tapped.
     */
    inner class MaterialNodeDelegate : TreeAdapter.TreeDelegate<MaterialTreeItemBinding>() {

        override fun createBinding(context: Context): MaterialTreeItemBinding {
            return MaterialTreeItemBinding.inflate(LayoutInflater.from(context))
        }

        override fun matches(data: TreeNode<*>): Boolean {
            return data.data is Material
        }

        override fun bindView(
            childBinding: MaterialTreeItemBinding,
            data: TreeNode<*>,
            context: Context
        ) {
            val material = data.data as Material
            childBinding.disprove.visibility = View.GONE
            childBinding.pageCount.visibility = View.VISIBLE
            //根据系统配置区分是否展示案件材料认证
            if (YhyApplication.instance.isEnabled) {
                childBinding.certifyPic.visibility = View.VISIBLE
            } else {
                //不可见时占位
                childBinding.certifyPic.visibility = View.INVISIBLE
            }
            // The suffix is lowercased first, so "PDF" and "pdf" get the same icon.
            childBinding.img.setBackgroundResource(getIconRes(material.suffix.lowercase()))
            childBinding.name.text = material.name
            childBinding.pageCount.text = data.page
        }

        override fun onItemClick(context: Context, data: TreeNode<*>) {
            //查看材料
            val material = data.data as Material
            // Assumes the host activity is a HomeActivity; if it has no material fragment, the tap
            // does nothing.
            val materialFragment = (activity as HomeActivity).getMaterialFragment()
            materialFragment?.chooseMaterial(material)
        }
    }
}
