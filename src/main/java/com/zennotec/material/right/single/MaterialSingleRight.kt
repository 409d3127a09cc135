/*
 * Shows a searchable list of materials in a fragment and passes the user's choices from that list
 * to the host activity's material fragment. The binding is inflated in onCreateView, then
 * initViews wires the search box, the adapter and its action listener, and asks the presenter to
 * load. Each edit to the search text goes through the TextWatcher to onSearchTextChanged, which
 * updates the clear button and hands the text to the presenter to filter. showEmptyState takes a
 * result list and either shows the placeholder or hides it. onDestroyView unhooks the adapter,
 * which outlives the view because it is a field.
 */
package com.zennotec.material.right.single

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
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
import app.conference.ifNothing
import app.material.single.MaterialSingleRightPresenter
import app.ui.binding2.FragmentSingleMaterialRightBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.base.Tools
import com.zennotec.material.adapter.MaterialSingleAdapter
import com.zennotec.moudle.material.Material

class MaterialSingleRight : BaseMvpFragment<MaterialSingleRightPresenter>() {

    var pageBinding: FragmentSingleMaterialRightBinding? = null
    val adapter = MaterialSingleAdapter()
    /**
     * Only afterTextChanged does work, so filtering runs once per edit, after the text has
     * changed.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            onSearchTextChanged()
        }
    }

    /**
     * Remove and open are forwarded to the host's material fragment by file id or by material; the
     * cast assumes the host is a HomeActivity, and delete does nothing here.
     */
    private val materialActionListener = object : MaterialSingleAdapter.MaterialActionListener {
        override fun onDelete(material: Material) {

        }


        override fun onRemove(material: Material) {
            (activity as HomeActivity).getMaterialFragment()?.removeFile(material.fileId)
        }

        override fun onOpen(material: Material) {
            (activity as HomeActivity).getMaterialFragment()?.chooseMaterial(material)
        }
    }


    /**
     * The !! means this must run only while the view exists; after onDestroyView has nulled the
     * binding it throws instead of returning false.
     */
    fun hideSoftInput(): Boolean {
        val input = pageBinding?.rightSearch?.searchEdit!!
        return Tools.hideKeyboard(input)
    }

    private fun clearSearchText(view: View) {
        pageBinding?.rightSearch?.searchEdit?.text?.clear()
    }

    /**
     * Any editor action, whatever its actionId, only hides the keyboard and reports the result as
     * handled or not.
     */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return hideSoftInput()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field lives longer than the view, so its listener and its tie to the
        // RecyclerView are cut here to avoid keeping the old view alive.
        adapter.listener = null
        pageBinding?.meterialRightUpload?.adapter = null
        pageBinding = null
    }

    private fun initViews() {
        pageBinding?.rightSearch?.searchEdit?.hint =
            VideoTools.textConfig.materialSearchByNameOrUploaderHint
        pageBinding?.rightSearch?.searchEdit?.addTextChangedListener(textWatcher)
        pageBinding?.rightSearch?.searchEditClear?.setOnClickListener { view ->
            clearSearchText(
                view
            )
        }
        pageBinding?.rightSearch?.searchEdit?.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(
                v,
                actionId,
                event
            )
        }

        adapter.listener = materialActionListener

        pageBinding?.meterialRightUpload?.layoutManager =
            LinearLayoutManager(context)
        pageBinding?.meterialRightUpload?.adapter = adapter
        pageBinding?.meterialRightUpload?.setHasFixedSize(true)

        // This is the first load; it runs each time the view is created, even when the presenter
        // has loaded before.
        presenter.loadMaterials()
    }

    fun reloadMaterials() {
        presenter.loadMaterials()
    }

    fun showEmptyState(marerials: ArrayList<Material>, content: String) {
        // For an empty list the placeholder is shown with the given message; for a non-empty list
        // the ifNothing block hides it and clears the old message.
        when (marerials.size == 0) {
            true -> {
                // show None data placeholder
                pageBinding?.loadsingleErr?.rootLayout?.visibility = View.VISIBLE
                Just(pageBinding?.loadsingleErr?.noneDataContent?.setText(content))
            }
            false -> Nothing
        } ifNothing {
            // show contents
            pageBinding?.loadsingleErr?.rootLayout?.visibility = View.GONE
            pageBinding?.loadsingleErr?.noneDataContent?.setText("")
        }
        // The items are set in both cases, so an empty result also clears rows left from an
        // earlier search.
        adapter.setItems(marerials)
    }

    fun onSearchTextChanged() {
        // Does nothing once the view is destroyed. For example, typing "ab" shows the clear button
        // and filters by "ab", and clearing the box hides the button and filters by "".
        pageBinding?.let { binding ->
            when (TextUtils.isEmpty(binding.rightSearch.searchEdit.text.toString())) {
                true -> {
                    binding.rightSearch.searchEditClear.visibility = View.GONE
                    Just(Unit)
                }
                false -> Nothing
            } ifNothing {
                binding.rightSearch.searchEditClear.visibility = View.VISIBLE
            }

            binding.rightSearch.searchEdit.apply {
                // Keeps the caret at the end of the text after each change.
                setSelection(text.length)
            }

            presenter.filterMaterials(binding.rightSearch.searchEdit.text.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding has to be assigned before initViews, because every step there uses
        // pageBinding?. and would be skipped silently while it is null.
        pageBinding = FragmentSingleMaterialRightBinding.inflate(inflater, container, false)
        initViews()
        return pageBinding?.root
    }

    override fun createPresenter(): MaterialSingleRightPresenter {
        return MaterialSingleRightPresenter()
    }

    companion object {
        var materialList = arrayListOf<Material>()
    }
}
