/*
 * Shows a modal list of the current meeting's participants whose titleGroup is 0 and lets the user
 * search it and pick at most one person. onCreate inflates the layout, wires the buttons and
 * search box, and fills personList. Each edit of the search text reruns filterPersons, which
 * rebuilds personList and switches between the list and an empty-state view. PersonAdapter draws
 * personList and both reads and writes selectedId, the shared selection state. Confirm and cancel
 * only hand the dialog to the listener, which reads selectedId itself; nothing here dismisses the
 * dialog.
 */
package com.zennotec.base.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conference.VideoTools
import app.display.DisplayUtils
import app.ui.binding2.PersonSelectDialogBinding
import app.ui.binding2.PersonSelectItemBinding
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.meet.Participant

class PersonSelectDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * When no listener is set, the confirm and cancel buttons do nothing.
     */
    private var listener: OnPersonSelectListener? = null
    var binding: PersonSelectDialogBinding? = null
        private set
    val adapter = PersonAdapter()
    val personList = ArrayList<Participant>()
    /**
     * Holds a participant id rather than a list position, so the choice survives re-filtering even
     * while that person is hidden by the search.
     */
    var selectedId: String? = null

    fun setOnPersonSelectListener(listener: OnPersonSelectListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Emptied before refilling so that running onCreate again does not duplicate entries.
        personList.clear()
        val binding = PersonSelectDialogBinding.inflate(layoutInflater).apply {
            selectPersonCancel.setOnClickListener { onCancelClick(it) }
            lay5.setOnClickListener { onConfirmClick(it) }
            title.text = VideoTools.textConfig.selectParTitle
            searchLay.searchEdit.hint = VideoTools.textConfig.selectParSearchHint
            searchLay.searchEdit.addTextChangedListener(textWatcher)
            searchLay.searchEditClear.setOnClickListener { onClearClick(this, it) }
        }
        this.binding = binding

        setContentView(binding.root)
        binding.personsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.personsRecyclerView.adapter = adapter


        // meetItem is force-unwrapped, so creating the dialog while it is null throws.
        val list = YhyApplication.meetItem!!.participants.filter { it.titleGroup == 0 }
        personList.addAll(list.map { it })

        adapter.notifyDataSetChanged()

        // Back-key and outside-touch dismissal are disabled, which leaves closing to the listener.
        setCancelable(false)

    }

    override fun show() {
        super.show()
        // Sizing runs after super.show(), once the dialog's window has been set up for display.
        adjustWindowSize()
    }

    private fun adjustWindowSize() {
        val screenWidth = DisplayUtils.getScreenSize(context).x
        val screenHeight = DisplayUtils.getScreenSize(context).y

        val dialogWindow: Window? = window
        val params: WindowManager.LayoutParams = dialogWindow!!.attributes
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        // The window fills 90% of the screen width and 60% of its height; for example, 1080x1920
        // gives 972x1152.
        params.width = (screenWidth.toDouble() * 0.9).toInt()
        params.height = (screenHeight.toDouble() * 0.6).toInt()
        dialogWindow.attributes = params
    }

    interface OnPersonSelectListener {
        fun onConfirm(dialog: PersonSelectDialog)

        fun onCancel(dialog: PersonSelectDialog)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun filterPersons() {
        // Returns early if called before onCreate has set the binding.
        val binding = binding ?: return
        if (TextUtils.isEmpty(binding.searchLay.searchEdit.text.toString())) {
            binding.searchLay.searchEditClear.visibility = View.GONE
        } else {
            binding.searchLay.searchEditClear.visibility = View.VISIBLE
        }
        // Keeps the cursor at the end of the search text.
        binding.searchLay.searchEdit.setSelection(binding.searchLay.searchEdit.text.length)
        personList.clear()
        val findText = binding.searchLay.searchEdit.text.toString()
        // An empty query restores the same list that onCreate builds.
        val list = if (findText.isEmpty()) {
            YhyApplication.meetItem!!.participants.filter { it.titleGroup == 0 }
        } else {
            // Matching is a case-sensitive substring test on the displayed "title name" text, so a
            // query can span the space between title and name.
            YhyApplication.meetItem!!.participants.filter {
                (it.title.toString() + " " + Tools.decrypt2(it.name)).contains(
                    findText
                )
            }.filter { it.titleGroup == 0 }
        }
        personList.addAll(list.map { it })
        adapter.notifyDataSetChanged()
        // The empty-state view is shown only when the filter leaves no participants.
        if (personList.size == 0) {
            showEmptyView(VideoTools.textConfig.materialSearchListEmpty)
        } else {
            showListView()
        }
    }

    private fun onClearClick(binding: PersonSelectDialogBinding, v: View) {
        // Clearing the text fires afterTextChanged, which refilters and hides this clear button.
        binding.searchLay.searchEdit.text.clear()
    }

    private fun onConfirmClick(v: View) {
        listener?.onConfirm(this)
    }

    private fun onCancelClick(v: View) {
        listener?.onCancel(this)
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Only afterTextChanged acts, so the list is filtered once per edit.
        override fun afterTextChanged(s: Editable?) {
            filterPersons()
        }
    }

    inner class PersonAdapter : RecyclerView.Adapter<PersonAdapter.PersonViewHolder>() {
        override fun getItemCount(): Int {
            return personList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
            val binding =
                PersonSelectItemBinding.inflate(layoutInflater, parent, false)
            return PersonViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
            // Builds the same "title name" string that filterPersons searches.
            val text = personList[position].title.toString() + " " + Tools.decrypt2(personList[position].name)
            holder.binding.personName.text = text
            // Only the row whose id equals selectedId is checked, giving single selection.
            holder.binding.personSelectState.isChecked = personList[position].id == selectedId
        }

        @SuppressLint("NotifyDataSetChanged")
        inner class PersonViewHolder(val binding: PersonSelectItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Tapping a checked person clears the selection, otherwise selects that person
                binding.root.setOnClickListener {
                    this@PersonSelectDialog.selectedId =
                        if (binding.personSelectState.isChecked) null else personList[this.adapterPosition].id
                    // Rebinds every row so that the previously checked person is unchecked as
                    // well.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun showListView() {
        binding?.personsRecyclerView?.visibility = View.VISIBLE
        binding?.dataNoneLay?.visibility = View.GONE
    }

    /**
     * Hides the list and shows the given reason in the empty-state layout.
     */
    private fun showEmptyView(text: String) {
        binding?.personsRecyclerView?.visibility = View.GONE
        binding?.dataNoneLay?.visibility = View.VISIBLE
        binding?.noneReason?.text = text
    }
}
