/*
 * Turns each unblock trigger into a join of the meeting whose number and password are held in
 * YhyApplication.meetItem's valvirexMeta. A join happens only when CallManager.orientation is 0.
 * In every other case the trigger is just logged. All joins share one listener, which on failure
 * drops the socket, shows a toast and asks the view to open the report screen.
 */
package app.conference2

import com.zennotec.application.YhyApplication
import com.zennotec.base.net.SocketData
import com.zennotec.moudle.socket.ContentSocket
import app.conference.CallManager
import f.i.y0.callcontrol.CallStateListener
import app.ui.mvp.fragment.BasePresenter
import app.log.Logger2

class CallPresenter : BasePresenter<CallFragment>() {

    /**
     * A single instance is reused for every join. A successful call needs no action here.
     */
    private val callback: CallStateListener = object: CallStateListener {
        override fun onCallSuccess() {

        }

        // Reaching onCallFail is handled as an invalid number: the socket is dropped, a toast
        // shown, and the report screen opened.
        override fun onCallFail() {
            SocketData.instance.disconnect()
            getView().showToast("号码无效")
            getView().hangUp()
        }
    }
    /**
     * 拨打ainemo号码
     */
    fun startValvirexCall() {
        // Only orientation 0 leads to a join. For any other value, the log line records that a
        // meeting is already active or being called.
        if (CallManager.orientation == 0) {
            // The non-null assertion throws if meetItem or its valvirexMeta is null.
            getView().joinMeeting(
                YhyApplication.meetItem?.valvirexMeta!!.valvirexNumber,
                YhyApplication.meetItem?.valvirexMeta!!.valvirexPassword,
                callback
            )
        } else {
            Logger2.getInstance().writeLine("在会或正在呼叫会议中，不处理")
        }
    }



    /**
     * 取消屏蔽socket处理
     */
    fun onCancelBlockMessage(content: ContentSocket) {
        // The message data must be a HashMap, or this cast throws.
        val map = content.data as HashMap<String, Any>
        // Returns without action when no participant or meeting is loaded.
        if (YhyApplication.participant == null || YhyApplication.meetItem == null) return
        // Messages for other reservations are ignored. A missing reserveId makes the cast to
        // String throw.
        if (map["reserveId"] as String != YhyApplication.participant?.getReserveId()) return

        Logger2.getInstance().writeLine("解除视频屏蔽")
        if (CallManager.orientation == 0) {
            getView().joinMeeting(
                YhyApplication.meetItem?.valvirexMeta!!.valvirexNumber,
                YhyApplication.meetItem?.valvirexMeta!!.valvirexPassword,
                callback
            )
        } else {
            Logger2.getInstance().writeLine("再会或正在呼叫会议中，不处理")
        }
    }

    /**
     * Unlike onCancelBlockMessage, there is no reserveId check, so any UNBLOCK message leads
     * straight to the orientation check in startValvirexCall.
     */
    fun onUnblock() {
        Logger2.getInstance().writeLine("解除视频屏蔽")
        startValvirexCall()
    }



}
