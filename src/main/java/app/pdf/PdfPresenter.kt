/*
 * Turns a record-publicity change event into a toast on PdfFragment and, in one case, closes the
 * page.
 */
package app.pdf

import app.conference.VideoTools
import app.ui.mvp.fragment.BasePresenter
import com.zennotec.moudle.socket.ContentSocket

class PdfPresenter : BasePresenter<PdfFragment>() {
    fun handleRecordPublicity(content: ContentSocket, type: String) {
        // The event data must be a map holding "recordPublicity" as a String; anything else makes
        // a cast throw.
        val data = content.data as HashMap<*, *>
        val recordPublicity = data["recordPublicity"] as String
        // Type "1" with publicity "0" shows the popup text and goes back. Otherwise, for example
        // type "2" with "0", only the recordNotPublicity text is shown.
        if ("1" == type && "0" == recordPublicity) {
            view.showMessage(VideoTools.textConfig.recordNotPublicityPopUpPage)
            (view as PdfFragment).onBackEvent()
        } else {
            val message = if ("1" == recordPublicity) VideoTools.textConfig.recordPublicity else VideoTools.textConfig.recordNotPublicity
            view.showMessage(message)
        }
    }
}
