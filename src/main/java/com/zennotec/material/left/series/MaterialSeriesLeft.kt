/*
 * Runs a left-hand panel that shows series cases and their material files as an expandable tree,
 * with a search bar and a three-way filter popup. User actions and ContentSocket events go to
 * SeriesMaterialPresenter, and the overridden hooks below take its results to fill the list,
 * scroll to a group, or swap the list for an error panel. filterMode is the shared state of the
 * popup: the row handlers set it, then bindFilterPopup reads it to highlight a row and relabel the
 * filter button. Most methods use pageBinding with !!, so they need inflateBinding to have run and
 * the view to still exist.
 */
package com.zennotec.material.left.series

import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.conference.VideoTools
import app.material.series.SeriesMaterialPresenter
import app.ui.binding2.MaterialSeriesLeftBinding
import app.ui.binding2.PopSeriesFilterListBinding
import app.ui.binding2.SearchBarBinding
import com.bumptech.glide.Glide
import com.zennotec.HomeActivity
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.material.left.MaterialBaseLeft
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.yhy.ys.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialSeriesLeft: MaterialBaseLeft<MaterialSeriesLeftBinding, SeriesMaterialPresenter>() {
    /**
     * When true, reloadSeries re-runs the typed query instead of a full load, and onSeriesSelected
     * expands nodes in place instead of fetching children.
     */
    var searching = false
    /**
     * Mode 0 is material name, 1 is uploader and 2 is the amAh label; only the three popup row
     * handlers change it.
     */
    var filterMode = 0
        private set
    val selectedCases = mutableSetOf<SeriesCases>()
    val selectedNames = mutableListOf<String>()

    /**
     * Returns true for every action id and key event, so any editor action is consumed and starts
     * a search.
     */
    private fun onSearchEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        searchMaterials()
        return true
    }

    private fun onClearSearchClick(binding: SearchBarBinding, view: View?) {
        // Clearing the text also fires afterTextChanged, which hides the clear button, and the
        // search then runs with an empty query.
        binding.searchEdit.text.clear()
        searchMaterials()
    }

    private fun onFilterButtonClick(binding: MaterialSeriesLeftBinding, view: View?) {
        // The Boolean result is discarded.
        isSearchTextBlank() //hideKeyboard
        // The down arrow marks the popup as open; onFilterPopupDismiss swaps it back and hides the
        // dim overlay.
        Glide.with(requireContext()).load(R.mipmap.material_filter_down).into(binding.filterImg)
        binding.fadeback.visibility = View.VISIBLE
        showFilterPopup()
    }

    private fun onFilterPopupDismiss() {
        pageBinding?.fadeback?.visibility = View.GONE
        pageBinding?.filterImg?.let {
            Glide.with(requireContext()).load(R.mipmap.material_filter_up).into(it)
        }
    }

    /**
     * Each of the three row handlers sets the mode, repaints the popup, then dismisses it, and
     * dismissal runs onFilterPopupDismiss.
     */
    private fun onFilterNameSelected(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View) {
        filterMode = 0
        bindFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    private fun onFilterUploaderSelected(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View) {
        filterMode = 1
        bindFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    private fun onFilterAmAhSelected(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View) {
        filterMode = 2
        bindFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    override fun createPresenter(): SeriesMaterialPresenter {
        return SeriesMaterialPresenter()
    }

    fun isSearchTextBlank(): Boolean{
        // Throws if the binding is gone, because of the !!.
        return Tools.hideKeyboard(pageBinding?.leftSeriesSearch?.searchEdit!!)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MaterialSeriesLeftBinding {
        val b = MaterialSeriesLeftBinding.inflate(inflater, container, false)
        // Starts with the label for mode 0, matching the initial value of filterMode.
        b.filterName.text = VideoTools.textConfig.materialName
        b.leftSeriesSearch.searchEdit.hint = VideoTools.textConfig.materialSearchByKeyHint
        return b
    }

    fun searchMaterials(){
        val siteList = pageBinding!!.leftSeriesSearch.searchEdit
        // The query is trimmed, so "  abc " is sent as "abc" and whitespace-only text is sent as
        // an empty string.
        presenter.filterSeries(siteList.text.toString().trim())
    }

    fun loadMaterials(){
        presenter.loadSeriesCases("1")
    }

    fun reloadSeries(){
        if(searching) {
            searchMaterials()
        } else {
            loadMaterials()
        }
    }

    fun refreshPage() {
        val binding = pageBinding!!.leftSeriesSearch
        // toString never returns null, so this works as isBlank: whitespace-only text also hides
        // the clear button.
        if (binding.searchEdit.text.toString().isNullOrBlank()) {
            binding.searchEditClear.visibility = View.GONE
        } else {
            binding.searchEditClear.visibility = View.VISIBLE
        }
    }

    fun bindFilterPopup(popDataBinding:PopSeriesFilterListBinding){
        // Returns without change when the fragment has no context.
        val context = context ?: return
        // Every row is first reset to the unselected colours so that only the row for the current
        // mode ends up blue.
        popDataBinding.materialNameTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.materialNameLay.setBackgroundResource(R.color.meet_item_bg)
        popDataBinding.caseNameTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.caseNameLay.setBackgroundResource(R.color.meet_item_bg)
        popDataBinding.uploaderTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.uploaderLay.setBackgroundResource(R.color.meet_item_bg)
        when(filterMode){
            0 -> {
                popDataBinding.materialNameTxt.setTextColor(context.resources.getColor(R.color.white))
                popDataBinding.materialNameLay.setBackgroundResource(R.color.blue)
                pageBinding!!.filterName.text = VideoTools.textConfig.materialName
            }
            1 -> {
                popDataBinding.uploaderTxt.setTextColor(context.resources.getColor(R.color.white))
                popDataBinding.uploaderLay.setBackgroundResource(R.color.blue)
                val spaceString = resources.getString(R.string.spaces)
                // put the spacing string between every character of the label
                val spaceUploader = run {
                    // Example: an uploader label "ABC" with spacing string S yields "ASBSC"; a
                    // one-character label gets no spacing, and an empty label yields "".
                    val stringBuilder = StringBuilder()
                    var isFirst = true
                    val uploader = VideoTools.textConfig.uploader
                    uploader.forEach { c ->
                        if (!isFirst) {
                            stringBuilder.append(spaceString)
                        }
                        stringBuilder.append(c)
                        isFirst = false
                    }
                    stringBuilder.toString()
                }
                pageBinding!!.filterName.text = spaceUploader
            }
            2 -> {
                popDataBinding.caseNameTxt.setTextColor(context.resources.getColor(R.color.white, null))
                popDataBinding.caseNameLay.setBackgroundResource(R.color.blue)
                pageBinding!!.filterName.text = VideoTools.textConfig.amAh
            }
        }
    }

    fun showFilterPopup(){
        // Despite the names, these are layout constants: the popup spans the full width and is as
        // tall as its content.
        val screenWidth = LinearLayout.LayoutParams.MATCH_PARENT
        val screenHeight = LinearLayout.LayoutParams.WRAP_CONTENT
        val filterPopWindow = PopupWindow(screenWidth, screenHeight)
        val filterBinding = PopSeriesFilterListBinding.inflate(layoutInflater)
        filterPopWindow.contentView = filterBinding.root // 设置弹出视图
        // Focus, a background drawable and outside touch together let a tap outside close the
        // popup, which runs the dismiss listener.
        filterPopWindow.isFocusable = true
        filterPopWindow.setBackgroundDrawable(BitmapDrawable())
        filterPopWindow.isOutsideTouchable = true
        filterPopWindow.isTouchable = true
        filterPopWindow.setOnDismissListener {
            onFilterPopupDismiss()
        }
        filterBinding.materialNameLay.setOnClickListener {
            onFilterNameSelected(filterBinding,filterPopWindow,it)
        }
        filterBinding.uploaderLay.setOnClickListener {
            onFilterUploaderSelected(filterBinding,filterPopWindow,it)
        }
        filterBinding.caseNameLay.setOnClickListener {
            onFilterAmAhSelected(filterBinding,filterPopWindow,it)
        }
        // Binding before showing means the row for the current mode is already highlighted when
        // the popup opens.
        bindFilterPopup(filterBinding)
        // Each button click builds a new window and binding, anchored below layout1Container.
        filterPopWindow.showAsDropDown(pageBinding?.layout1Container)
    }

    override fun initView(){
        val binding = pageBinding!!
        // nodeAdapter and the node list come from MaterialBaseLeft.
        binding.seriesList.adapter = nodeAdapter
        binding.seriesList.layoutManager = LinearLayoutManager(requireContext())
        val searchBar = binding.leftSeriesSearch
        searchBar.searchEdit.setOnEditorActionListener(this::onSearchEditorAction)
        // Edits only update the clear button; a search runs on an editor action or on the clear
        // button, not on each keystroke.
        searchBar.searchEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshPage() }
        })
        searchBar.searchEditClear.setOnClickListener {
            onClearSearchClick(searchBar, it)
        }
        binding.filterLayout.setOnClickListener {
            onFilterButtonClick(binding, it)
        }
        // Initial full load, with the same argument as loadMaterials.
        presenter.loadSeriesCases("1")
    }

    /**
     * All three subscribers get every ContentSocket event on the main thread; each acts only on
     * its own type string and hands the event to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delMaterial(content: ContentSocket) {
        if(content.type as String == "DELETE_FILE_UPLOAD"){
            presenter.onFileDeleted(content)
        }
    }

    override fun onTitleChanged(msg: String) {
        showToast(msg)
    }

    /**
     * Replaces the list with the error panel showing alertMsg; onRefresh does the reverse.
     */
    override fun onFilterChanged(alertMsg: String) {
        val binding = pageBinding!!
        binding.loadSeriesErr.rootLayout.visibility = View.VISIBLE
        binding.seriesList.visibility = View.GONE
        binding.loadSeriesErr.noneDataContent.text = alertMsg
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newMaterial(content: ContentSocket) {
        if(content.type as String == "NEW_TREE_FILE_UPLOAD"){
            presenter.onFilesAdded(content)
        }
    }

    override fun onNodesLoaded(s: String?, list: List<TreeNode<*>>?) {
        // The loaded nodes are stored under key s before the adapter refreshes, so the lookup
        // below can find them.
        addNodesToKey(s, list)
        refreshAdapter()
        // Only a top-level node (parentId "-1") whose itemId equals the key is matched; if none
        // matches, nothing scrolls.
        val node = nodes.find { it.parentId=="-1" && it.itemId == s }
        node?.let { scrollToPosition(getNodePosition(it)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun renameMaterial(content: ContentSocket) {
        if(content.type as String == "RENAME_EVIDENCE"){
            presenter.onFileRenamed(content)
        }
    }

    override fun onRefresh() {
        val binding = pageBinding!!
        binding.loadSeriesErr.rootLayout.visibility = View.GONE
        binding.seriesList.visibility = View.VISIBLE
    }

    override fun onSeriesSelected(data: TreeNode<*>) {
        // expand in place when the children are already present, otherwise fetch them
        if(nodeAdapter.hasChildren(data)||searching||data.isExpand)
            expandOrCollapseGroup(data,true)
        else {
            presenter.loadTreeFiles(data.itemId, "1")
        }
    }

    /**
     * The cast to HomeActivity throws if the fragment is hosted by any other activity.
     */
    override fun onMaterialSelected(material: Material) {
        (activity as HomeActivity).getMaterialFragment()?.chooseMaterial(material)
    }

    override fun canSelectMaterial(material: Material): Boolean {
        // Returns true as soon as the confirm dialog is shown for the user's own material; the
        // delete runs only if the user picks the confirm button.
        if(presenter.isOwnMaterial(material)){
            val alertMsg = VideoTools.textConfig.materialDeleteWarn
            showAlert(content = alertMsg, sure = "确定", onSure = {
                presenter.deleteMaterial(material)
            }, cancel = "取消")
            return true
        }
        return false
    }

    /**
     * Removes the file from the material fragment by fileId, under the same HomeActivity cast.
     */
    override fun onMaterialAction(material: Material) {
        (activity as HomeActivity).getMaterialFragment()?.removeFile(material.fileId)
    }

    override fun scrollToPosition(position: Int) {
        val layoutManager = pageBinding!!.seriesList.layoutManager as LinearLayoutManager
        // An offset of 0 puts the item at the top edge of the list.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

}
