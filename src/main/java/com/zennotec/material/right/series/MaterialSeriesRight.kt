/*
 * Shows a right-hand panel of series cases as an expandable list, where each group is a case and
 * its children are that case's materials, with a search box and a filter popup above it.
 * onCreateView builds the adapter and asks the presenter for the cases. The public update and
 * state methods are how results reach the adapter and views. The shared searching flag decides
 * whether expanding a group shows children already in the adapter or requests them, and whether
 * each edit of the search text re-runs the search. filterMode only drives the popup highlight and
 * the label text in this class.
 */
package com.zennotec.material.right.series

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.PopupWindow
import android.widget.TextView
import app.conference.VideoTools
import app.material.right.series.MaterialSeriesRightPresenter
import app.material.tree.MaterialExpandableAdapter
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment
import app.ui.binding2.MaterialSeriesRightBinding
import app.ui.binding2.PopSeriesFilterListBinding
import com.bumptech.glide.Glide
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R

class MaterialSeriesRight : BaseMvpFragment<MaterialSeriesRightPresenter>() {

    /**
     * Null until onCreateView inflates it; all view access below goes through it.
     */
    var binding: MaterialSeriesRightBinding? = null
    var filterMode = 0 // 0 标准名,1:上传人 2:案号

    lateinit var seriesRightAdapter: MaterialExpandableAdapter
    /**
     * Changed from outside through setSearching; read by the group click handler, the text watcher
     * and searchOrLoad.
     */
    var searching = false
    /**
     * Holds the ajbs of the group the user last expanded, and is reset to null when that group is
     * collapsed.
     */
    var ajbs: String? = null

    lateinit var rightSeriesCase: ArrayList<SeriesCases>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must be set before initView, and initView must create seriesRightAdapter before
        // loadData, because results are written into that lateinit adapter, which throws if read
        // before assignment.
        binding = MaterialSeriesRightBinding.inflate(inflater, container, false)
        // Matches the label that updateFilterPopup gives the default filterMode 0.
        binding!!.filterName.text = VideoTools.textConfig.materialName
        initView()
        loadData()
        return binding?.root
    }

    private fun initView(){
        binding?.rightSeriesSearch?.searchEdit?.hint = VideoTools.textConfig.materialSearchByKeyHint
        seriesRightAdapter = MaterialExpandableAdapter(activity, YhyApplication.meetItem!!.reservePattern)
        seriesRightAdapter.setListener(createAdapterListener())
        binding?.meterialRightUpload?.setAdapter(seriesRightAdapter)
        binding?.meterialRightUpload?.setOnGroupClickListener(createGroupClickListener())
        binding?.rightSeriesSearch?.searchEdit?.setOnEditorActionListener(createEditorActionListener())
        binding?.rightSeriesSearch?.searchEdit?.addTextChangedListener(createSearchTextWatcher())
        // Clearing the text fires the watcher's afterTextChanged, which hides this clear button
        // and, while searching, passes an empty string to resetSearch.
        binding?.rightSeriesSearch?.searchEditClear?.setOnClickListener(this::onClearSearchClick)

        binding?.filterLay?.setOnClickListener(this::onFilterBarClick)
    }

    private fun createAdapterListener(): MaterialExpandableAdapter.MaterialActionListener{
        return object : MaterialExpandableAdapter.MaterialActionListener{
            override fun onOpen(material: Material) {
                (activity as HomeActivity).getMaterialFragment()?.chooseMaterial(material)
            }

            override fun onDelete(material: Material) {
            }

            override fun onShare(material: Material) {
                (activity as HomeActivity).getMaterialFragment()?.removeFile(material.fileId)
            }
        }
    }

    fun onClearSearchClick(view: View){
        binding?.rightSeriesSearch?.searchEdit?.text?.clear()
    }

    private fun createEditorActionListener(): TextView.OnEditorActionListener{
        // Any IME action, whatever its actionId, runs the search; returning true consumes the
        // action.
        return TextView.OnEditorActionListener { v, actionId, _ ->
            searchBySearchText()
            true
        }
    }

    /**
     * 右侧材料的脚标
     */
    fun onFilterBarClick(view: View){
        // Called only for its keyboard-hiding effect; the returned Boolean is discarded.
        isSearchTextEmpty()
        binding?.filterImg?.let { Glide.with(requireContext()).load(R.mipmap.material_filter_down).into(it) }
        // fadeback and the down arrow stay visible until the popup's dismiss listener calls
        // hidePopupAndRestoreArrow.
        binding?.fadeback?.visibility = View.VISIBLE

        showFilterPopup()
    }

    fun isSearchTextEmpty(): Boolean{
        return Tools.hideKeyboard(binding?.rightSeriesSearch?.searchEdit!!)
    }

    private fun createGroupClickListener(): ExpandableListView.OnGroupClickListener{
        // Returning true marks the click as handled, so the list does not also run its own expand
        // or collapse; this handler does all of that itself.
        return ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
            if (parent.isGroupExpanded(groupPosition)){
                //收缩时置为空
                ajbs = null
                parent.collapseGroup(groupPosition)
            }else{
                //展开时将当前选择的ajbs置为当前的ajbs
                ajbs = this.seriesRightAdapter.getGroup(groupPosition)?.ajbs
                // Only one group is open at a time. Collapsing first also means every group above
                // the target is collapsed, which expandGroup's scroll relies on.
                collapseAllGroups()
                // While searching, the search results already fill the children, so the group is
                // opened directly; otherwise its materials are requested, and updateMaterials
                // opens the group when they arrive.
                if (searching){
                    expandGroup(groupPosition)
                }else{
                    val ajbs: String = this.seriesRightAdapter.getGroup(groupPosition).ajbs
                    presenter.loadMaterials(ajbs)
                }
            }
            true
        }
    }

    fun expandGroup(groupPosition: Int){
        binding?.meterialRightUpload?.expandGroup(groupPosition,true)
        // setSelectionFromTop takes a flat list position. After collapseAllGroups, group N is at
        // flat position N, so this scrolls the opened group to the top.
        binding?.meterialRightUpload?.setSelectionFromTop(groupPosition, 0)
    }

    fun collapseAllGroups(){
        // Throws if the binding or the list adapter is null. With zero groups the loop does
        // nothing.
        for (i in 0 until binding?.meterialRightUpload?.expandableListAdapter?.groupCount!!){
            binding?.meterialRightUpload?.collapseGroup(i)
        }
    }


    private fun searchBySearchText(){
        binding?.rightSeriesSearch?.searchEdit?.let { edit ->
            val searchText: String = edit.text.toString().trim()
            // Text is trimmed first, so "  abc " is searched as "abc".
            presenter.searchCases(searchText)
        }
    }

    /**
     * 材料筛选类型框
     */
    private fun showFilterPopup(){
        // A new popup and binding are built on every open; nothing is kept between openings.
        val filterPopWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        val popDataBinding = PopSeriesFilterListBinding.inflate(layoutInflater)
        //不会使用上传人的筛选方式代码
        popDataBinding.uploaderLay.visibility = View.GONE
        filterPopWindow.contentView = popDataBinding.root
        filterPopWindow.isFocusable = true
        // A non-null background together with isOutsideTouchable lets a tap outside the popup
        // dismiss it, which runs the dismiss listener.
        filterPopWindow.setBackgroundDrawable(BitmapDrawable())
        filterPopWindow.isOutsideTouchable = true
        filterPopWindow.isTouchable = true
        filterPopWindow.setOnDismissListener {
            hidePopupAndRestoreArrow()
        }
        popDataBinding.materialNameLay.setOnClickListener { v-> onFilterAllClick(popDataBinding,filterPopWindow,v) }
        popDataBinding.uploaderLay.setOnClickListener { v-> onFilterFirstClick(popDataBinding,filterPopWindow,v) }
        popDataBinding.caseNameLay.setOnClickListener { v-> onFilterSecondClick(popDataBinding,filterPopWindow,v) }
        // Paints the current filterMode before the popup is shown.
        updateFilterPopup(popDataBinding)
        filterPopWindow.showAsDropDown(binding?.layout2)
    }

    private fun onFilterAllClick(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View){
        // The three row handlers differ only in the mode they store. Each one repaints and then
        // dismisses, and the dismiss restores the arrow.
        filterMode = 0
        updateFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    private fun onFilterFirstClick(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View){
        filterMode = 1
        updateFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    private fun onFilterSecondClick(popDataBinding: PopSeriesFilterListBinding, filterPopWindow: PopupWindow, view: View){
        filterMode = 2
        updateFilterPopup(popDataBinding)
        filterPopWindow.dismiss()
    }

    private fun hidePopupAndRestoreArrow(){
        binding?.fadeback?.visibility = View.GONE
        binding?.filterImg?.let { Glide.with(requireContext()).load(R.mipmap.material_filter_up).into(it) }
    }

    private fun createSearchTextWatcher(): TextWatcher{
        return object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is shown only when the box has text.
                binding?.let { b->
                    if (TextUtils.isEmpty(binding?.rightSeriesSearch?.searchEdit?.text.toString())){
                        b.rightSeriesSearch.searchEditClear.visibility = View.GONE
                    }else{
                        b.rightSeriesSearch.searchEditClear.visibility = View.VISIBLE
                    }
                }
                if (searching){
                    // Keeps the cursor at the end of the text, then passes the trimmed text to
                    // resetSearch on every change while searching.
                    binding?.rightSeriesSearch?.searchEdit?.let { it.setSelection(it.text.length) }
                    val content = binding?.rightSeriesSearch?.searchEdit?.text.toString().trim()
                    presenter.resetSearch(content)
                }
            }
        }
    }

    /**
     * 更新右侧的所有案件信息和for每个案件里的材料表
     */
    fun updateSeriesCases(seriesCase: ArrayList<SeriesCases>, materials: ArrayList<ArrayList<Material>>){
        seriesRightAdapter.setData(seriesCase, materials)
    }

    /**
     * 只跟新所有案件信息,不包括每个案件里的材料表
     */
    fun updateSeriesCasesOnly(seriesCase: ArrayList<SeriesCases>){
        // Builds one empty child list per case so group and child lists have the same length; for
        // example, 3 cases give 3 empty lists.
        val seriesCasesMap = ArrayList<ArrayList<Material>>()
        val count = seriesCase.size
        for (i in 0 until count){
            seriesCasesMap.add(ArrayList())
        }
        seriesRightAdapter.setData(seriesCase,seriesCasesMap)
    }

    fun updateMaterials(materials: ArrayList<Material>){
        // The group index comes from the presenter, not from the clicked position. That group gets
        // the new children and is then expanded and scrolled to.
        val selectedIndex = presenter!!.findSelectedIndex()
        seriesRightAdapter.setGroupMaterials(selectedIndex,materials)
        expandGroup(selectedIndex)
    }

    override fun createPresenter(): MaterialSeriesRightPresenter {
        return MaterialSeriesRightPresenter()
    }

    private fun loadData(){
        presenter.loadSeriesCases()
    }

    /**
     * 更新过滤框显示的文本内容
     */
    fun updateFilterPopup(popDataBinding: PopSeriesFilterListBinding) {
        // Returns without changes when the fragment has no context, for example when it is
        // detached.
        val context = context ?: return
        // All three rows are first reset to black text on meet_item_bg, so only the selected row
        // ends up highlighted. A mode outside 0–2 leaves no row highlighted and keeps the old
        // label.
        popDataBinding.materialNameTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.materialNameLay.setBackgroundResource(R.color.meet_item_bg)

        popDataBinding.caseNameTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.caseNameLay.setBackgroundResource(R.color.meet_item_bg)

        popDataBinding.uploaderTxt.setTextColor(context.resources.getColor(R.color.black))
        popDataBinding.uploaderLay.setBackgroundResource(R.color.meet_item_bg)

        if(filterMode == 0) {
            popDataBinding.materialNameTxt.setTextColor(context.resources.getColor(R.color.white))
            popDataBinding.materialNameLay.setBackgroundResource(R.color.blue)
            binding?.filterName?.text = VideoTools.textConfig.materialName

        } else if(filterMode == 1) {
            popDataBinding.uploaderTxt.setTextColor(context.resources.getColor(R.color.white))
            popDataBinding.uploaderLay.setBackgroundResource(R.color.blue)
            val resources = resources
            val spaces = resources.getString(R.string.spaces)
            val builder = StringBuilder()
            var count = 0
            // Inserts the spaces string between characters but not before the first one. For
            // example, "ABC" becomes "A", spaces, "B", spaces, "C".
            for (c in VideoTools.textConfig.uploader) {
                if (count++ != 0) {
                    builder.append(spaces)
                }
                builder.append(c)
            }

            binding?.filterName?.text = builder.toString()

        } else if(filterMode == 2) {
            popDataBinding.caseNameTxt.setTextColor(context.resources.getColor(R.color.white))
            popDataBinding.caseNameLay.setBackgroundResource(R.color.blue)
            binding?.filterName?.text = VideoTools.textConfig.amAh
        }
    }

    /**
     * Refreshes whichever view is active: it re-runs the search with the current text, or reloads
     * all cases.
     */
    fun searchOrLoad(){
        if (searching){
            searchBySearchText()
        }else{
            loadData()
        }
    }

    /**
     * The searching property already generates a JVM setter named setSearching. This rename keeps
     * the two signatures from clashing, and Java callers see this method as setSearchingValue.
     */
    @JvmName("setSearchingValue")
    fun setSearching(value: Boolean){
        searching = value
    }

    fun showEmptyState(emptyText: String? = null){
        // Empties the adapter as well as hiding the list, so a later showListState shows nothing
        // until new data is set.
        seriesRightAdapter.clear2()
        binding?.loadSeriesErr?.rootLayout?.visibility = View.VISIBLE
        // A null emptyText keeps whatever message the layout already shows.
        emptyText?.let { binding?.loadSeriesErr?.noneDataContent?.text = emptyText }
        binding?.meterialRightUpload?.visibility = View.GONE
    }

    fun showListState(){
        // Only swaps visibility; it does not reload or restore any data.
        binding?.loadSeriesErr?.rootLayout?.visibility = View.GONE
        binding?.meterialRightUpload?.visibility = View.VISIBLE
    }

    fun showToast(msg: String){
        ToastUtil.show(activity,msg)
    }
}
