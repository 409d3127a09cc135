/*
 * Shows the text of a document whose type comes from the fragment arguments. onCreateView reads
 * type and typeName, sets the title and asks MeetTypePresenter.submitType for the content.
 * showContent and showLoadError are the two display states. The error state makes the text
 * clickable, so onRetryClick resubmits the same type. Back goes to
 * HomeActivity.showNoteListWithDelay.
 */
package app.note.text

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennotec.HomeActivity
import com.zennotec.base.Tools
import app.log.Logger2
import app.ui.binding2.NoteTextBinding
import app.ui.mvp.fragment.BaseMvpFragment

class NoteTextFragment : BaseMvpFragment<MeetTypePresenter>() {

    /**
     * These are the defaults. If arguments exist but lack typeName, title becomes "" rather than
     * "查看文书".
     */
    var type = ""
    var title = "查看文书"

    fun onRetryClick(view: View) {
        presenter.submitType(this.type)
    }

    /**
     * Accessing this before onCreateView throws, because it is lateinit.
     */
    lateinit var pageBinding: NoteTextBinding

    private fun onBackClick(view: View) {
        onBackEvent()
    }

    override fun onBackEvent() {
        Logger2.instance.writeLine("NoteTextFragment onBackPress")
        (activity as HomeActivity).showNoteListWithDelay()
    }

    override fun createPresenter(): MeetTypePresenter {
        return MeetTypePresenter()
    }

    fun showLoadError() {
        // In the error state the text is centred and the whole text view becomes a retry button.
        pageBinding.nodeContent.gravity = Gravity.CENTER
        pageBinding.nodeContent.text = "加载失败，请点击刷新"
        pageBinding.nodeContent.setOnClickListener(this::onRetryClick)
    }

    fun showContent(content: String) {
        pageBinding.nodeContent.gravity = Gravity.NO_GRAVITY
        // Clearing the listener stops taps on real content from triggering a resubmit.
        pageBinding.nodeContent.setOnClickListener(null)
        // Empty content leaves the previous text, such as the error message, in place with its
        // gravity reset.
        if (content.isNotEmpty()) {
            pageBinding.nodeContent.text = Tools.decodeBase64(content)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        pageBinding = NoteTextBinding.inflate(inflater, container, false)

        val bundle = arguments
        if (bundle != null) {
            type = bundle.getString("type", "")
            title = bundle.getString("typeName", "")
        }
        pageBinding.documentTitle.text = title
        presenter.submitType(this.type)
        pageBinding.noteListBack.setOnClickListener(this::onBackClick)
        return pageBinding.root
    }
}
