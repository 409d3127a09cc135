/*
 * Shows the meeting's document list in a pull-to-refresh view and sends row taps, back presses and
 * sign confirmations to the presenter or to the hosting HomeActivity. The presenter's loadNoteList
 * is started on view creation, when the fragment is shown again, on pull-to-refresh, on Event code
 * 5 and on socket messages; its result comes back through setDocumentList, which sorts by weight
 * and swaps between the empty view and the list. Navigation methods cast activity to HomeActivity,
 * so they throw if the fragment is hosted by any other activity.
 */
package com.zennotec.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.basiclibrary.view.list.PullListView
import com.zennotec.moudle.note.DocumentModel
import com.zennotec.moudle.socket.ContentSocket
import app.conference.CallManager
import app.conference.Just
import app.conference.Nothing
import app.conference.otherwise
import app.display.ToastUtil
import app.event.Event
import app.log.Logger2
import app.note.ui.DocumentAdapter
import app.ui.binding2.FragmentNoteListBinding
import app.ui.mvp.fragment.BaseMvpFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteListFragment : BaseMvpFragment<NoteListPresenter>() {
    lateinit var adapter2: DocumentAdapter
    lateinit var pageBinding: FragmentNoteListBinding
    /*************** override fun ****************/
    //返回事件
    override fun onBackEvent() {
        val activity = this.activity as HomeActivity
        activity.startConference()
    }

    override fun createPresenter(): NoteListPresenter {
        return NoteListPresenter()
    }

    /*************** onClick event ****************/
    private fun onBackClicked(view: View) {
        onBackEvent()
    }

    /**
     * The adapter is built before the binding so the local entry can be added to it, and
     * pageBinding is assigned before loadNoteList because setDocumentList reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        adapter2 = DocumentAdapter(requireActivity())
        val binding = FragmentNoteListBinding.inflate(inflater, container, false)
        // A reservePattern of 3 picks the paperwork title; any other value picks the note title.
        // meetItem!! throws if no meeting is set.
        binding.noteListTitle.text = if (YhyApplication.meetItem!!.reservePattern == 3)
            CallManager.textConfig.paperworkPageTitle else CallManager.textConfig.notePageTitle
        // && binds tighter than ||, so the local entry is added for pattern 2 regardless of
        // titleGroup, and for pattern 3 only when titleGroup is not 7; for example pattern 3 with
        // titleGroup 7 adds nothing.
        if (YhyApplication.meetItem!!.reservePattern == 2 || YhyApplication.meetItem!!.reservePattern ==3 && YhyApplication.participant!!.titleGroup != 7) {
            // This entry has noteType 1, which NoteItemListener sends to checkSignStatus and
            // openDocument instead of handleDocumentClick.
            val documentModel = DocumentModel()
            documentModel.noteType = 1
            documentModel.type = "1"
            documentModel.weight = 10
            documentModel.typeName = CallManager.textConfig.noteItemTitle
            documentModel.personSignStatus = "0"
            adapter2.setItem(documentModel)
        }
        // Load-more is turned off, which is why ListRefreshListener.onLoadMore is left empty.
        binding.notePullList.setPullLoadEnable(false)
        binding.notePullList.setAdapter(adapter2)
        binding.notePullList.setXListViewListener(ListRefreshListener())
        binding.notePullList.setRefreshTime(SimpleDateFormat("HH:mm:ss").format(Date()))
        binding.noteListBack.setOnClickListener(this::onBackClicked)
        adapter2.setListener(NoteItemListener())
        pageBinding = binding
        presenter.loadNoteList()
        return pageBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger2.getInstance().writeLine("NoteListFragment onHiddenChanged")
        // hidden maps to Just and becoming visible maps to Nothing; the reload is attached through
        // otherwise to this state.
        val state = if (hidden) Just(Unit) else Nothing
        state.otherwise { presenter.loadNoteList() }
    }

    /**
     * The result comes from the adapter's hasPersonSigned, not from counting items.
     */
    fun isListEmpty(): Boolean { return adapter2.hasPersonSigned() }

    fun resetAdapter() { adapter2.resetSignStatus() }

    /**
     * Confirming the alert calls doSign with the same type; cancelling only closes it.
     */
    fun showSignAlert(type:String = "" , typeName: String = CallManager.textConfig.noteReadWarn) {
        showAlert(
            content = typeName,
            sure = CallManager.textConfig.noteSignSureBtn, onSure = { doSign(type) },
            cancel = CallManager.textConfig.noteSignCancelBtn)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun documentSignReset(content: ContentSocket) {
        // Each cast throws if the socket message's type is null or not a String.
        // DOCUMENT_START_SIGN reloads the whole list, while the other two types only refresh
        // state.
        if (content.type as String == "DOCUMENT_START_SIGN") {
            presenter.loadNoteList() // 文档签发
        } else if (content.type as String == "DOCUMENT_LIFE") {
            presenter.refreshNoteState()
        }  else if (content.type as String == "WPS_DOCUMENT_CREATE") {
            presenter.refreshNoteState()
        }
    }

    public fun setDocumentList(data: List<DocumentModel>) {
        // sortedWith returns a new list in ascending weight order and is stable, so weights 5, 10,
        // 5 come out as the two 5s in their incoming order, then 10.
        val list = data.sortedWith(WeightComparator())
        // An empty result shows noneData and hides the list; any item reverses that.
        if (list.isEmpty()) {
            pageBinding?.noneData?.visibility = View.VISIBLE
            pageBinding?.notePullList?.visibility = View.GONE
        } else {
            pageBinding?.noneData?.visibility = View.GONE
            pageBinding?.notePullList?.visibility = View.VISIBLE
        }
        // Ends a running pull-to-refresh and stamps the current time, whichever path started the
        // load.
        pageBinding?.notePullList?.stopRefresh()
        pageBinding?.notePullList?.setRefreshTime(SimpleDateFormat("HH:mm:ss").format(Date()))
        adapter2.setItems(list)
    }

    public fun openSign(type: String, signWay: String) {
        val activity = this.activity as HomeActivity
        activity.showNoteComment(type, signWay)
    }

    public fun openDocumentType(type: String, typeName: String) {
        val activity = this.activity as HomeActivity
        activity.showNoteText(type, typeName)
    }

    public fun openFile(file: File, typeName: String, type: String) {
        val activity = this.activity as HomeActivity
        activity.showPdf(file.absolutePath, 50, typeName, recordType = type)
    }

    public fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun noteListRefresh(busData: Event) {
        // Only code 5 reloads, and only while the fragment is visible; the visible reload in
        // onHiddenChanged covers events missed while hidden.
        if (busData.code == 5 && !this.isHidden) {
            presenter.loadNoteList()
        }
    }

    //签署
    fun doSign(type: String) {
        // A retryCount of exactly 1 opens showSign with the type; any other count calls
        // showFddSignWithDelay, which ignores the type.
        if (YhyApplication.instance.retryCount == 1) {
            val activity = this.activity as HomeActivity
            activity.showSign(type)
        } else {
            val activity = this.activity as HomeActivity
            activity.showFddSignWithDelay()
        }
    }

    /*************** Inner class ****************/
    inner class ListRefreshListener : PullListView.RefreshListener {
        override fun onRefresh() {
            presenter.loadNoteList()
        }

        override fun onLoadMore() {}
    }

    /**
     * Rows with noteType 1 go to checkSignStatus on view and openDocument on sign; every other row
     * goes to handleDocumentClick with 1 from onView and 2 from onSign.
     */
    inner class NoteItemListener : DocumentAdapter.DocumentActionListener {
        override fun onView(document: DocumentModel) {
            if (document.noteType == 1) {
                presenter.checkSignStatus()
            } else {
                // Action 1 is the sign click and action 2 the view click: this row's sign button calls onView.
                presenter.handleDocumentClick(document, 1)
            }
        }

        override fun onSign(document: DocumentModel) {
            if (document.noteType == 1) {
                presenter.openDocument(document)
            } else {
                presenter.handleDocumentClick(document, 2)
            }
        }
    }

    private class WeightComparator : Comparator<DocumentModel> {
        override fun compare(o1: DocumentModel, o2: DocumentModel): Int {
            return compareValues(o1.weight, o2.weight)
        }
    }

    /**
     * EventBus passes each ContentSocket to every subscribed method for that type, so this method
     * and documentSignReset both see each message and filter by type on their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signReset(content: ContentSocket) {
        if (content.type as String == "JUDGE_SIGNATURE_SIGN") {
            presenter.onSocketContent(content)
        }
    }
}
