/*
 * Shows a signature board, wires its back, clear and upload buttons to the presenter, and returns
 * to the note list once signing ends or is abandoned. onCreateView inflates the binding and calls
 * setupListeners, which resets backPressed and reads the document type from the arguments, so
 * pageBinding and documentType are ready before the presenter reads them. The presenter calls back
 * into this fragment to read the bitmap, show alerts and toasts, and trigger onBackEvent, while
 * socket events reach the presenter through signEnd.
 */
package com.zennotec.note.sign

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.display.ToastUtil
import app.log.Logger2
import app.ui.mvp.fragment.BaseMvpFragment
import app.conference.otherwise
import app.ui.binding2.NoteSignBinding
import com.zennotec.HomeActivity
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.moudle.socket.ContentSocket
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class NoteSignFragment : BaseMvpFragment<NoteSignPresenter>() {
    /**
     * Filled from the "type" argument in setupListeners and used by the presenter as both
     * documentType and the upload type; stays empty when the fragment has no arguments.
     */
    var documentType = ""
    lateinit var pageBinding: NoteSignBinding

    // Set while a back navigation is running, so a second one is ignored
    @Volatile
    private var backPressed = false

    override fun createPresenter() = NoteSignPresenter()

    /**
     * Clears the board and asks HomeActivity to show the note list; it runs at most once per view,
     * because backPressed is reset only in setupListeners.
     */
    override fun onBackEvent() {
        if (backPressed) {
            Logger2.getInstance().writeLine("NoteSignFragment onBackPress被阻止，因为程序正在执行返回")
            return
        } else {
            backPressed = true
            Logger2.getInstance().writeLine("NoteSignFragment onBackPress")
        }

        pageBinding.signBoard?.clearSign()
        (activity as HomeActivity).showNoteListWithDelay()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        pageBinding = NoteSignBinding.inflate(inflater, container, false)
        pageBinding.signPageTitle.text = VideoTools.textConfig.signPageTitle
        setupListeners()
        return pageBinding.root
    }

    /**
     * Returns false both when the board view is absent from the binding and when nothing has been
     * drawn.
     */
    fun hasSignature() = pageBinding.signBoard?.isSigned() ?: false

    fun setupListeners() {
        presenter.recordSignatureIfNeeded()

        // Re-arms onBackEvent for this new view; without it, a fragment that has already gone back
        // once would ignore every later back press.
        backPressed = false

        arguments?.let { documentType = it.getString("type", "") }

        pageBinding?.signBack?.setOnClickListener { onBackEvent() }
        pageBinding?.signClear?.setOnClickListener { pageBinding?.signBoard?.clearSign() }
        pageBinding?.signUpload?.setOnClickListener { presenter.onSignClick() }
    }

    fun showSignNullWarning() {
        showAlert(content = VideoTools.textConfig.signNullWarn, sure = "确定")
    }

    /**
     * Writes the drawing into file and returns its bitmap, or null when the board view is missing.
     */
    fun getSignBitmap(file: File): Bitmap? = pageBinding.signBoard?.saveSign(file)
    fun showSignAlert() {
        showAlert(
            content = VideoTools.textConfig.submitSignWarn,
            sure = "是",
            onSure = { presenter.uploadSignature() },
            cancel = "否",
        )
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    /**
     * Passes a judge signature event from the socket on to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signEnd(content: ContentSocket) {
        // isHidden picks Just for a hidden fragment and Nothing for a visible one, and otherwise
        // decides from that value whether the socket event is handled.
        when (isHidden) {
            true -> Just(Unit)
            false -> Nothing
        }.otherwise {
            // Only events of type JUDGE_SIGNATURE_SIGN are passed to the presenter; all others are
            // dropped here.
            if (content.type as String == "JUDGE_SIGNATURE_SIGN") {
                presenter.handleSignResult(content)
            }
        }
    }
}
