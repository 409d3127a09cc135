/*
 * Screen with one text field whose button sends the entered text to RenamePresenter.rename. The
 * back button always returns to the conference.
 */
package app.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.ToastUtil
import app.ui.binding2.RenameBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity

class NoteEditFragment : BaseMvpFragment<RenamePresenter>() {

    /**
     * Set in onCreateView; reading it earlier, for example through submitText, throws an
     * uninitialized-property exception.
     */
    lateinit var pageBinding: RenameBinding

    override fun onBackEvent() {
        (activity as HomeActivity).startConference()
    }

    override fun createPresenter(): RenamePresenter = RenamePresenter()
    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageBinding = RenameBinding.inflate(inflater, container, false)
        pageBinding.back.setOnClickListener { onBackEvent() }
        pageBinding.renameBtn.setOnClickListener { submitText() }
        return pageBinding.root
    }

    fun submitText() {
        // The text is sent as typed, with no trimming and no empty or length check on this page.
        val text: String = pageBinding.nameInput.text.toString()
        presenter.rename(text)
    }


}
