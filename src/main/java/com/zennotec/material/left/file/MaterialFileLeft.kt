/*
 * Shows the meeting's file tree in a list, with a search bar that filters it by name. The
 * presenter loads tree nodes for the current meetItem's ajbs with source "1", then calls back
 * onNodesLoaded, which re-roots the nodes, passes them to setNodes and reruns refreshPage. Every
 * text change or editor action also reruns refreshPage, which toggles the clear button and shows
 * the empty-data panel when getPositionOf returns 0. Three EventBus handlers run on the main
 * thread and pass upload, delete and rename socket events to the presenter, which may call back
 * reloadFiles.
 */
package com.zennotec.material.left.file

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.or
import app.ui.binding2.FragmentFileMaterialLeftBinding
import app.ui.binding2.SearchBarBinding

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

class MaterialFileLeft : MaterialBaseLeft<FragmentFileMaterialLeftBinding, MaterialFileLeftPresenter>() {

    override fun createPresenter() = MaterialFileLeftPresenter()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentFileMaterialLeftBinding {
        return FragmentFileMaterialLeftBinding.inflate(inflater, parent, false).apply {
            // The hint comes from the shared text config and is set once, when the binding is
            // built.
            leftFileSearch.searchEdit.hint = VideoTools.textConfig.materialSearchByNameOrUploaderHint
        }
    }

    override fun initView() {
        with(pageBinding) {
            meterialFileLeftUpload.adapter = nodeAdapter
            meterialFileLeftUpload.layoutManager = LinearLayoutManager(context)
            leftFileSearch.run {
                searchEdit.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Runs after every edit, including the one made by clearSearchText, so
                        // clearing the field also refilters the tree and hides the clear button.
                        refreshPage()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                // Any editor action, not only search, refilters the tree; the keyboard helper's
                // result is returned as the handled flag.
                searchEdit.setOnEditorActionListener { v, actionId, event -> onSearchEditorAction(v, actionId, event) }
                searchEditClear.setOnClickListener { clearSearchText(this@run, it) }
                // Requires YhyApplication.meetItem to be set, or the !! throws; reloadFiles
                // repeats the same request later.
                presenter.loadTreeFiles(YhyApplication.meetItem!!.ajbs, "1")
            }
        }
    }

    fun hideKeyboard(): Boolean {
        val searchEdit = pageBinding.leftFileSearch
            .searchEdit
        return Tools.hideKeyboard(searchEdit)
    }

    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        refreshPage()
        return hideKeyboard()
    }

    private fun clearSearchText(binding: SearchBarBinding, view: View) {
        binding.searchEdit.text.clear()
    }

    fun reloadFiles() {
        presenter.loadTreeFiles(YhyApplication.meetItem!!.ajbs, "1")
    }

    /**
     * Filters by the current text and updates the search bar. Example: an empty text with
     * getPositionOf returning 0 shows the fixed no-data text, and "abc" with 0 shows
     * materialSearchListEmpty; any other result passes Nothing to or, whose block, onRefresh,
     * hides the panel.
     */
    fun refreshPage() {
        val name = pageBinding.leftFileSearch.searchEdit.text.toString()
        val result = getPositionOf(name)
        with(pageBinding.leftFileSearch) {
            if (name.isBlank()) {
                searchEditClear.visibility = View.GONE
            } else {
                searchEditClear.visibility = View.VISIBLE
            }
            // Keeps the caret at the end of the text, so after typing 3 characters the selection
            // is at 3.
            searchEdit.setSelection(name.length)
        }
        when (result == 0) {
            true -> {
                val string = if (name.isBlank()) "暂无数据" else VideoTools.textConfig.materialSearchListEmpty
                onFilterChanged(string)
                Just(Unit)
            }
            false -> Nothing
        }.or { onRefresh() }

    }

    override fun onTitleChanged(msg: String) {
        onFilterChanged(msg)
    }

    /**
     * Title and filter messages both end here; the panel stays visible until onRefresh hides it.
     */
    override fun onFilterChanged(alertMsg: String) {
        with(pageBinding) {
            loadsingleErr.rootLayout.visibility = View.VISIBLE
            loadsingleErr.noneDataContent.text = alertMsg
        }
    }

    override fun onNodesLoaded(s: String?, it: List<TreeNode<*>>?) {
        // Nodes hanging directly under the requested parent become root nodes
        it?.filter { node -> node.parentId == s }?.forEach { node -> node.parentId = "-1" }
        setNodes(it)
        refreshPage()
    }

    override fun onRefresh() {
        pageBinding.loadsingleErr.rootLayout.visibility = View.GONE
    }

    override fun scrollToPosition(position: Int) {
        // The cast relies on the LinearLayoutManager set in initView; an offset of 0 aligns the
        // item with the top edge.
        val layoutManager = pageBinding.meterialFileLeftUpload.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun onMaterialSelected(material: Material) {
        (activity as HomeActivity).getMaterialFragment()?.chooseMaterial(material)
    }

    /**
     * Removes the file by fileId; if getMaterialFragment returns null, nothing happens.
     */
    override fun onMaterialAction(material: Material) {
        (activity as HomeActivity).getMaterialFragment()?.removeFile(material.fileId)
    }

    /**
     * Returns true only for the user's own material, after showing a confirm alert; the presenter
     * deletes the material only when the sure button is pressed.
     */
    override fun canSelectMaterial(material: Material): Boolean {
        return if (presenter.isOwnMaterial(material)) {
            showAlert(
                content = VideoTools.textConfig.materialDeleteWarn,
                sure = "确定",
                onSure = { presenter.deleteMaterial(material) },
                cancel = "取消"
            )
            true
        } else {
            false
        }
    }

    /**
     * Each handler receives every ContentSocket posted on EventBus and acts only on its own type;
     * type must be a String or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newMaterial(content: ContentSocket) {
        when (content.type as String) {
            "NEW_TREE_FILE_UPLOAD" -> {
                presenter.refreshOnNewMaterial(content)
            }
            else -> {

            }
        }
    }


    /**
     * Delete events go through refreshOnReserveChanged, which also checks the participant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delMaterial(content: ContentSocket) {
        when (content.type as String) {
            "DELETE_FILE_UPLOAD" -> {
                presenter.refreshOnReserveChanged(content)
            }
            else -> {

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun renameMaterial(content: ContentSocket) {
        when (content.type as String) {
            "RENAME_EVIDENCE" -> {
                presenter.refreshOnRename(content)
            }
            else -> {

            }
        }
    }
}
