/*
 * Reacts to socket messages for NoteCommentFragment. Each handler reads fields from the message's
 * data map, shows a toast from VideoTools.textConfig and may close the screen through onBackEvent.
 */
package app.note.comment

import app.conference.VideoTools
import app.ui.mvp.fragment.BasePresenter
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.note.comments.NoteCommentFragment

class NoteCommentPresenter : BasePresenter<NoteCommentFragment>() {

    // 处理文档销毁消息
    fun onDocumentTypeMessage(content: ContentSocket, type: String) {
        // The data must be a HashMap holding a String documentType, or these casts throw.
        val map: HashMap<String, Any> = content.data as HashMap<String, Any>
        val documentTypeMsg = map["documentType"] as String
        if (documentTypeMsg == type) {
            view.showToast("${map["documentTypeName"] as String}${VideoTools.textConfig.documentDestroy}")
            view.onBackEvent()
        }
    }

    // 处理笔录公开化设置消息
    fun onRecordPublicityMessage(content: ContentSocket, type: String) {
        val map: HashMap<String, Any> = content.data as HashMap<String, Any>
        val recordPublicityMsg = map["recordPublicity"] as String
        // Only type "1" with recordPublicity "0" leaves the screen. Type "2" with "0", for
        // example, just shows recordNotPublicity and stays.
        if (type == "1" && recordPublicityMsg == "0") {
            view.showToast(VideoTools.textConfig.recordNotPublicityPopUpPage)
            view.onBackEvent()
        } else {
            view.showToast(if (recordPublicityMsg == "1") {
                VideoTools.textConfig.recordPublicity
            } else {
                VideoTools.textConfig.recordNotPublicity
            })
        }
    }

    // 处理签名截止消息
    fun onSignEndMessage(content: ContentSocket) {
        // Goes back before showing the toast. The content argument is not read.
        view.onBackEvent()
        view.showToast(VideoTools.textConfig.signEndRemind)
    }
}
