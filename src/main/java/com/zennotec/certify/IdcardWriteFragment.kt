/*
 * Shows the participant's name and phone, passed through Tools.decrypt2, next to a field for an
 * ID-card number. The number goes to IdcardWritePresenter, and the host HomeActivity is moved on
 * once certification ends or is skipped. The companion's certifyMode picks the exits: mode 2 goes
 * to the connect screen with reserveId, and other modes go to the certify screen. Mode 8 adds a
 * 60-second limit and keeps the socket open when backing out. onCreateView inflates the binding
 * and fills its labels from VideoTools.textConfig before calling initViews, which needs the
 * binding already set.
 */
package com.zennotec.certify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.conference.VideoTools
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment
import app.certify.IdcardWritePresenter
import f.i.y0.callcontrol.CallStateListener
import app.ui.binding2.FragmentIdcardWriteBinding
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.dismissAlert
import com.zennotec.basiclibrary.ext.showAlert
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class IdcardWriteFragment : BaseMvpFragment<IdcardWritePresenter>() {

    /**
     * Holds the mode-8 timer so that back, navigation and view destruction can each cancel it,
     * keeping onBackEvent from running after the page has been left.
     */
    private var timeoutDisposable: Disposable? = null
    var reserveId: String = ""

    override fun createPresenter() = IdcardWritePresenter()

    /**
     * The timer is cancelled first so it cannot fire this again later. In modes other than 8 the
     * socket is dropped, and in every mode the presenter is asked to join the meeting.
     */
    override fun onBackEvent() {
        timeoutDisposable?.dispose()
        if (certifyMode != 8) {
            SocketData.instance.disconnect()
        }
        dismissAlert()
        presenter.joinValvirexMeeting()
    }

    /**
     * For example, certifyMode 2 with reserveId "R1" calls showConnect("R1"). Mode 8, or any value
     * other than 2, calls showCertify().
     */
    fun navigateAfterCertify() {
        timeoutDisposable?.dispose()
        if (certifyMode == 2) {
            (activity as HomeActivity).showConnect(reserveId)
        } else {
            (activity as HomeActivity).showCertify()
        }
    }

    fun ignoreEvent() {
        showAlert(
            content = VideoTools.textConfig.idCardCompletionJumpWarn,
            sure = "跳过",
            onSure = {
                HomeActivity.setIdCardSkipped(true)
                navigateAfterCertify()
            },
            cancel = "取消"
        )
    }

    var binding: FragmentIdcardWriteBinding? = null

    fun initViews() {
        arguments?.getString("reserveId")?.let { reserveId = it }
        // Bundle.getBoolean returns false for a missing key, so this let always runs. The skip
        // button is visible only when showJump was passed as true.
        arguments?.getBoolean("showJump")?.let { showJump ->
            binding!!.idIgnore.visibility = if (showJump) View.VISIBLE else View.GONE
        }

        binding?.idIgnore?.setOnClickListener { ignoreEvent() }
        binding?.idCardBack?.setOnClickListener { onBackEvent() }
        binding?.cardSubmit?.setOnClickListener {
            presenter.submitIdNumber(binding?.idNum?.text.toString().trim())
        }

        // A null participant, name or phone throws a NullPointerException here.
        binding!!.name.text = Tools.decrypt2(YhyApplication.participant?.name!!)
        binding!!.phoneNum.text = Tools.decrypt2(YhyApplication.participant?.phone!!)
        binding!!.title.text = YhyApplication.participant?.title

        // Only mode 8 is timed; other modes have no limit on this page.
        if (IdcardWriteFragment.certifyMode == 8) {
            showAlert(
                title = "提示",
                content = "请在60秒内完成认证",
                sure = "确认"
            )
            // Leave the page automatically once the 60 second limit has passed
            Observable.timer(60_000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    onBackEvent()
                }
                .doOnSubscribe {
                    // Storing the subscription lets onBackEvent, navigateAfterCertify and
                    // onDestroyView dispose it before it completes.
                    timeoutDisposable = it
                }
                .subscribe { }
        }
    }

    // ── Presenter interface methods ────────────────────────

    fun joinConference(
        number: String,
        pwd: String,
        callBack: CallStateListener
    ) = (activity as HomeActivity).getConferenceFragment()
        ?.joinByNumber(number, pwd, callBack)

    /**
     * Unlike finishCertify, this does nothing when the fragment has no activity.
     */
    fun finishCertifyIfAttached() = activity?.let { (activity as HomeActivity).finishCertify() }

    fun backToHome() = (activity as HomeActivity).exitMeeting()

    fun showToast(msg: String) = ToastUtil.showToast(activity, msg)

    fun finishCertify() = (activity as HomeActivity).finishCertify()

    fun gotoMainPage() = (activity as HomeActivity).showTempClose()

    // ── Fragment lifecycle ─────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIdcardWriteBinding.inflate(inflater, container, false)
        // Labels come from the runtime text config rather than the layout. initViews runs only
        // after binding is assigned, because it dereferences binding with !!.
        binding!!.idCardCompletionTitle.text = VideoTools.textConfig.idCardCompletionTitle
        binding!!.jumpOver.text = VideoTools.textConfig.idCardCompletionJumpOverBtn
        binding!!.tag1.text = VideoTools.textConfig.idCardCompletionName
        binding!!.tag2.text = VideoTools.textConfig.idCardCompletionPhone
        binding!!.tag3.text = VideoTools.textConfig.idCardCompletionSsdw
        binding!!.tag4.text = VideoTools.textConfig.idCardCompletionCard
        binding!!.idNum.hint = VideoTools.textConfig.idCardCompletionCardHint
        binding!!.cardSubmit.text = VideoTools.textConfig.idCardCompletionBtn
        initViews()
        return binding?.root
    }

    override fun onDestroyView() {
        // Disposing here stops the 60-second timer from calling onBackEvent after the view is
        // gone.
        timeoutDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {

        /**
         * Read by this fragment to choose its exits. 2 is the value until something assigns
         * another.
         */
        var certifyMode = 2
            set(value) {
                field = value
            }
            get() = field

    }

}
