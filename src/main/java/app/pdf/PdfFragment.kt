/*
 * Shows a PDF from a Uri or a file path passed in the fragment arguments, with swipe, double-tap
 * and annotation rendering turned on. onCreateView copies the arguments into fields and into the
 * shared HomeActivity.pageRef. onBackEvent and the event handler then read that pageRef to choose
 * where back goes and whether to react. notePublic receives ContentSocket events on the main
 * thread and hands record-publicity changes to PdfPresenter.
 */
package app.pdf

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.ToastUtil
import app.log.Logger2
import app.ui.binding2.PdfBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.moudle.socket.ContentSocket
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PdfFragment : BaseMvpFragment<PdfPresenter>() {
    lateinit var pageBinding: PdfBinding
    var pdfUri: Uri? = null
    var pdfPath = ""
    var titleName = ""
    var type = ""

    /**
     * Each pageRef from 50 to 53 leads to its own screen. Any other value, including 0 when no
     * argument set it, makes back do nothing.
     */
    override fun onBackEvent() {
        if (HomeActivity.pageRef == 50) {
            (activity as HomeActivity).showNoteListWithDelay()
        }
        if (HomeActivity.pageRef == 51) {
            (activity as HomeActivity).showMaterial()
        }
        if (HomeActivity.pageRef == 52) {
            // Back to the picker in the mode that opened this page (10 materials, 20 chat).
            val picker = parentFragmentManager.findFragmentByTag("FileSelectFragment")
            (activity as HomeActivity).showFileSelect(picker?.arguments?.getInt("pageRef") ?: 10)
        }
        if (HomeActivity.pageRef == 53) {
            (activity as HomeActivity).showChat()
        }
    }

    override fun createPresenter(): PdfPresenter = PdfPresenter()
    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageBinding = PdfBinding.inflate(inflater, container, false)
        Logger2.getInstance().writeLine("PdfFragment：onCreateView")
        val params = arguments
        if (params != null) {
            // The key spelling "pdfPatch" must match whatever puts the path into the arguments.
            pdfPath = params.getString("pdfPatch", "")
            type = params.getString("type", "")
            titleName = params.getString("titleName", "")
            pdfUri = params.getParcelable("uri")
            // getInt returns 0 when the key is absent, and that 0 still overwrites the shared
            // pageRef.
            HomeActivity.pageRef = params.getInt("pageRef")
            Logger2.getInstance().writeLine("pdf路径：$pdfPath")
        }
        pageBinding.pdfBack.setOnClickListener { onBackEvent() }
        showPdf()
        pageBinding.pdfTitle.text = titleName
        return pageBinding.root
    }

    fun showPdf() {
        Logger2.getInstance().writeLine("PdfFragment：showView")
        // A Uri takes precedence, and the path is used only when pdfUri is null.
        val configurator = if (pdfUri != null) pageBinding.pdfView.fromUri(pdfUri) else pageBinding.pdfView.fromFile(File(pdfPath))
        // The page-error, load and error callbacks are empty, so a failed load shows no message.
        configurator.enableSwipe(true)
            .enableDoubletap(true)
            .enableAnnotationRendering(true)
            .onPageError { _, _ -> }
            .onLoad { }
            .onError { }
            .load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notePublic(content: ContentSocket) {
        // The type is cast to String, so an event whose type is not a String throws. Unmatched
        // types are ignored.
        when (content.type as String) {
            "RECORD_PUBLICITY_STATE_CHANGED" -> {
                // Only pages opened with pageRef 50 react to a publicity change.
                if (HomeActivity.pageRef == 50) {
                    presenter.handleRecordPublicity(content, type);
                }
            }
        }
    }
}
