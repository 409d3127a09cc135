/*
 * Hosts every screen of the app in the single homeContent container, swapping fragments as the
 * user moves from start-up and login through connecting, the live conference, materials, notes,
 * signing and chat. Most show methods follow the same pattern: set the window state and the
 * companion pageState, call hideAllFragments so that only the conference, material and chat
 * fragments stay alive (hidden), then add the wanted fragment or show it again; several do the
 * state change at once and add the fragment after a 300 ms timer. Server pushes arrive as
 * ContentSocket events over EventBus; every subscriber method receives each such event, filters on
 * its type string and either hands it to HomePresenter or opens a screen or alert itself. Session
 * data lives in YhyApplication.participant and meetItem plus the companion flags; the exit paths
 * (exitConferenceAlert, exitMeeting, destroyData) clear it, after which the many participant!! and
 * meetItem!! reads throw.
 */
package com.zennotec

import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.yhy.ys.R
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.ext.clearPendingDialog
import com.zennotec.base.ext.dismissAlertDialog
import com.zennotec.base.ext.dismissPersonsDialog
import com.zennotec.base.ext.reSetAiQuestionDialog
import com.zennotec.base.ext.showAboutToStartAlert
import com.zennotec.base.ext.showAdditionalQuestionAlert
import com.zennotec.base.ext.showReadyStartDialog
import com.zennotec.base.ext.showWaitJuryJoinAlert
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.dismissAlert
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.certify.IdcardWriteFragment
import com.zennotec.chat.ChatFragment
import com.zennotec.selteDor.SelteDorFragment
import com.zennotec.connect.ConnectFragment
import com.zennotec.login.LoginFragment
import com.zennotec.material.MaterialFragment
import com.zennotec.meet.MeetFragment
import com.zennotec.moudle.VersionInfoModel
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.SocketModel
import com.zennotec.note.NoteListFragment
import com.zennotec.note.comments.NoteCommentFragment
import com.zennotec.note.sign.NoteSignFragment
import com.zennotec.note.sign.fdd.FddNoteSignFragment
import com.zennotec.pwd.code.PwdCodeFragment
import com.zennotec.pwd.password.PwdFragment
import com.zennotec.regist.code.RegistCodeFragment
import com.zennotec.regist.info.RegistInfoFragment
import com.zennotec.start.StartUpFragment
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment
import app.conference.CallManager
import app.dialog.SeriesCasesDialog
import app.dialog.VersionUpdateDialog
import app.display.ToastUtil
import app.event.Event
import app.file.FileHelper
import app.certify.ui.CertifyListFragment
import app.conference2.CallFragment
import app.caltatia.CaltaTiaFragment
import app.feedback.TextInputFragment
import app.fileselect.page.FileSelectFragment
import app.log.Logger2
import app.login.WebFragment
import app.material.input.MaterialInputFragment
import app.material.picker.UploadFragment
import app.note.reserve.NoteReserveFragment
import app.note.text.NoteTextFragment
import app.notes.NoteEditFragment
import app.pdf.PdfFragment
import app.signin.SignInFragment
import app.ui.binding2.HomeBinding
import f.i.y0.callcontrol.CallControl
import app.ui.mvp.BaseMvpActivity
import app.watermark.applyWatermark
import com.alibaba.fastjson.JSON
import lib.util.android.prefs.PrefsStore
import unnamed.LoadingDialog
import app.watermark.hideLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseMvpActivity<HomePresenter>() {

    companion object {
        /**
         * Returns an id that is a random UUID made on the first call and then reused for the rest
         * of the process; it is not stored anywhere, so a new process produces a new id.
         */
        fun getDeviceId(): String {
            return deviceIdLazy.value
        }

        /**
         * Kotlin's lazy is synchronized by default, so two threads making the first call at the
         * same time still get the same UUID.
         */
        private val deviceIdLazy = lazy {
            UUID.randomUUID().toString()
        }
        /**
         * Read by isBackHome and by exitConferenceAlert, where it decides whether leaving a
         * meeting goes to the meeting list or to login.
         */
        var conferenceOpen = false
        /**
         * Reported to the conference fragment through the listener's isOnline; destroyData resets
         * it to false.
         */
        var meetingFlag = false
        /**
         * Tracks which screen is showing, as set by the show methods: 1 login, 2 connect, 3
         * material, 4 conference, 5 note list, 6 upload, 7 temp close, 8 face check, 9 both sign
         * pads, 10 material certify, 11 note comment, 12 meeting list, 30 template, 52 note text,
         * 60 note buffer, 61 sign-in, 1010 chat. onConfigurationChanged treats 1 and 12 specially.
         */
        var pageState = 1

        val lock = Object()
        /**
         * Sent as the recipient set of every online-person request; exitMeeting and destroyData
         * empty it.
         */
        val accountSet = mutableSetOf<String>()
        val disposables = CompositeDisposable()
        val participantList = JSONArray()

        var forbiddenNotice = "未经允许，禁止私自录屏、拍摄进行传播，违者追究法律责任"

        fun setIgnoredFlag(value: Boolean) = Unit

        fun setCallType(value: Int) = Unit

        fun setIdCardSkipped(value: Boolean) = Unit

        /** An account login has the meeting list to go back to; a trial-number login has not. */
        fun isBackHome() = conferenceOpen

        /** Where an open PDF goes back to: 50 note list, 51 material, 52 file select, 53 chat. */
        var pageRef = 0

        /** Seconds of the face-check countdown. */
        var countdown = 0
    }

    /**
     * Assigned in onCreate; as a lateinit property, any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageBinding: HomeBinding
    /**
     * The dialog most recently built by showSeriesDialog; dismissDialog closes it only while it is
     * showing.
     */
    private var seriesDialog: SeriesCasesDialog? = null
    /**
     * Non-null while an automatic log upload is waiting on its timer, so autoUploadLog uses it as
     * a busy flag.
     */
    private var logUploadDisposable: Disposable? = null
    private var connectDisposable: Disposable? = null
    /**
     * Mirrors onPause/onResume; exposed through isPaused and, to the conference fragment, through
     * the listener's isSpeaking.
     */
    private var paused = false

    /**
     * Each non-null fragment field is the instance the show methods reuse. hideAllFragments
     * removes and nulls most of them. clearFragmentRefs forgets most of them without removing
     * anything.
     */
    private var conferenceFragment: ConferenceFragment? = null
    private var materialFragment: MaterialFragment? = null
    private var fileSelectFragment: FileSelectFragment? = null
    private var pdfFragment: PdfFragment? = null
    private var uploadFragment: UploadFragment? = null
    private var noteListFragment: NoteListFragment? = null
    private var renameFragment: NoteEditFragment? = null
    private var templateFragment: MaterialInputFragment? = null
    private var reportFragment: TextInputFragment? = null
    private var noteCommentFragment: NoteCommentFragment? = null
    private var noteTextFragment: NoteTextFragment? = null
    private var tempCloseFragment: CallFragment? = null
    private var idCardWriteFragment: IdcardWriteFragment? = null
    private var certifyFragment: CaltaTiaFragment? = null
    private var noteBufferFragment: NoteReserveFragment? = null
    private var signInFragment: SignInFragment? = null
    private var materialCertifyFragment: CertifyListFragment? = null
    private var noteSignFragment: NoteSignFragment? = null
    private var fddNoteSignFragment: FddNoteSignFragment? = null
    private var chatFragment: ChatFragment? = null
    private var userName = ""
    private var fileName = ""
    /**
     * Holds the downloaded package between the download callback and the install-permission result
     * with request code 1001, so installation can resume after the user grants the permission.
     */
    private var apkFile: File? = null
    private var pdfPath: String? = null
    private var timerDisposable: Disposable? = null

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    /**
     * Forwards both media states to the presenter unchanged.
     */
    fun switchAudioVideo(audioType: String, videoType: String) {
        presenter.updateMeetingStatus(audioType, videoType)
    }

    /**
     * Closes every conference-related dialog first, so the loading dialog is the only one left;
     * the LoadingDialog is not kept, so nothing in this class dismisses it later.
     */
    fun showConferenceDialog() {
        dismissConferenceDialogs()
        ConferenceFragment.setDialogShown(true)
        LoadingDialog(this, R.style.DialogTheme).show()
    }

    fun getConferenceFragment(): ConferenceFragment? {
        return conferenceFragment
    }

    fun getMaterialFragment(): MaterialFragment? {
        return materialFragment
    }

    fun getSeriesDialog(): SeriesCasesDialog? {
        return seriesDialog
    }

    fun getTimerDisposable(): Disposable? {
        return timerDisposable
    }

    fun setTimerDisposable(disposable: Disposable?) {
        timerDisposable = disposable
    }

    fun getConnectDisposable(): Disposable? {
        return connectDisposable
    }

    fun setConnectDisposable(disposable: Disposable?) {
        connectDisposable = disposable
    }

    /**
     * doOnSubscribe runs at once on the calling thread, so the window state, pageState 1, the
     * fragment references and the CallManager logout change immediately. The LoginFragment
     * replaces the container 300 ms later on the main thread, and needCheckUpdate is passed
     * through to replaceFragment.
     */
    fun showLoginFragment(needCheckUpdate: Boolean = false) {
        dismissAlertDialog()
        pageBinding.waterLay.hideLayout()
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(1, false, R.color.login_title)
                pageState = 1
                clearFragmentRefs()
                CallManager.logout2()
            }
            .subscribe {
                replaceFragment(R.id.homeContent, LoginFragment(), needCheckUpdate)
            }
    }

    /**
     * Only drops references. Fragments still attached stay in the container until something
     * replaces or removes them, and the next show call builds new instances. fileSelectFragment,
     * reportFragment and fddNoteSignFragment are not touched.
     */
    fun clearFragmentRefs() {
        conferenceFragment = null
        materialFragment = null
        noteListFragment = null
        renameFragment = null
        templateFragment = null
        noteCommentFragment = null
        noteTextFragment = null
        materialCertifyFragment = null
        tempCloseFragment = null
        idCardWriteFragment = null
        noteBufferFragment = null
        signInFragment = null
        certifyFragment = null
        noteSignFragment = null
        uploadFragment = null
        pdfFragment = null
        chatFragment = null
    }

    /**
     *  退出视频并数据销毁
     */
    fun exitConferenceAlert(msg: String?) {
        // The socket is cut and the leave is reported before any screen change. All four
        // participant!! reads throw if the participant was already cleared, for example by an
        // earlier destroyData or exitMeeting.
        Logger2.getInstance().writeLine("-----------------与视频服务断开---------------")
        SocketData.instance.disconnect()
        presenter.reportParticipantLeave(
            YhyApplication.participant!!.reserveId,
            YhyApplication.participant!!.id,
            YhyApplication.participant!!.mark,
            YhyApplication.participant!!.titleGroup
        )
        dismissConferenceDialogs()
        // Open conference with an active call: login screen. Open conference with no active call:
        // back to the meeting list through exitMeeting. Conference not open: login screen.
        if (conferenceOpen) {
            if (CallManager.active) {
                showLoginFragment()
            } else {
                exitMeeting()
            }
        } else {
            showLoginFragment()
        }
        // With no message the call is released at once. With a message the session data is cleared
        // first and the release waits until the user confirms the alert. The alert opens
        // immediately, while showLoginFragment swaps in its fragment only 300 ms later.
        if (msg == null) {
            CallManager.hangupAndRelease()
        } else {
            destroyData()
            showAlert(
                content = msg,
                sure = "确定",
                onSure = { CallManager.hangupAndRelease() },
            )
        }
    }

    /**
     * Tears the meeting down in order: hide the watermark layer and alerts, forget the fragments,
     * log out the call, clear the participant, the meeting item and the account set, then show the
     * meeting list as pageState 12. Unlike destroyData it leaves roomId and meetingFlag as they
     * are.
     */
    fun exitMeeting() {
        pageBinding.waterLay.hideLayout()
        dismissAlertDialog()
        clearFragmentRefs()
        CallManager.logout2()
        setActivityState(1)
        YhyApplication.participant = null
        YhyApplication.meetItem = null
        accountSet.clear()
        pageState = 12
        replaceFragmentWithAnimation(R.id.homeContent, MeetFragment())
    }

    fun showWaterMark() {
        pageBinding.waterLay.hideLayout()
    }

    fun hideWaterMark() {
        pageBinding.waterLay.applyWatermark()
    }

    /**
     * Each of the four registration and password screens replaces the container with a fresh
     * fragment carrying the phone number (and the password for registration info) in its
     * arguments.
     */
    fun showRegistCode(phone: String) {
        setActivityState(1, false, R.color.login_title)
        replaceFragmentWithAnimation(R.id.homeContent, RegistCodeFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
            }
        })
    }

    fun showRegistInfo(phone: String, pwd: String) {
        setActivityState(1, false, R.color.login_title)
        replaceFragmentWithAnimation(R.id.homeContent, RegistInfoFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
                putString("pwd", pwd)
            }
        })
    }

    fun showPwdCode(phone: String) {
        setActivityState(1, false, R.color.login_title)
        replaceFragmentWithAnimation(R.id.homeContent, PwdCodeFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
            }
        })
    }

    fun showPwd(phone: String) {
        setActivityState(1, false, R.color.login_title)
        replaceFragmentWithAnimation(R.id.homeContent, PwdFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
            }
        })
    }

    /**
     * 显示连接界面
     */
    fun showConnect(reserveId: String) {
        // 隐藏水印
        pageBinding.waterLay.hideLayout()
        // The conference fragment is created here, before the connect screen, with the control
        // listener already attached, so startConference later finds it non-null and reuses it.
        setActivityState(0, true)
        pageState = 2
        if (conferenceFragment == null) {
            conferenceFragment = ConferenceFragment()
            refreshConferenceListener()
        }
        replaceFragment(R.id.homeContent, ConnectFragment().apply {
            arguments = Bundle().apply {
                putString("reserveId", reserveId)
            }
        })
    }

    /**
     *  显示笔录列表
     */
    fun showNoteListWithDelay() {
        // The state change and hideAllFragments run at once. After 300 ms the orientation is
        // applied and the list is added, or shown again if it is still attached.
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(1)
                dismissDialog()
                pageState = 5
                hideAllFragments()
            }
            .subscribe {
                // The orientation is set before the fragment is attached, so the list is laid out
                // in the new orientation.
                CallManager.applyOrientation(2)
                if (noteListFragment == null) {
                    noteListFragment = NoteListFragment()
                }
                noteListFragment?.apply {
                    if (!this.isAdded) {
                        Logger2.getInstance().writeLine("noteListFragment add")
                        addFragment(R.id.homeContent, this)
                    } else {
                        Logger2.getInstance().writeLine("noteListFragment show")
                        // 防止fragment被重复加载
                        showFragment(this)
                    }
                }
            }
    }

    /**
     * 显示视频会议界面
     */
    fun showConferenceFragment() {
        // If no conference fragment exists, only the watermark, window state and pageState change;
        // no fragment is shown.
        hideWaterMark()
        setActivityState(0, true)
        pageState = 4
        conferenceFragment?.apply {
            if (this.isHidden) {
                showFragment(this)
            }
            // A hidden fragment is shown first and then passed to replaceFragment, so it ends up
            // both visible and placed in the container.
            replaceFragment(R.id.homeContent, this)
        }
    }

    /**
     * 显示临时关闭
     */
    fun showTempClose() {
        // Uses translucentStatusBar instead of setActivityState, so the status bar keeps the
        // close-screen color.
        translucentStatusBar(R.color.close_title_color)
        pageState = 7
        hideAllFragments()
        if (tempCloseFragment == null) {
            tempCloseFragment = CallFragment()
        }
        tempCloseFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示庭审相关界面
     */
    fun startConference() {
        // ADJUST_PAN stays on the window until showChat switches it to ADJUST_RESIZE.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        hideWaterMark()
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(0, true)
                pageState = 4
                hideAllFragments()
            }
            .subscribe {
                CallManager.applyOrientation()
                // Every ConferenceFragment built here or in showConnect needs
                // refreshConferenceListener. Without it the fragment's control callbacks reach
                // nothing in this activity.
                if (conferenceFragment == null) {
                    conferenceFragment = ConferenceFragment()
                    refreshConferenceListener()
                }
                conferenceFragment?.apply {
                    if (!this.isAdded) {
                        Logger2.getInstance().writeLine("conference add")
                        addFragment(R.id.homeContent, this)
                    } else {
                        Logger2.getInstance().writeLine("conference show")
                        // 防止fragment被重复加载
                        showFragment(this)
                    }
                }
            }
    }


    /**
     * 显示材料录入界面
     */
    fun showMaterial() {
        // Returns at once when a material fragment exists and does not report itself hidden, so
        // repeated calls don't rebuild the screen.
        if (materialFragment?.isHidden == false) {
            return
        }
        setActivityState(1)
        dismissDialog()
        pageState = 3
        hideAllFragments()
        // The file-select screen is removed, not hidden, when leaving for materials. The PDF
        // reference is dropped inside the same block, so this happens only when a file-select
        // fragment exists.
        fileSelectFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
            pdfFragment = null
        }

        // Orientation mode 2 is also used by the note list, report, note text and rename screens.
        CallManager.applyOrientation(2)
        if (materialFragment == null) {
            materialFragment = MaterialFragment()
        }
        materialFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                showFragment(this)
            }
        }
    }

    /**
     * 显示材料列表
     */
    fun showMaterialUpload() {
        // hideAllFragments nulls uploadFragment through its setter just before the check, so a new
        // UploadFragment is built on this path.
        setActivityState(1)
        pageState = 6
        hideAllFragments()
        if (uploadFragment == null) {
            uploadFragment = UploadFragment()
        }
        uploadFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示材料上传认证列表
     */
    fun showMaterialCertify() {
        setActivityState(1)
        pageState = 10
        hideAllFragments()
        if (materialCertifyFragment == null) {
            materialCertifyFragment = CertifyListFragment()
        }
        materialCertifyFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示人脸认证
     */
    fun showCertify() {
        setActivityState(1)
        // Conference dialogs are closed first so that none of them stays over the face-check
        // screen.
        dismissConferenceDialogs()
        pageState = 8
        hideAllFragments()
        if (certifyFragment == null) {
            certifyFragment = CaltaTiaFragment()
        }
        certifyFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示报告
     */
    fun showReportFragment(isConference: Boolean) {
        pageBinding.waterLay.hideLayout()
        setActivityState(1)
        hideAllFragments()
        CallManager.applyOrientation(2)
        if (reportFragment == null) {
            reportFragment = TextInputFragment()
        }
        // From a conference, the report replaces the container with an animation. Otherwise it is
        // added or shown like the other screens. reportFragment!! holds because it was assigned
        // just above.
        if (isConference) {
            replaceFragmentWithAnimation(R.id.homeContent, reportFragment!!)
        } else {
            reportFragment?.apply {
                if (!this.isAdded) {
                    addFragment(R.id.homeContent, this)
                } else {
                    // 防止fragment被重复加载
                    showFragment(this)
                }
            }
        }
    }

    /**
     * 显示签到
     */
    fun showCheckIn2(haveDocument:String) {
        // haveDocument comes from the SIGNIN_QRCODE push, defaulting to "0", or is "1" when the
        // conference listener's stopShare fires.
        setActivityState(1)
        pageState = 61
        hideAllFragments()
        if (signInFragment == null) {
            signInFragment = SignInFragment()
        }
        signInFragment?.apply {
            arguments = Bundle().apply {
                putString("haveDocument",haveDocument)
            }
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示签名板
     */
    fun showSign(type: String) {
        // The orientation changes at once, before the 300 ms timer, while the sign pad arrives
        // only when the timer fires.
        CallManager.applyOrientation(1)
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(0, true)
                pageState = 9
                hideAllFragments()
            }
            .subscribe {
                if (noteSignFragment == null) {
                    noteSignFragment = NoteSignFragment()
                }
                noteSignFragment?.apply {
                    arguments = Bundle().apply {
                        putString("type",type)
                    }
                    if (!this.isAdded) {
                        Logger2.getInstance().writeLine("noteSignFragment add")
                        addFragment(R.id.homeContent, this)
                    } else {
                        Logger2.getInstance().writeLine("noteSignFragment show")
                        // 防止fragment被重复加载
                        showFragment(this)
                    }
                }
            }
    }

    /**
     * 显示FDD签名板
     */
    fun showFddSignWithDelay() {
        // Shares pageState 9 with showSign, but calls setActivityState(1, true) where showSign
        // uses (0, true).
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(1, true)
                pageState = 9
                hideAllFragments()
            }
            .subscribe {
                if (fddNoteSignFragment == null) {
                    fddNoteSignFragment = FddNoteSignFragment()
                }
                fddNoteSignFragment?.apply {
                    if (!this.isAdded) {
                        Logger2.getInstance().writeLine("noteSignFragment add")
                        addFragment(R.id.homeContent, this)
                    } else {
                        Logger2.getInstance().writeLine("noteSignFragment show")
                        // 防止fragment被重复加载
                        showFragment(this)
                    }
                }
            }
    }

    /**
     * 显示PDF
     */
    fun showPdf(
        patch: String = "",
        pgraph: Int,
        titleName: String,
        uri: Uri? = null,
        recordType: String = "",
    ) {
        // pgraph is stored under the key "pageRef", next to the path, title, record type and an
        // optional Uri (null when omitted).
        setActivityState(1)
        hideAllFragments()
        // 隐藏档案选择界面
        fileSelectFragment?.apply {
            // The file-select screen is only hidden, so it stays added; a later showFileSelect
            // finds it added and shows it again instead of adding a second copy.
            if (isAdded && !isHidden) hideFragment(this)
        }
        val bundle = Bundle().apply {
            putString("pdfPatch", patch)
            putInt("pageRef", pgraph)
            putString("titleName", titleName)
            putString("type", recordType)
            putParcelable("uri", uri)
        }
        // hideAllFragments has just nulled pdfFragment, so each call builds a new PdfFragment with
        // the new arguments.
        if (pdfFragment == null) pdfFragment = PdfFragment()
        pdfFragment?.apply {
            arguments = bundle
            Logger2.getInstance().writeLine("pdfFragment add")
            // Always added with the extra flag true, unlike the other screens, which pass no third
            // argument.
            addFragment(R.id.homeContent, this, true)
        }
    }

    /**
     * 显示档案选择界面
     */
    fun showFileSelect(pageRef: Int) {
        // Inside this method pageRef is the parameter and not the companion field of the same
        // name, so the companion value is neither read nor changed.
        setActivityState(1)
        hideAllFragments()
        if (fileSelectFragment == null) {
            fileSelectFragment = FileSelectFragment()
        }
        val bundle = Bundle().apply {
            putInt("pageRef", pageRef)
        }
        fileSelectFragment?.apply {
            this.arguments = bundle
            Logger2.getInstance().writeLine("fileSelectFragment add")
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示模板录入界面
     */
    fun showTemplateSelector(
        ay: String,
        jflx: String,
        mc: String,
        target: String,
        flag: String
    ) {
        // All five values go into the arguments under their own names, and the template screen
        // gets pageState 30.
        setActivityState(1)
        dismissDialog()
        pageState = 30
        hideAllFragments()
        val bundle = Bundle().apply {
            putString("ay", ay)
            putString("jflx", jflx)
            putString("mc", mc)
            putString("target", target)
            putString("flag", flag)
        }
        if (templateFragment == null) {
            templateFragment = MaterialInputFragment()
        }
        templateFragment?.apply {
            arguments = bundle
            if (!isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示笔录界面
     */
    fun showNoteBuffer(){
        // Opened from the PLACEHOLDER_SIGN_START push as well as directly.
        setActivityState(1)
        pageState = 60
        hideAllFragments()
        if (noteBufferFragment == null) {
            noteBufferFragment = NoteReserveFragment()
        }
        noteBufferFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示笔录备注界面
     */
    fun showNoteComment(type: String, signWay:String) {
        // type and signWay replace the fragment's arguments on every call.
        setActivityState(1)
        pageState = 11
        hideAllFragments()
        if (noteCommentFragment == null) {
            noteCommentFragment = NoteCommentFragment()
        }
        noteCommentFragment?.apply {
            arguments = Bundle().apply {
                putString("type", type)
                putString("signWay",signWay)
            }
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示笔录增加备注界面
     */
    fun showNoteText(type: String, typeName: String) {
        // pageState becomes 52 only after hideAllFragments and after the fragment instance exists.
        setActivityState(1)
        hideAllFragments()
        if (noteTextFragment == null) {
            noteTextFragment = NoteTextFragment()
        }
        CallManager.applyOrientation(2)
        pageState = 52
        val bundle = Bundle().apply {
            putString("type", type)
            putString("typeName", typeName)
        }
        noteTextFragment?.apply {
            arguments = bundle
            if (!this.isAdded) {
                Logger2.getInstance().writeLine("noteTextFragment add")
                addFragment(R.id.homeContent, this)
            } else {
                Logger2.getInstance().writeLine("noteTextFragment show")
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     *  显示身份证信息填写界面
     */
    fun faceToIdCardWrite(reserveId: String, isMobile: Boolean) {
        // isMobile is passed under the key "showJump".
        setActivityState(1)
        hideAllFragments()
        if (idCardWriteFragment == null) {
            idCardWriteFragment = IdcardWriteFragment()
        }
        idCardWriteFragment?.apply {
            val bundle = Bundle().apply {
                putString("reserveId", reserveId)
                putBoolean("showJump", isMobile)
            }
            arguments = bundle
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this)
            }
        }
    }

    /**
     * 显示编辑界面
     */
    fun showRenameWithDelay() {
        // Leaves pageState unchanged, so the value from the previous screen stays in place while
        // the editor is open.
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setActivityState(1)
                dismissDialog()
                hideAllFragments()
            }
            .subscribe {
                CallManager.applyOrientation(2)
                if (renameFragment == null) {
                    renameFragment = NoteEditFragment()
                }
                renameFragment?.apply {
                    if (!this.isAdded) {
                        Logger2.getInstance().writeLine("renameFragment add")
                        addFragment(R.id.homeContent, this)
                    } else {
                        Logger2.getInstance().writeLine("renameFragment show")
                        // 防止fragment被重复加载
                        showFragment(this)
                    }
                }
            }
    }

    /**
     * 显示网页
     */
    fun showWebPage(url: String, uuid: String) {
        // The url and uuid go into the arguments of a fresh WebFragment that replaces the
        // container.
        setActivityState(1, false, R.color.login_title)
        replaceFragment(R.id.homeContent, WebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("uuid", uuid)
            }
        })
    }

    fun dismissDialog() {
        // Safe to call when no series dialog was ever shown, because the null check comes first.
        if (seriesDialog != null && seriesDialog!!.isShowing) {
            getSeriesDialog()?.dismiss()
        }
    }

    /**
     * 暂停庭审
     */
    fun pauseConference() = conferenceFragment?.startCourtSession()

    /**
     * 关闭庭审
     */
    fun closeConference() = conferenceFragment?.startVoiceRecognition()

    /**
     * 结束庭审
     */
    fun endConference() = conferenceFragment?.stopCourtSession()

    /**
     * Like the three delegates above, these return null and do nothing when no conference fragment
     * exists.
     */
    fun toggleConference() = conferenceFragment?.toggleConference()

    fun hideConference() = conferenceFragment?.updateBottomBar()

    fun refreshConference() = conferenceFragment?.stopVoiceRecognition()

    /**
     * Does nothing when no upload fragment exists.
     */
    fun refreshUploadFragment() = uploadFragment?.updateView()

    /**
     * keepRoom = true keeps YhyApplication.roomId. In every case the meeting flag, the account
     * set, the participant and the meeting item are cleared.
     */
    fun destroyData(keepRoom: Boolean = false) {
        meetingFlag = false
        accountSet.clear()
        if (!keepRoom) {
            YhyApplication.roomId = null
        }
        YhyApplication.participant = null
        YhyApplication.meetItem = null
    }

    /**
     *  提示版本升级
     */
    fun showUploadAlert(versonMoudle: VersionInfoModel) {
        // The message puts the server's latest version between two fixed texts; confirming starts
        // the download dialog.
        showAlert(
            title = "提示",
            content = "检测到" + versonMoudle.latestVersion + "版本，请确认升级",
            sure = "确认升级",
            onSure = { showUpdateDialog(versonMoudle) }
        )
    }

    /**
     * 签署通知
     */
    fun showSignAlert(typeName: String) {
        // The text is the configured front remind, then typeName, then the configured behind
        // remind; "view" opens the note list after the usual 300 ms.
        showAlert(
            content = CallManager.textConfig.paperworkSignFrontRemind
                + typeName
                + CallManager.textConfig.paperworkSignBehindRemind,
            sure = "查看",
            cancel = "取消",
            onSure = { showNoteListWithDelay() }
        )
    }

    /**
     * 显示版本更新
     */
    fun showUpdateDialog(versonMoudle: VersionInfoModel) {
        // The listener is attached after show() but before startDownload, so it is in place before
        // the download can finish or fail.
        VersionUpdateDialog(this, R.style.DialogTheme).run {
            show()
            setListener(object : VersionUpdateDialog.DownloadListener {

                override fun onDownloadSuccess(file: File?, context: Context, dialog: Dialog) {
                    setApkFile(file)
                    // 处理下载完成安装Intent兼容性
                    if (YhyApplication.instance.packageManager.canRequestPackageInstalls()) {
                        // file!! throws if the dialog reports success with a null file.
                        startActivity(FileHelper.instance.createInstallIntent(file!!))
                    } else {
                        ToastUtil.show(context, "请赋予安装应用权限")
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + YhyApplication.instance.packageName)
                        )
                        startActivityForResult(intent, 1001)
                    }
                    dialog.dismiss()
                }

                override fun onDownloadFailed(context: Context, dialog: Dialog) {
                    ToastUtil.show(this@HomeActivity, "升级失败")
                    // A failed download ends the whole activity; the dialog is dismissed right
                    // after finish() is requested.
                    finish()
                    dialog.dismiss()
                }

            })
            startDownload(versonMoudle)
        }
    }

    /**
     *  移除主页面的fragment
     */
    fun removeAllFragments() {
        // Removes every attached main fragment but nulls only pdfFragment. The other references
        // survive, and a later show call finds them detached and adds them again.
        pdfFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
            pdfFragment = null
        }
        conferenceFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        materialFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        uploadFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        materialCertifyFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        noteListFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        renameFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        templateFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        noteSignFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        noteCommentFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        noteTextFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        tempCloseFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        idCardWriteFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        noteBufferFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        signInFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        certifyFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        chatFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
        reportFragment?.apply {
            if (isAdded) {
                removeFragment(this)
            }
        }
    }

    /**
     *  隐藏视频与材料界面，移除其余界面
     */
    fun hideAllFragments() {
        // The report is removed and nulled before anything else.
        reportFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            reportFragment = null
        }
        // Only conference, material and chat survive as hidden fragments, keeping their state and views
        // across screen switches. Everything else below is removed and its reference nulled.
        conferenceFragment?.apply {
            if (this.isAdded && !this.isHidden) {
                Logger2.getInstance().writeLine("conferenceFragment hide")
                hideFragment(this)
            }
        }
        materialFragment?.apply {
            if (this.isAdded && !this.isHidden) {
                hideFragment(this)
            }
        }
        noteListFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("noteListFragment remove")
                removeFragment(this)
            }
            noteListFragment = null
        }
        renameFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("renameFragment remove")
                removeFragment(this)
            }
            renameFragment = null
        }
        fddNoteSignFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("noteFddSignFragment remove")
                removeFragment(this)
            }
            fddNoteSignFragment = null
        }
        templateFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            templateFragment = null
        }
        noteCommentFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("noteCommentFragment remove")
                removeFragment(this)
            }
            noteCommentFragment = null
        }
        noteTextFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("noteTextFragment remove")
                removeFragment(this)
            }
            noteTextFragment = null
        }
        materialCertifyFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            materialCertifyFragment = null
        }
        tempCloseFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            tempCloseFragment = null
        }
        idCardWriteFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            idCardWriteFragment = null
        }
        noteBufferFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            noteBufferFragment = null
        }
        signInFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            signInFragment = null
        }
        certifyFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            certifyFragment = null
        }
        uploadFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            // Cleared through the setter, which is the same path the upload screen itself can use.
            setUploadFragment(null)
        }
        chatFragment?.apply {
            if (this.isAdded && !this.isHidden) {
                Logger2.getInstance().writeLine("chatFragment hide")
                hideFragment(this)
            }
        }
        noteSignFragment?.apply {
            if (this.isAdded) {
                Logger2.getInstance().writeLine("noteSignFragment remove")
                removeFragment(this)
            }
            noteSignFragment = null
        }
        pdfFragment?.apply {
            if (this.isAdded) {
                removeFragment(this)
            }
            pdfFragment = null
        }
    }

    /**
     * Updates the member dialog text only while the conference fragment is attached, so pushes
     * that arrive before it is added are dropped.
     */
    fun sendConferenceData(data: String) {
        conferenceFragment?.apply {
            if (this.isAdded) {
                getConferenceFragment()?.updateMemberDialogText(data)
            }
        }
    }

    fun setChatFragment(chat: ChatFragment?) {
        chatFragment = chat
    }

    fun getChatFragment(): ChatFragment? {
        return chatFragment
    }

    fun setUploadFragment(fragment: UploadFragment?) {
        uploadFragment = fragment
    }

    fun getUploadFragment(): UploadFragment? {
        return uploadFragment
    }

    fun setApkFile(file: File?) {
        apkFile = file
    }

    fun getPdfPatch(): String? {
        return pdfPath
    }

    fun setPdfPatch(value: String?) {
        pdfPath = value
    }

    fun getUserName(): String {
        return userName
    }

    fun setUserName(value: String) {
        userName = value
    }

    fun getFileName(): String {
        return fileName
    }

    fun setFileName(value: String) {
        fileName = value
    }

    /**
     * Routes the conference fragment's CallControl callbacks to this activity. The mapping goes by
     * the method bodies, for example mute opens the series dialog, unmute opens the chat,
     * startVideo opens materials and lock opens the note list.
     */
    private val conferenceListener = object : CallControl {
        override fun hangUp() {
            showHangUpDialog()
        }

        override fun mute() {
            showSeriesDialog()
        }

        override fun unmute() {
            showChat()
        }

        override fun startVideo() {
            showMaterial()
        }

        override fun stopVideo() {
            presenter.stopSpeechUpload()
        }

        override fun startShare() {
            showRenameWithDelay()
        }

        override fun endCall() {
            showReportFragment(false)
        }

        override fun stopShare() {
            showCheckIn2("1")
        }

        override fun lock() {
            showNoteListWithDelay()
        }

        override fun isRecording(): Boolean {
            // True for pattern 3 with reserve type "1", "14", "18" or "19"; otherwise true when
            // the participant's titleGroup is 7 or chat is disabled. Example: pattern 2,
            // titleGroup 3, chat on gives false. meetItem!! throws once the meeting item is
            // cleared.
            return if (YhyApplication.meetItem!!.reservePattern == 3 && YhyApplication.meetItem!!.reserveType == "1") {
                true
            } else if (YhyApplication.meetItem!!.reservePattern == 3 && listOf(
                    "14",
                    "18",
                    "19"
                ).contains(YhyApplication.meetItem!!.reserveType)
            ) {
                true
            } else YhyApplication.participant!!.titleGroup == 7 || !CallManager.showConfig.isChat
        }

        override fun onInfo(word: JSONObject) {
            presenter.sendVoiceInfo(word)
        }

        override fun startRecord() {
            presenter.onConnected()
        }

        // Returns the activity's paused flag, so it is true between onPause and onResume.
        override fun isSpeaking(): Boolean {
            return isPaused()
        }

        // Both conditions are needed: server type "1" and sign-in enabled in the show config.
        override fun isLocked(): Boolean {
            return YhyApplication.instance.serverType == "1" && CallManager.showConfig.isSignIn
        }

        // Reads, and setVolume writes, the mode field on the application object.
        override fun getVolume(): Int {
            return YhyApplication.instance.mode
        }

        override fun isOnline(): Boolean {
            return meetingFlag
        }

        override fun setVolume(nextVolume: Int) {
            YhyApplication.instance.mode = nextVolume
        }

        override fun reconnect() {
            // The member list's hand-up icon.
            presenter.raiseHand()
        }

        override fun sendText(arrstrReportBean: String?) {
            presenter.onDisconnected(arrstrReportBean)
        }

        // True when at least one of the material, note or chat features is enabled.
        override fun isConnected(): Boolean {
            return CallManager.showConfig.isMaterial || CallManager.showConfig.isNote || CallManager.showConfig.isChat
        }

        // Compares the meeting item's status with fixed codes, as isMuted does below; both throw
        // once the meeting item is cleared.
        override fun isOnHold(): Boolean {
            return YhyApplication.meetItem!!.status == 5
        }

        override fun isSharing(): Boolean {
            return YhyApplication.meetItem!!.reservePattern == 3
        }

        override fun isCameraOn(): Boolean {
            return YhyApplication.meetItem!!.reserveType != "23"
        }

        override fun isMicOn(): Boolean {
            return CallManager.showConfig.isMaterial && YhyApplication.participant!!.titleGroup != 7
        }

        override fun isMuted(): Boolean {
            return YhyApplication.meetItem!!.status == 3
        }
    }

    /**
     * Attaches the single listener instance; does nothing while conferenceFragment is null.
     */
    fun refreshConferenceListener() {
        conferenceFragment?.setControlListener(conferenceListener)
    }

    fun finishMaterialResult() {
        // Ends the material picker started with MaterialFragment.requestCode only while a material
        // is selected; Activity.finishActivity ends an activity this one started for a result with
        // that code.
        if (MaterialFragment.selectedMaterial != null) finishActivity(MaterialFragment.requestCode)
    }

    fun cancelToast() {
        ToastUtil.cancel(this)
    }

    fun getBooleanSetting(key: String): Boolean {
        // Both helpers use the same named store; putBooleanSetting can only write true, so this
        // class never turns a flag back off.
        return PrefsStore.getPrefs("zennotec_yhy").getBoolean(key)
    }

    fun putBooleanSetting(key: String) {
        PrefsStore.getPrefs("zennotec_yhy").putBoolean(key, true)
    }

    /** Leaves the id-card and face-check screens for the login screen. */
    fun finishCertify() = showLoginFragment()

    fun showToast(msg: String) {
        ToastUtil.show(this, msg)
    }

    fun showLongToast(msg: String) {
        ToastUtil.showLong(this, msg)
    }

    /**
     * 请求在线人员列表
     */
    fun requestOnlinePersons() {
        // reserveId is read null-safely, but participant!! on the mark throws if no participant is
        // set. The message is the account set and the request serialized together as JSON.
        val connectSocket = ContentSocket()
        connectSocket.type = "PERSON_LIST_ONLINE"
        connectSocket.data["reserveId"] = YhyApplication.participant?.reserveId
        connectSocket.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
        SocketData.instance.sendMessage(JSON.toJSONString(SocketModel(accountSet, connectSocket)))
    }

    /**
     * 延时自动上报日志，上报中时忽略
     */
    fun autoUploadLog(type: String, question: String) {
        // Does nothing unless the config enables automatic client-log upload.
        if (!YhyApplication.instance.config.autoUploadClientLog) {
            return
        }
        if (logUploadDisposable != null) {
            Logger2.getInstance().writeLine("正在处理日志上传，此次不上传。  type:$type,question:$question")
        } else {
            // Coalesces requests. A call at 0 s schedules an upload at 5 s; a call at 2 s is only
            // logged and dropped; a call at 6 s schedules a new one. The busy flag is set on
            // subscribe and cleared right before the presenter uploads on an io thread.
            Observable.timer(5000, TimeUnit.MILLISECONDS)
                .doOnSubscribe { logUploadDisposable = it }
                .observeOn(Schedulers.io())
                .subscribe {
                    logUploadDisposable = null
                    Logger2.getInstance().writeLine("自动上报日志  =>  type:$type,question:$question")
                    presenter.uploadLog(type, question, "2")
                }
        }
    }

    fun showSelteDor(
        time: String,
        costTime: String,
    ) {
        dismissConferenceDialogs()
        setActivityState(1)
        replaceFragment(R.id.homeContent, SelteDorFragment().apply {
            arguments = Bundle().apply {
                putString("time", time)
                putString("costTime", costTime)
            }
        })
    }

    /**
     * The only subscriber on a BACKGROUND thread. EventBus delivers it off the main thread when
     * the event is posted from the main thread, otherwise on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun collectLog(content: ContentSocket) {
        // Every handler casts type to String, which throws when the type is null or not a String;
        // each handler sees every ContentSocket, so such an event reaches each of those casts.
        if (content.type as String == "COLLECT_LOG") {
            presenter.onCollectLog(content)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitCourt(content: ContentSocket) {
        // Open alerts are closed before the presenter handles the close.
        if (content.type as String == "EXIT") {
            dismissAlertDialog()
            presenter.onCourtClosed(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startCourt(content: ContentSocket) {
        // START is handed to the presenter before alerts are dismissed. CONNECT only sets the
        // meeting item's status to 6 and throws if the meeting item is null.
        if (content.type as String == "START") {
            presenter.onCourtOpened(content)
            dismissAlertDialog()
        } else if (content.type as String == "CONNECT") {
            YhyApplication.meetItem!!.status = 6
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selteDor(content: ContentSocket) {
        if (content.type as String == "END") {
            presenter.onCourtAdjourn(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mute(content: ContentSocket) {
        if (content.type as String == "MUTE") {
            presenter.onMuted(content)
        } else if (content.type as String == "ONETOUCH_MUTE") {
            presenter.onAllMuted(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newMaterial(content: ContentSocket) {
        // Participants with titleGroup 7 ignore all file pushes, including deletions.
        if (YhyApplication.participant!!.titleGroup == 7) return
        if (content.type as String == "NEW_FILE_UPLOAD" || content.type as String == "NEW_TREE_FILE_UPLOAD") {
            // The evidence path needs all three: channel "3", reserve pattern 2 and series 2; any
            // other combination goes to the material path.
            if (YhyApplication.instance.channelId == "3" && YhyApplication.meetItem!!.reservePattern == 2 && YhyApplication.meetItem!!.series == 2) {
                presenter.onNewEvidenceUploaded(content)
            } else {
                presenter.onMaterialUploaded(content)
            }
        } else if (content.type as String == "DELETE_FILE_UPLOAD") {
            if (YhyApplication.instance.channelId == "3" && YhyApplication.meetItem!!.reservePattern == 2 && YhyApplication.meetItem!!.series == 2) {
                presenter.onEvidenceDeleted(content)
            } else {
                presenter.onEvidenceDeleted(content)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newChatMessage(content: ContentSocket) {
        if (content.type as String == "CHAT_MESSAGE_V2") {
            presenter.onChatMessage(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aiJudgeJoin(content: ContentSocket) {
        // Each type in the chain is matched once, in order; types outside it are ignored. Four of
        // them go to the presenter and three only open an alert.
        if (content.type as String == "AI_JUDGE_JOIN") {
            presenter.onSmartJudgeEntered(content)
        } else if (content.type as String == "IS_READY_START_MEETING") {
            showReadyStartDialog()
        } else if (content.type as String == "MEETING_IS_ABOUT_TO_START") {
            showAboutToStartAlert()
        } else if (content.type as String == "ASK_QUESTION") {
            presenter.onQuestionReceived(content)
        } else if (content.type as String == "MEETING_IS_ABOUT_TO_END") {
            showAdditionalQuestionAlert()
        } else if (content.type == "WAIT_FOR_JUDGE_TO_HEAR") {
            showWaitJuryJoinAlert()
        } else if (content.type as String == "SYSTEM_ERROR") {
            presenter.onErrorMessage(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addPersonSocket(content: ContentSocket) {
        if (content.type as String == "ADD_PARTICIPANT") {
            presenter.onParticipantAdded(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun kickout(content: ContentSocket) {
        if (content.type as String == "KICKOFF_WITNESS") {
            presenter.onWitnessKicked(content)
        } else if (content.type as String == "KICKOUT_PARTICIPANT") {
            presenter.onParticipantKicked(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun releaseAllClose(content: ContentSocket) {
        if (content.type as String == "ONETOUCH_UNBLOCK") {
            presenter.onAllBlockRemoved(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reLogin(content: ContentSocket) {
        if (content.type as String == "ACCOUNT_REPEATED_LOGIN") {
            presenter.onDuplicateLogin(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tempClose(content: ContentSocket) {
        if (content.type as String == "SHIELD_SCREEN") {
            // Screen-shield pushes go to the two close actions directly, with no presenter call.
            CloseVideoAction()
        } else if (content.type as String == "ONETOUCH_SHIELD_SCREEN") {
            TempAllCloseAction()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unMute(content: ContentSocket) {
        if (content.type as String == "UNMUTE") {
            presenter.onTouchMuteChanged(content)
        } else if (content.type as String == "ONETOUCH_UNMUTE") {
            presenter.onAllUnmuted(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unConferencePause(content: ContentSocket) {
        if (content.type as String == "RESUME") {
            presenter.onCourtPauseReleased(content)
        } else if (content.type as String == "CANCEL_CLEAR_CONSTRAINTS") {
            presenter.onCourtResumed(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferencePause(content: ContentSocket) {
        if (content.type as String == "PAUSE") {
            presenter.onCourtPaused(content)
        } else if (content.type as String == "CLEAR_CONSTRAINTS") {
            presenter.onTempPauseRelease(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCheckIn(content: ContentSocket) {
        if (content.type as String == "SIGNIN_QRCODE") {
            // data must be a HashMap and haveDocument a String when present; a missing key gives
            // "0", so a push with no key opens sign-in as showCheckIn2("0").
            val data = content.data as HashMap<String, Any?>
            val haveDocument = if (data.containsKey("haveDocument")) data["haveDocument"] as String else "0"
            showCheckIn2(haveDocument)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun caltaTia(content: ContentSocket) {
        if (content.type as String == "FACE_VERIFICATION_ONLINE") {
            presenter.startIdentityVerify()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notePublic(content: ContentSocket) {
        if (content.type as String == "RECORD_PUBLICITY_STATE_CHANGED") {
            presenter.onOrderSigned(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun concurrencyChange(content: ContentSocket) {
        if (content.type as String == "ConcurrencyChange") {
            Logger2.getInstance().writeLine("homeActivity收到语音识别状态分发")
            presenter.onSpeechRecognitionChanged(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rosterCallback(content: ContentSocket) {
        if (content.type as String == "NEMO_ROSTER_CALLBACK") {
            presenter.onRosterUpdated(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGravel(content: ContentSocket) {
        if (content.type as String == "VIRTUAL_MALLET") {
            presenter.onGavelDisplay(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNoteBuff(content: ContentSocket) {
        if (content.type as String == "PLACEHOLDER_SIGN_START") {
            showNoteBuffer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signChange(content: ContentSocket) {
        if (content.type as String == "JUDGE_SIGNATURE_SIGN") {
            presenter.onSignatureChanged(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun waterNotify(content: ContentSocket) {
        if (content.type as String == "WATERMARK_INFO") {
            presenter.onRecordNotice(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun documentSignChange(content: ContentSocket) {
        if (content.type as String == "DOCUMENT_START_SIGN") {
            presenter.onSignatureStatusChanged(content)
        } else if (content.type as String == "DOCUMENT_SIGNATURE_END") {
            presenter.onPaperworkSignEnd(content)
        } else if (content.type as String == "DOCUMENT_LIFE") {
            presenter.onLifeStageChanged(content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rightChange(content: ContentSocket) {
        // Compares type without a cast, so unknown or null types fall through silently. The first
        // two pairs set a static flag on ConferenceFragment and refresh the member dialog only
        // while the fragment is attached.
        when (content.type) {
            "RENAME", "OFF_RENAME" -> {
                ConferenceFragment.setRename(content.type == "RENAME")
                conferenceFragment?.apply {
                    if (isAdded) getConferenceFragment()?.updateMemberDialog()
                }
            }

            "RAISE_HAND", "OFF_RAISE_HAND" -> {
                ConferenceFragment.setRaiseHand(content.type == "RAISE_HAND")
                conferenceFragment?.apply {
                    if (isAdded) getConferenceFragment()?.updateMemberDialog()
                }
            }

            "UPLOAD_EVIDENCE", "OFF_UPLOAD_EVIDENCE" -> {
                // The flag is set only when a meeting item exists. With no meeting item the
                // condition still shows the enabled message.
                YhyApplication.meetItem?.isEnableUplodEvidence =
                    content.type == "UPLOAD_EVIDENCE"
                val meetItem = YhyApplication.meetItem
                showToast(if (meetItem == null || meetItem.isEnableUplodEvidence) "证据上传已开启" else "证据上传已关闭")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun judgeOnline(content: ContentSocket) {
        if (content.type as String == "JUDGE_ONLINE") {
            presenter.onWitnessStateChanged(content)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The material picker result only clears the selection, and the method returns before the
        // install check.
        if (requestCode == MaterialFragment.requestCode) {
            MaterialFragment.selectedMaterial = null
            return
        }
        // Reached after the unknown-sources settings screen. If the permission is now granted,
        // installation starts when a file was stored; otherwise the activity finishes.
        if (requestCode == 1001) {
            if (YhyApplication.instance.packageManager.canRequestPackageInstalls()) {
                apkFile?.let { startActivity(FileHelper.instance.createInstallIntent(it)) }
            } else {
                ToastUtil.show(this, "升级失败")
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default back handling never runs here; whatever subscribes
        // to Event(1) decides what back does.
        EventBus.getDefault().post(Event(1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The AI question dialog is rebuilt on rotation except on the login screen (1) and the
        // meeting list (12).
        if (pageState != 1 && pageState != 12) {
            reSetAiQuestionDialog()
        }
    }

    fun dismissConferenceDialogs() {
        // Closes dialogs owned by the two long-lived fragments, then the activity-level alerts,
        // then any pending dialog, then the series dialog. Each step is a no-op when its dialog is
        // absent.
        conferenceFragment?.dismissDialogs()
        materialFragment?.dismissDialogs()
        dismissAlert()
        dismissAlertDialog()
        dismissPersonsDialog()
        clearPendingDialog()
        dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any show method runs, since they all touch pageBinding or
        // the container.
        pageBinding = HomeBinding.inflate(LayoutInflater.from(this))
        setContentView(pageBinding.root)
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showStartUp()
    }

    /**
     * 显示启动页
     */
    fun showStartUp() {
        // Clears attached fragments before the start-up page replaces the container.
        setActivityState(1, false, R.color.login_title)
        removeAllFragments()
        replaceFragment(R.id.homeContent, StartUpFragment())
    }

    /**
     * 显示系列案件弹窗
     */
    fun showSeriesDialog(series: List<SeriesCases> = YhyApplication.seriesCases) {
        // The default argument is read from YhyApplication at each call. A new dialog is built
        // every time and overwrites the previous reference without dismissing it.
        seriesDialog = SeriesCasesDialog(this, R.style.DialogTheme)
        seriesDialog?.apply {
            if (!isShowing) {
                show()
                showSeries(series)
            }
        }
    }

    /**
     *  退出视频
     */
    fun showHangUpDialog() {
        Logger2.getInstance().writeLine("开始展示退出视频Dialog")
        // Confirming reports the witness offline with -1, clears the shared upload-process list
        // and then asks CallManager to leave; cancel does nothing.
        showAlert(
            content = "您确定退出吗？",
            sure = "确定",
            cancel = "取消",
            onSure = {
                dismissAlertDialog()
                Logger2.getInstance().writeLine("dialog的clickSure被点击,会议状态：" + CallManager.orientation)
                presenter.sendWitnessStatus(-1, "证人离线")
                UploadFragment.uploadProcessList.clear()
                CallManager.exitMeeting()
            }
        )
    }

    fun showChat() {
        // pageState 1010 and ADJUST_RESIZE are set before the chat is shown, so the input field
        // moves above the keyboard; the mode stays until startConference sets ADJUST_PAN.
        pageState = 1010
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setActivityState(1)
        hideAllFragments()
        if (chatFragment == null) {
            chatFragment = ChatFragment()
        }
        chatFragment?.apply {
            if (!this.isAdded) {
                addFragment(R.id.homeContent, this)
            } else {
                // 防止fragment被重复加载
                showFragment(this@apply)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts the call SDK down after the framework's own teardown has run.
        CallManager.shutdownSdk()
    }

    // 显示通知
    fun showNotification(noticeId: Int, title: String, content: String) {
        // The toast appears on every Android version; the system notification is posted only on
        // Android 8.0 (API 26) and above.
        showToast("有新消息")
        // 1. 创建通知通道（仅针对 Android 8.0 及以上版本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "1123"
            val channelName = "聊天消息"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel that already exists with the same id changes nothing, so calling
            // this for every message is harmless.
            val channel = NotificationChannel(channelId, channelName, importance)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)


            // 2. 创建通知
            var notification: Notification
            val notificationTitle = title
            val notificationText = content
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon_participant)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.icon_participant))
                .setAutoCancel(true)
            notification = notificationBuilder.build()
            // 3. 显示通知
            val notificationId = noticeId
            // A second notification with the same noticeId replaces the first instead of adding
            // another; auto-cancel removes it when tapped.
            manager.notify(notificationId, notification)
        }
    }

    override fun onPause() {
        super.onPause()
        // Set after super.onPause, and cleared in onResume after super.onResume.
        paused = true
    }

    fun isPaused() = paused

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
