/*
 * Lets the user type a text report and submit it through FeedbackPresenter after checks on length.
 * The back action clears the input, then reads the shared HomeActivity.pageState to choose between
 * the login screen and the conference. The binding is stored only after the listeners are set up.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.ToastUtil
import app.ui.binding2.FragmentSuggestReportBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity

class TextInputFragment : BaseMvpFragment<FeedbackPresenter>() {
    private var binding: FragmentSuggestReportBinding? = null

    override fun onBackEvent() {
        // The input is emptied before leaving, so text already typed does not show up when the
        // page is shown again.
        binding?.run { templateEdit.setText("") }
        // pageState 1 (login) returns to login. Any other value returns to the conference.
        if (HomeActivity.pageState == 1) {
            (activity as HomeActivity).showLoginFragment(true)
        } else {
            (activity as HomeActivity).startConference()
        }
    }
    override fun createPresenter(): FeedbackPresenter = FeedbackPresenter()
    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bind = FragmentSuggestReportBinding.inflate(inflater, container, false)
        bind.suggestBack.setOnClickListener { onBackEvent() }
        bind.suportBtn.setOnClickListener {
            // Surrounding whitespace is trimmed before the checks, so input made only of spaces
            // counts as empty.
            val text = bind.templateEdit.text.toString().trim()
            // Checks in order: empty text and text over 300 characters each show a toast and stop.
            // A trimmed length of exactly 300 is submitted, and 301 is rejected.
            if (text.isEmpty()) {
                showMessage("请输入内容")
            } else if (text.length > 300) {
                showMessage("最大可输入300字")
            } else {
                presenter.submitFeedback(text)
            }
        }
        binding = bind
        return bind.root
    }
}
