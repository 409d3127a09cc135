/*
 * Shows the holding screen while a call's video is blocked, and rejoins the meeting when the block
 * is lifted. When the view is created, it fills in the warning text and asks HomeActivity to
 * switch audio and video. EventBus delivers an Event with code 3 and the socket messages
 * ONETOUCH_UNBLOCK and UNBLOCK on the main thread, and these are passed to CallPresenter. The
 * presenter calls back into joinMeeting, showToast and hangUp. The companion callType is shared by
 * all instances and is handed to HomeActivity before every join.
 */
package app.conference2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennotec.HomeActivity
import com.zennotec.moudle.socket.ContentSocket
import app.conference.CallManager
import app.display.ToastUtil
import com.alibaba.fastjson.JSONArray
import app.event.Event
import app.ui.binding2.FragmentTempCloseBinding
import f.i.y0.callcontrol.CallStateListener
import app.ui.mvp.fragment.BaseMvpFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallFragment : BaseMvpFragment<CallPresenter>() {
    private var binding: FragmentTempCloseBinding? = null
    companion object {
        //音视频模式
        private var callType: Int = 4

        fun setCallType(callType: Int) {
            CallFragment.callType = callType
        }

        //屏蔽视频时的在线人员列表
        var participants = JSONArray()
    }



    /**
     * After the base back handling, it shows the configured warning that the user cannot leave
     * while shielded.
     */
    override fun onBackEvent() {
        super.onBackEvent()
        showToast(CallManager.textConfig.shieldingNoLeaveWarn)
    }

    override fun createPresenter(): CallPresenter {
        return CallPresenter()
    }

    /**
     * Returns null when the fragment is not attached. Otherwise it assumes the host is a
     * HomeActivity and returns the result of switchAudioVideo.
     */
    fun startCall(audioType:String , videoType:String): Unit? {
        val home = activity;
        return if(home != null ){
            (home as HomeActivity).switchAudioVideo(audioType ,videoType)
        } else null
    }

    /**
     * The call type is set on the activity before the join starts. If HomeActivity has no
     * conference fragment, nothing is joined and the callback is never called.
     */
    fun joinMeeting(number:String ,pwd: String,callBack: CallStateListener) {
        HomeActivity.setCallType(callType)
        var homeActivity = (activity as HomeActivity)
        var conferenceFragment = homeActivity.getConferenceFragment()
        if (conferenceFragment != null) {
            conferenceFragment.joinByNumber(number, pwd, callBack)
        }
    }

    /**
     * Opens the report screen, or returns null when the fragment is detached.
     */
    fun hangUp(): Unit? {
        val home = activity;
        return if(home != null ){
            (home as HomeActivity).showReportFragment(true)
        } else null
    }

    fun showToast(msg:String){
        ToastUtil.show(activity, msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun innerCancelClose(bus: Event) {
        // Only code 3 starts a call. Any other code is ignored.
        when (bus.code) {
            3 -> presenter.startValvirexCall()
        }
    }

    /**
     * 解除 posclose全部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun releaseAllClose(content: ContentSocket) {
        // This method and releaseClose both subscribe to ContentSocket, so every socket message
        // reaches both, and each acts only on its own type. A null or non-String type makes the
        // cast throw.
        when (content.type as String) {
            "ONETOUCH_UNBLOCK" -> presenter.onCancelBlockMessage(content)
        }
    }

    /**
     * 解除 posclose
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun releaseClose(content: ContentSocket) {
        when (content.type as String) {
            "UNBLOCK" -> presenter.onUnblock()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentTempCloseBinding.inflate(inflater, container, false);
        // The binding was assigned on the line above, so the non-null assertion holds here.
        binding!!.onShieldNoLeaveWarn.text =
            CallManager.textConfig.onShieldNoLeaveWarn
        // This runs every time the view is created, including when it is recreated.
        startCall("1" ,"1")
        return binding?.root
    }
}
