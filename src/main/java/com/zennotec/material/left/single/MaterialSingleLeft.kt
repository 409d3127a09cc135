/*
 * Fragment showing meeting materials as a searchable tree in a RecyclerView, backed by a presenter
 * that loads, adds, deletes and renames files. initView wires the list and search field, then
 * starts loading; results return through onNodesLoaded, which hands nodes to the base class and
 * re-evaluates the search. Socket events arriving over EventBus are routed to the presenter by
 * type, and picks or removals go to HomeActivity's material fragment.
 */
package com.zennotec.material.left.single

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.material.left.presenter.MaterialSingleLeftPresenter
import app.conference.otherwise
import app.ui.binding2.FragmentSingleMaterialLeftBinding
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.material.left.MaterialBaseLeft
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.material.TreeNode
import com.zennotec.moudle.socket.ContentSocket
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialSingleLeft : MaterialBaseLeft<FragmentSingleMaterialLeftBinding, MaterialSingleLeftPresenter>() {
    override fun createPresenter(): MaterialSingleLeftPresenter {
        return MaterialSingleLeftPresenter()
    }

    /**
     * Returns Tools.hideKeyboard's result for the search field, which the editor action listener
     * uses as its handled flag.
     */
    fun isSearchEmpty(): Boolean {
        val editText = pageBinding.leftSearch.searchEdit
        return Tools.hideKeyboard(editText)
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSingleMaterialLeftBinding {
        val binding = FragmentSingleMaterialLeftBinding.inflate(inflater, container, false)
        binding.leftSearch.searchEdit.hint =
            VideoTools.textConfig.materialSearchByNameOrUploaderHint
        return binding
    }

    fun loadMaterials() {
        // Requires YhyApplication.meetItem to be set before initView runs.
        presenter.loadTreeFiles(YhyApplication.meetItem!!.ajbs, "1")
    }

    fun updateSearchState() {
        val searchKey = pageBinding.leftSearch.searchEdit.text.toString()
        // A position of 0 from the base class's getPositionOf is treated below as no match.
        val position = getPositionOf(searchKey)

        pageBinding.leftSearch.apply {

            if (searchKey.isBlank()) {
                searchEditClear.visibility = View.GONE
            } else {
                searchEditClear.visibility = View.VISIBLE
            }
            // This moves the caret to the end only while the field is not focused, so edits made mid-text keep their caret.
            // It changes no text, so afterTextChanged does not fire again.
            if (!searchEdit.hasFocus()) searchEdit.setSelection(searchKey.length)
        }
        // At position 0, onFilterChanged runs while Just is built, showing "暂无数据" for a blank key
        // or the configured empty-search text otherwise; any other position passes Nothing
        // alongside the onRefresh block that hides the panel.
        otherwise(if (position == 0) {
            Just(
                onFilterChanged(
                    if (searchKey.isBlank())
                        "暂无数据"
                    else
                        VideoTools.textConfig.materialSearchListEmpty
                )
            )
        } else Nothing) {
            onRefresh()
        }
    }

    override fun initView() {
        pageBinding.apply {
            // These are set before loadMaterials so loaded nodes have a list to render into, and
            // scrollToPosition's cast relies on this LinearLayoutManager.
            meterialLeftUpload.adapter = nodeAdapter
            meterialLeftUpload.layoutManager = LinearLayoutManager(requireContext())
            leftSearch.apply {
                searchEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateSearchState()
                    }

                })
                searchEdit.setOnEditorActionListener { _, _, _ ->
                    updateSearchState()
                    // The lambda's last value is its result, telling Android whether the editor
                    // action was consumed.
                    isSearchEmpty()
                }
                searchEditClear.setOnClickListener {
                    // Clearing fires afterTextChanged, so the search state updates through the
                    // watcher.
                    searchEdit.text.clear()
                }
            }
        }
        loadMaterials()
    }

    override fun onMaterialAction(material: Material) {
        val homeActivity = activity as HomeActivity
        homeActivity.getMaterialFragment()?.removeFile(material.fileId)
    }

    /**
     * Each of the three subscribers receives every ContentSocket and acts only on its own type
     * string; content.type must be a String or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delMaterial(content: ContentSocket) {
        if ((content.type as String) == "DELETE_FILE_UPLOAD") {
            presenter.deleteFiles(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newMaterial(content: ContentSocket) {
        if ((content.type as String) == "NEW_TREE_FILE_UPLOAD") {
            presenter.addFiles(content)
        }
    }

    override fun onTitleChanged(msg: String) {
        onFilterChanged(msg)
    }

    override fun onFilterChanged(alertMsg: String) {
        pageBinding.apply {
            loadsingleErr.rootLayout.visibility = View.VISIBLE
            loadsingleErr.noneDataContent.text = alertMsg
        }
    }

    /**
     * Nodes whose parentId equals the given one, including null matching null, become top-level
     * before setNodes; a null list passes through unchanged.
     */
    override fun onNodesLoaded(parentId: String?, nodes: List<TreeNode<*>>?) {
        // Children of the given parent are shown as top-level nodes
        nodes?.filter { it.parentId == parentId }?.forEach { it.parentId = "-1" }
        setNodes(nodes)
        updateSearchState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun renameMaterial(content: ContentSocket) {
        if ((content.type as String) == "RENAME_EVIDENCE") {
            presenter.renameFiles(content)
        }
    }

    override fun onRefresh() {
        pageBinding.loadsingleErr.rootLayout.visibility = View.GONE
    }

    override fun onMaterialSelected(material: Material) {
        val homeActivity = activity as HomeActivity
        homeActivity.getMaterialFragment()?.chooseMaterial(
            material
        )
    }

    override fun canSelectMaterial(material: Material): Boolean {
        // For the user's own material, a delete confirmation is shown and true is returned, with
        // deletion only on confirm; others return false.
        if (presenter.isOwnMaterial(material)) {
            showAlert(
                content = VideoTools.textConfig.materialDeleteWarn,
                sure = "确定",
                onSure = { presenter.deleteMaterial(material) },
                cancel = "取消"
            )
            return true
        }
        return false
    }

    override fun scrollToPosition(position: Int) {
        (pageBinding.meterialLeftUpload.layoutManager as LinearLayoutManager).apply {
            // Offset 0 aligns the item with the list's top edge.
            scrollToPositionWithOffset(position, 0)
        }
    }
}
