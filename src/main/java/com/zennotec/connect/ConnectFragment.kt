package com.zennotec.connect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import app.conference.CallManager
import app.display.ToastUtil
import app.log.Logger2
import app.ui.binding2.FragmentConnectBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.yhy.ys.R
import conference.connect.ConnectPresenter
import f.i.y0.callcontrol.CallEventListener
import f.i.y0.callcontrol.CallStateListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 连接界面：进入庭审前的准备（会议详情、配置、socket、视频登录、呼叫），参数 reserveId。
 * The presenter drives the steps; this screen shows their state and hands the call itself to the
 * conference screen that HomeActivity.showConnect prepared.
 */
class ConnectFragment : BaseMvpFragment<ConnectPresenter>() {

    var binding: FragmentConnectBinding? = null

    /**
     * The presenter's replies can arrive after this screen was replaced (by the conference or the
     * temp-close screen), so the activity is kept for the navigation they still ask for.
     */
    private var home: HomeActivity? = null

    private var started = false

    private val reserveId: String
        get() = arguments?.getString("reserveId") ?: ""

    override fun createPresenter(): ConnectPresenter = ConnectPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        home = context as? HomeActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConnectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The join runs once per screen, not again when the view is recreated.
        if (!started) {
            started = true
            presenter.enterMeeting(reserveId)
        } else {
            showConnecting()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.connectImg?.clearAnimation()
        binding = null
    }

    /** Back leaves the hearing before it is joined; a waiting witness is reported offline. */
    override fun onBackEvent() {
        if (isWaitingWitness()) {
            presenter.reportWitnessLeave()
        }
        SocketData.instance.disconnect()
        returnToHome()
    }

    /** A waiting witness is summoned by the judge: report it and go on into the hearing. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSummoned(content: ContentSocket) {
        if (content.type != "SUMMON_WITNESS" || !isWaitingWitness()) return
        if (content.data["reserveId"] != YhyApplication.participant!!.reserveId) return
        Logger2.getInstance().writeLine("证人被传唤，开始入会")
        showConnecting()
        presenter.reportWitnessCalled()
    }

    /** The court approved this participant's application (SocketData drops one addressed to another): join now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinApproved(content: ContentSocket) {
        if (content.type != "AGREE_JOINMEETING" || CallManager.orientation != 3) return
        Logger2.getInstance().writeLine("法官同意入会申请，开始入会")
        presenter.rejoinMeeting(reserveId)
    }

    private fun isWaitingWitness(): Boolean {
        val participant = YhyApplication.participant ?: return false
        return participant.titleGroup == 7 && participant.witnessState == 0
    }

    fun showToast(msg: String?) {
        ToastUtil.show(home, msg ?: return)
    }

    /**
     * Leaves the connect screen: the meeting list after an account login, otherwise login. No join
     * waits any more, so the call state returns to idle (a login needs it idle).
     */
    fun returnToHome() {
        val activity = home ?: return
        if (activity.isFinishing) return
        CallManager.orientation = 0
        if (HomeActivity.conferenceOpen) {
            activity.exitMeeting()
        } else {
            activity.showLoginFragment()
        }
    }

    /** The court's names for the video grid, member list and discipline notice. */
    fun showMeetingInfo(
        juryMode: Boolean, judges: List<String>, jurors: List<String>, clerks: List<String>,
        jbfy: String?, reserveType: String?
    ) {
        CallManager.setSessionInfo(juryMode, judges, jurors, clerks, jbfy ?: "", reserveType ?: "")
    }

    fun prepareCall() {
        showConnecting()
        binding?.waitTxt?.text = "正在进入视频庭审…"
    }

    /** Logs in to the video service through the conference screen's presenter. */
    fun loginVideo(name: String, externalUserId: String, listener: CallEventListener) {
        val conference = home?.getConferenceFragment()
        if (conference == null) {
            listener.onNotice("视频服务未就绪")
            return
        }
        conference.joinWithName(name, externalUserId, listener)
    }

    /** Dials the hearing; the conference screen takes over once the call connects. */
    fun enterConferenceByNumber(number: String, pwd: String, listener: CallStateListener) {
        val conference = home?.getConferenceFragment()
        if (conference == null) {
            listener.onCallFail()
            return
        }
        // A conference screen left earlier lost its call control when it was detached.
        home?.refreshConferenceListener()
        conference.joinByNumber(number, pwd, listener)
    }

    fun showConnecting() {
        val binding = binding ?: return
        binding.waitCallLay.visibility = View.GONE
        binding.waitImg.visibility = View.GONE
        binding.connectImg.visibility = View.VISIBLE
        binding.waitTxt.text = "正在连接…"
        val rotate = AnimationUtils.loadAnimation(requireContext(), R.anim.circle_rotate)
        rotate.interpolator = LinearInterpolator()
        binding.connectImg.startAnimation(rotate)
    }

    /** The join was approved: the waiting message gives way to the connecting state. */
    fun sendJoinSucceeded() {
        Logger2.getInstance().writeLine("入会申请已通过")
        showConnecting()
    }

    fun showReconnectError() {
        showAlert(
            title = "提示", content = "连接失败，请检查网络后重试",
            sure = "重试", onSure = { presenter.enterMeeting(reserveId) },
            cancel = "退出", onCancel = { onBackEvent() }
        )
    }

    /** A witness waits here until the judge summons them (SUMMON_WITNESS). */
    fun showWaitForCall() {
        showWaitingMessage(CallManager.textConfig.witnessWaitForCallWarn ?: "请等待法官传唤")
    }

    /** Video is shielded for this participant: the temp-close screen waits for the release. */
    fun backToMainPage() {
        home?.showTempClose()
    }

    fun showWaitingMessage(msg: String?) {
        val binding = binding ?: return
        binding.connectImg.clearAnimation()
        binding.connectImg.visibility = View.GONE
        binding.waitCallLay.visibility = View.VISIBLE
        binding.waitImg.visibility = View.VISIBLE
        binding.waitTxt.text = msg ?: ""
    }

    fun showApplyFailDialog() {
        showAlert(
            title = "提示", content = "申请入会失败",
            sure = "重新申请", onSure = { presenter.submitApplyMessage() },
            cancel = "退出", onCancel = { onBackEvent() }
        )
    }
}
