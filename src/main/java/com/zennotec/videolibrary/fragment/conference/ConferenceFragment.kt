/*
 * Runs the conference screen: it inflates the binding, wires the toolbar buttons to a CallControl
 * supplied from outside, and forwards video layout, audio level and hide/show events to whichever
 * page fragment the VideoPagerAdapter reports as selected. Member count, participants and
 * permission flags live in the companion object, so every instance shares them and they outlive
 * view recreation. setControlListener has to run before onCreateView, because button visibilities
 * and the speech socket type are read from the control only once. initListeners creates the pager
 * adapter, so the paging methods need it to have run first. A headset receiver keeps speakerOn and
 * the speaker icon in step with audio routing, and speech recognition results flow back into the
 * CallControl.
 */
package com.zennotec.videolibrary.fragment.conference

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.valvirex.sdk.model.AudioMeter
import com.valvirex.sdk.otf.NemoSDK
import com.valvirex.sdk.otf.VideoInfo
import com.alibaba.fastjson.JSONObject
import com.zennotec.videolibrary.Person
import com.zennotec.videolibrary.tools.currentRouteName
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.handleMaybe
import app.display.ToastUtil
import app.log.Logger2
import app.ui.mvp.fragment.BaseMvpFragment
import app.ui.ids.DrawableIds
import app.core.conference.StyleIds
import f.i.animation.ViewAnimationKt.hideSlideBottomIn
import f.i.animation.ViewAnimationKt.hideSlideTopOut
import f.i.animation.ViewAnimationKt.hideWithScaleOut
import f.i.animation.ViewAnimationKt.showSlideBottomOut
import f.i.animation.ViewAnimationKt.showSlideTopIn
import f.i.animation.ViewAnimationKt.showWithScale
import app.conference.binding.FragmentConferenceBinding
import f.i.y0.callcontrol.CallControl
import f.i.y0.callcontrol.CallEventListener
import f.i.y0.callcontrol.CallStateListener
import app.conference.dialog.ConferenceMemberDialog
import app.conference.dialog.DisciplineDialog
import app.conference.fragment.video.ContentFragment
import app.conference.fragment.ConferenceVideoFragment
import f.i.conference.login.ConferencePresenter
import app.conference.pager.VideoPagerAdapter
import app.speech.socket.BaseSpeechSocket
import app.speech.socket.FusionSpeechSocket
import app.speech.socket.OnlineSpeechSocket
import app.speech.socket.ResultListener
import f.i.y0.videogrid.GridLayoutBuilder

/**
 * 会商
 */
class ConferenceFragment : BaseMvpFragment<ConferencePresenter>(), ViewPager.OnPageChangeListener {
    /**
     * Static state shared by all instances of this fragment; the lists are only read in this
     * class, and nothing here clears them.
     */
    companion object{
        var sessionActive: Boolean = false

        /**
         * 会中人数（不含自己），用于计算页数：加上自己后每 6 人一页
         * */
        var memberCount: Int = 0

        var cameraOff = false

        var headsetConnected = false

        val juryParticipantIds = arrayListOf<Int>()

        /**
         * 所有的与会人员
         * */
        val persons = arrayListOf<Person>()

        /**
         * 举手、改名权限（RAISE_HAND、RENAME 消息），人员列表据此在自己一行显示举手、改名图标
         */
        var raiseHandEnabled = false

        var renameEnabled = false

        /**
         * 法槌动画弹窗是否显示中
         */
        var gavelShowing = false

        /**
         * These three setters only assign the companion flags and refresh no view.
         */
        fun setRaiseHand(enabled: Boolean) {
            raiseHandEnabled = enabled
        }

        fun setRename(enabled: Boolean) {
            renameEnabled = enabled
        }

        fun setDialogShown(shown: Boolean) {
            gavelShowing = shown
        }
    }

    /**
     * Null until onCreateView inflates it; every access goes through ?., so calls that arrive
     * before inflation do nothing.
     */
    var binding: FragmentConferenceBinding? = null
        private set

    /**
     * 当前通话控制
     */
    var presenter2: CallControl? = null

    /**
     * 耳机接入广播
     */
    private var headsetReceiver: HeadsetReceiver? = null

    /**
     * 与会人员列表弹窗
     */
    var memberDialog: ConferenceMemberDialog? = null

    /**
     * 提醒窗
     */
    var disciplineDialog: DisciplineDialog? = null

    /**
     * 页码适配器
     */
    private var pagerAdapter: VideoPagerAdapter? = null


    /**
     * 当前是否是外放模式
     */
    var speakerOn = true

    /**
     * 当前打开的摄像头ID，在0和1之间切换
     */
    private var cameraId = 1

    //语音识别
    val voiceRecognizer: BaseSpeechSocket by lazy {
        // The socket type is fixed on first access from isSharing at that moment and never changes
        // afterwards. The first access is normally initListeners during onCreateView, where a null
        // presenter2 throws.
        if (presenter2!!.isSharing)FusionSpeechSocket() else OnlineSpeechSocket()
    }

    /**
     * On hide, the selected page pauses its video and the dialogs close. On show, the page
     * resumes, the speaker icon is refreshed, the camera is cycled, and a live VideoTools session
     * is hung up.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateBottomBar()
        val fragment = pagerAdapter?.selectedFragment
        if (fragment is ConferenceVideoFragment) {
            if (hidden) {
                fragment.pauseVideo()
            } else {
                fragment.showVideo()
            }
        } else if (fragment is ContentFragment) {
            if (hidden) {
                fragment.pauseVideo()
            } else {
                fragment.showVideo()
            }
        }
        if (hidden) {
            dismissDialogs()
        } else {
            updateSpeakerIcon()
            // 释放摄像头，并重新请求摄像头
            NemoSDK.getInstance().releaseCamera()
            NemoSDK.getInstance().requestCamera()
            // Just(Unit) is handed to handleMaybe with showDiscipline only when VideoTools was
            // initialized and has just been released here; otherwise Nothing is passed.
            val maybe = when (VideoTools.isInitialized) {
                true -> {
                    VideoTools.hangupAndRelease()
                    Just(Unit)
                }
                false -> Nothing
            }
            handleMaybe(maybe) {
                showDiscipline()
            }
        }
    }

    /**
     * 顶部工具栏是否可见
     */
    val isToolbarVisible get() = binding?.topLayout?.visibility == View.VISIBLE

    /**
     * 语音识别结果转交给通话控制
     */
    private val messageListener = object : ResultListener {
        // Each recognizer result is passed unchanged to the current control and dropped when none
        // is installed.
        override fun onResult(msg: JSONObject) {
            presenter2?.onInfo(msg)
        }
    }

    /**
     * 安装通话控制，每次新建本界面后由 HomeActivity 调用
     */
    fun setControlListener(control: CallControl) {
        presenter2 = control
    }

    /**
     * 网络状态等级
     */
    fun onNetworkLevel(level: Int?) {
        // Only logs the level; nothing on screen changes.
        Logger2.getInstance().writeLine("网络状态等级:$level")
    }

    /**
     * 收到新的聊天消息，显示聊天红点
     */
    fun toggleConference() {
        // Only shows the red dot. The chat layout's click listener hides it again.
        binding?.chatPoint?.visibility = View.VISIBLE
    }

    fun joinWithName(disPlayName: String, parId: String, callBack: CallEventListener) {
        // presenter is the MVP presenter from createPresenter, separate from the CallControl held
        // in presenter2.
        presenter.loginAccount(disPlayName, parId, callBack)
    }

    fun joinByNumber(number: String, pwd: String, callBack: CallStateListener) {
        presenter.makeCall2(number, pwd, callBack)
    }

    /**
     * 更新在线人员列表
     */
    fun updateMemberDialog() {
        // Acts only while the dialog is showing. Below 19 persons it renders the full member list,
        // and from 19 up it loads device status instead, so 18 persons gives members and 19 gives
        // device status.
        memberDialog?.takeIf { it.isShowing }?.let {
            if (persons.size < 19) {
                it.showConferenceMembers()
            } else {
                it.loadDeviceStatus()
            }
        }
    }

    /**
     * 弹窗显示时更新其中的设备列表
     */
    fun updateMemberDialogText(data: String) {
        memberDialog?.takeIf { it.isShowing }?.showDeviceList(data)
    }

    /**
     * 更新视频画面
     */
    fun updateVideoViewEvent(videoInfos: List<VideoInfo>) {
        // The selected fragment is read on the calling thread and captured, so the posted block
        // lays out that fragment even if the page changes before the block runs.
        val fragment = pagerAdapter?.selectedFragment ?: return
        activity?.runOnUiThread {
            if (fragment is ConferenceVideoFragment) {
                fragment.layoutVideos(videoInfos)
            } else if (fragment is ContentFragment) {
                fragment.layoutVideos(videoInfos)
            }
        }
    }

    /**
     * 更新音量
     */
    fun onAudioLevel(meter: AudioMeter?) {
        // Runs on the caller's thread; unlike updateVideoViewEvent, nothing is posted to the UI
        // thread.
        val fragment = pagerAdapter?.selectedFragment
        if (fragment is ConferenceVideoFragment) {
            fragment.updateAudioMeter(meter)
        } else if (fragment is ContentFragment) {
            fragment.updateAudioMeter(meter)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume forces speaker mode on, whatever the headset state. The icon is refreshed
        // from the new value before the SDK is switched.
        speakerOn = true
        updateSpeakerIcon()
        NemoSDK.getInstance().switchSpeakerOnModle(true)
        // 释放摄像头，并重新请求摄像头
        NemoSDK.getInstance().releaseCamera()
        NemoSDK.getInstance().requestCamera()
        // A null control counts as not speaking, so the discipline dialog is offered then.
        if (presenter2?.isSpeaking != true) showDiscipline()
    }


    override fun onDestroy() {
        // Uses requireActivity, which throws if the fragment is no longer attached; onDestroy
        // comes before onDetach in the fragment lifecycle.
        if (headsetReceiver != null) {
            requireActivity().unregisterReceiver(headsetReceiver)
            headsetReceiver = null
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Runs before presenter2 is cleared. If the lazy socket was never created, touching it
        // here builds it and needs presenter2 to be non-null.
        voiceRecognizer.setListener(null)
        presenter2 = null
        VideoTools.setOrientation2(0)
        presenter.release()
    }

    /**
     * Mutes the local mic, clears the judge view on the first page and refreshes an open member
     * list. stopCourtSession does the same with the mic unmuted.
     */
    fun startCourtSession() {
        VideoTools.muteMic(true)
        refreshVideoFragment()
        hideMemberDialog()
    }

    fun stopCourtSession() {
        VideoTools.muteMic(false)
        refreshVideoFragment()
        hideMemberDialog()
    }

    /**
     * 跳转到下一页
     */
    fun showNextPage() {
        // Throws if initListeners has not yet created the adapter. selectedIndex is static on
        // VideoPagerAdapter, so it is shared across instances; on the last page nothing happens.
        val intValue = pagerAdapter?.count!!
        val i = VideoPagerAdapter.selectedIndex + 1
        if (i < intValue) {
            binding?.videoPager?.setCurrentItem(i)
        }
    }

    /**
     * 人员列表弹窗显示时刷新人员
     */
    fun hideMemberDialog() {
        // Refreshes only an open dialog with fewer than 19 persons. Unlike updateMemberDialog,
        // larger lists are not switched to device status here.
        memberDialog?.takeIf { it.isShowing && persons.size < 19 }?.showConferenceMembers()
    }

    /**
     * 转交状态值给通话控制
     */
    fun updateCallState(state: Int) = presenter2?.setVolume(state)

    /**
     * 强制刷新界面上的视频布局
     */
    fun refreshVideoFragment() {
        // Always targets the first page, not the selected one, and only if it is a
        // ConferenceVideoFragment.
        val fragment = pagerAdapter?.firstFragment ?: return
        if (fragment is ConferenceVideoFragment) {
            fragment.clearJudgeView()
        }
    }

    /**
     * 刷新视图
     */
    fun refreshPageContent() {
        // Releases video on the selected page only; the other pages are left alone.
        val fragment = pagerAdapter?.selectedFragment ?: return
        if (fragment is ConferenceVideoFragment) {
            fragment.releaseVideo()

        } else if (fragment is ContentFragment) {
            fragment.releaseVideo()

        }
    }


    /**
     * 初始化方法，初始化点击事件
     */
    fun initListeners() {
        // Unregisters any earlier receiver first, so calling initListeners again does not leave
        // two registrations delivering the same broadcasts.
        headsetReceiver?.let { requireActivity().unregisterReceiver(it) }
        headsetReceiver = HeadsetReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.HEADSET_PLUG")
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        requireActivity().registerReceiver(headsetReceiver, filter)
        // Starts from the SDK default. onResume later forces this back to true.
        speakerOn = NemoSDK.getInstance().isSpeakerOnModeDefault
        activity?.let { hostActivity ->
            memberDialog = ConferenceMemberDialog(hostActivity, StyleIds.DialogTheme).apply {
                setOnRemoveCallback {
                    presenter2?.startShare()
                }
                setOnAddCallback { presenter2?.reconnect() }
            }
            disciplineDialog = DisciplineDialog(hostActivity, StyleIds.DialogTheme)
        }
        updateSpeakerIcon()
        binding?.outwardButton?.setOnClickListener {
            // Only when the route name equals this literal does a click toggle speaker mode and
            // swap between the receiver and speaker icons. On any other route the click just shows
            // the headset icon and leaves the mode alone.
            if (currentRouteName() == "手机") {
                if (speakerOn == true) {
                    speakerOn = false
                    NemoSDK.getInstance().switchSpeakerOnModle(false)
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_receiver)
                } else {
                    speakerOn = true
                    NemoSDK.getInstance().switchSpeakerOnModle(true)
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_outword)
                }
            } else {
                binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_headset)
            }
        }
        binding?.reportButton?.setOnClickListener { presenter2?.endCall() }
        binding?.dropCallButton?.setOnClickListener { _ ->
            refreshControls()
            // The toolbar is toggled before the hang-up request is sent.
            presenter2?.hangUp()
        }
        binding?.signInButton?.setOnClickListener {
            refreshControls()
            presenter2?.stopShare()
        }
        // isMuted is checked before isOnline, so a control that is both shows the closed reminder.
        // The member dialog opens only when neither is set.
        binding?.conferencePersonButton?.setOnClickListener {
            presenter2?.apply {
                when {
                    isMuted -> showToast(VideoTools.textConfig.courtClosedNoOperateRemind)
                    isOnline -> showToast(VideoTools.textConfig.courtPausedNoOperateRemind)
                    else -> {
                        refreshControls()
                        showMemberDialog()
                    }
                }
            }
        }
        presenter2?.isLocked
        // First touch of voiceRecognizer, which fixes its socket type from the control's current
        // isSharing.
        voiceRecognizer.setListener(messageListener)
        updateBottomBar()
        //切换前后置
        binding?.switchCameraButton?.setOnClickListener {
            switchCamera2()
        }
        //新增消息
        binding?.chatLayoutOuter?.setOnClickListener {
            binding?.chatPoint?.visibility = View.GONE
            it.isClickable = false
            presenter2?.unmute()
            it.isClickable = true
        }
        //材料上传
        binding?.materialUploadLayout?.setOnClickListener {
            it.isClickable = false
            presenter2?.startVideo()
            it.isClickable = true
        }
        binding?.noteSignLayout?.setOnClickListener {
            it.isClickable = false
            presenter2?.lock()
            it.isClickable = true
        }
        binding?.videoNext?.setOnClickListener { showNextPage() }
        binding?.videoBefore?.setOnClickListener { goToPrevPage() }
        binding?.seriesCaseButton?.setOnClickListener { refreshControls(); presenter2?.mute() }
        binding?.pauseLayout?.setOnClickListener {
            refreshControls()
        }
        // The adapter exists only from here on, so showNextPage, refreshControls, onPageSelected
        // and updatePageArrows, which use count!!, depend on this having run.
        pagerAdapter =
            VideoPagerAdapter(childFragmentManager)
        binding?.videoPager?.run {
            adapter = pagerAdapter
            setOnPageChangeListener(this@ConferenceFragment)
        }
        // Cycles the camera and releases a live VideoTools session, as onHiddenChanged does on
        // show.
        NemoSDK.getInstance().releaseCamera()
        NemoSDK.getInstance().requestCamera()
        if (VideoTools.isInitialized) {
            VideoTools.hangupAndRelease()
        }
    }

    /**
     * 切换摄像头
     */
    fun switchCamera2() {
        // Alternates between 1 and 0 on each click, starting at 1, and passes the new id to the
        // SDK.
        cameraId = if (cameraId == 1) 0 else 1
        NemoSDK.getInstance().switchCamera(cameraId)
    }

    /**
     * 更新底下的工具栏
     */
    fun updateBottomBar() {
        // Does nothing without a control. On hold, it shows the pause overlay, closes the dialogs
        // and slides in the top bar, plus the bottom bar unless isConnected is false. Otherwise it
        // only hides the overlay.
        presenter2?.let {
            if (it.isOnHold) {
                binding?.pauseLayout?.visibility = View.VISIBLE
                dismissDialogs()
                binding?.topLayout?.let { showSlideTopIn(it, requireActivity()) }
                if (presenter2?.isConnected != false) {
                    binding?.bottomLayout?.let { showSlideBottomOut(it, requireActivity()) }
                }
            } else {
                binding?.pauseLayout?.visibility = View.GONE
            }
        }

    }

    /**
     * 更新扬声器图标
     */
    fun updateSpeakerIcon() {
        // Same icon rule as the speaker button: on the checked route, speakerOn picks the speaker
        // or receiver icon; any other route shows the headset icon.
        if (currentRouteName() == "手机") {
            if (speakerOn == true) {
                binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_outword)
            } else {
                binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_receiver)
            }
        } else {
            binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_headset)
        }
    }

    /**
     * 拦截返回事件
     */
    override fun onBackEvent() {
        // After the base handling, the back press always requests a hang-up when a control is
        // present.
        super.onBackEvent()
        presenter2?.hangUp()
    }

    /**
     * 记录选中页并更新翻页按钮
     */
    override fun onPageSelected(position: Int) {
        // Stores the index statically and installs a fresh GridLayoutBuilder on every page change.
        // If no fragment is selected yet, it returns before touching the arrows. With 3 pages,
        // position 0 hides the previous arrow and position 2 hides the next arrow.
        VideoPagerAdapter.selectedIndex = position
        NemoSDK.getInstance().setLayoutBuilder(GridLayoutBuilder())
        pagerAdapter?.selectedFragment ?: return
        if (position == 0) {
            binding?.videoBefore?.visibility = View.GONE
        } else {
            binding?.videoBefore?.visibility = View.VISIBLE
        }
        if (position + 1 == pagerAdapter?.count!!) {
            binding?.videoNext?.visibility = View.GONE
        } else {
            binding?.videoNext?.visibility = View.VISIBLE
        }

    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * 刷新控制按钮
     */
    fun refreshControls() {
        // Toggles between toolbars and page arrows, so the two are never shown together. A visible
        // toolbar slides out and the arrows appear for the current page; a hidden toolbar slides
        // in and both arrows hide. The bottom bar moves only when isConnected is not false.
        updateSpeakerIcon()
        if (isToolbarVisible) {
            activity?.let { binding?.topLayout?.let { it1 -> hideSlideTopOut(it1, it) } }
            activity?.takeIf { presenter2?.isConnected != false }?.let {
                binding?.bottomLayout?.let { it1 ->
                    hideSlideBottomIn(
                        it1,
                        it
                    )
                }
            }
            // The single-page case is checked first, so index 0 with one page hides both arrows.
            // With 3 pages and index 1, the final branch shows both.
            if (pagerAdapter?.count!! == 1) {
                binding?.videoBefore?.let { hideButton(it) }
                binding?.videoNext?.let { hideButton(it) }
            } else if (VideoPagerAdapter.selectedIndex == 0) {
                binding?.videoBefore?.let { hideButton(it) }
                binding?.videoNext?.let {
                    showButton(it)
                }
            } else if (VideoPagerAdapter.selectedIndex == pagerAdapter?.count!! - 1) {
                binding?.videoBefore?.let {
                    showButton(it)
                }
                binding?.videoNext?.let {
                    hideButton(it)
                }
            } else {
                binding?.videoNext?.let {
                    showButton(it)
                }
                binding?.videoBefore?.let {
                    showButton(it)
                }
            }
        } else {
            binding?.videoBefore?.let { hideButton(it) }
            binding?.videoNext?.let { hideButton(it) }
            activity?.let { binding?.topLayout?.let { it1 -> showSlideTopIn(it1, it) } }
            activity?.takeIf { presenter2?.isConnected != false }?.let {
                binding?.bottomLayout?.let { it1 ->
                    showSlideBottomOut(
                        it1,
                        it
                    )
                }
            }
        }
    }

    /**
     * 显示提示信息
     */
    fun showToast(msg: String) {
        // Passes a possibly null activity straight to ToastUtil.
        ToastUtil.show(activity, msg)
    }

    /**
     * 切换上一页
     */
    fun goToPrevPage() {
        // Does nothing on the first page. It reads the shared static index rather than the pager's
        // own current item.
        if (VideoPagerAdapter.selectedIndex > 0) {
            binding?.videoPager?.setCurrentItem(VideoPagerAdapter.selectedIndex - 1)
        }
    }

    /**
     * 需要时展示提醒弹窗
     */
    private fun showDiscipline() {
        // Shows the dialog only if the config enables it and the dialog is neither showing nor
        // finished; the dismiss callback is reinstalled before each show. The !! checks throw
        // while disciplineDialog is null, that is, before initListeners or without an activity.
        if (VideoTools.showConfig.isDiscipline) {
            if (!disciplineDialog?.isShowing!!) {
                if (!disciplineDialog?.isFinished!!) {
                    disciplineDialog?.setOnDismissCallback { presenter2?.stopVideo() }
                    disciplineDialog?.show()
                }
            }
        }
    }

    /**
     * 显示人员列表
     */
    fun showMemberDialog() {
        // Unlike updateMemberDialog, this opens the dialog first and then applies the same
        // 19-person split.
        memberDialog?.run {
            show()
            if (persons.size < 19) showConferenceMembers() else loadDeviceStatus()
        }
    }

    /**
     * 获取笔录名称
     */
    fun getPaperwork2(): String =
        when(presenter2){
            // Without a control, or while sharing, the label is paperwork; otherwise it is note.
            null -> VideoTools.textConfig.paperwork
            else -> if (presenter2!!.isSharing) VideoTools.textConfig.paperwork else VideoTools.textConfig.note
        }

    /**
     * 强制隐藏所有弹窗
     */
    fun dismissDialogs() {
        // Safe to call before initListeners; absent dialogs are skipped through ?..
        memberDialog?.dismiss()
        disciplineDialog?.dismiss()
    }

    /**
     * Forwards to startRecord and returns its result, or null without a control.
     */
    fun refreshCall() = presenter2?.startRecord()

    /**
     * 发送音频数据给语音识别
     */
    fun sendAudioData(bytes: ByteArray) {
        // Creates the lazy socket on first use if it does not exist yet.
        voiceRecognizer.sendAudio(bytes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Visibilities are set once at inflation from the control's state. With no control, the
        // chat layout and sign-in button are gone, while the material upload, report button and
        // bottom bar are visible.
        binding = FragmentConferenceBinding.inflate(inflater, container, false).apply {
            tabLabel0.text = VideoTools.textConfig.chat
            tabLabel3.text = VideoTools.textConfig.onPauseNoLeaveWarn
            tabLabel1.text = VideoTools.textConfig.material
            tabLabel2.text = getPaperwork2()
            noteSignLay.visibility =
                if (!VideoTools.showConfig.isNote) View.GONE else View.VISIBLE
            chatLayout.visibility = if (presenter2?.isRecording != false) View.GONE else View.VISIBLE
            signInButton.visibility = if (presenter2?.isLocked == true) View.VISIBLE else View.GONE
            seriesCaseButton.visibility = if (VideoTools.isJuryMode) View.VISIBLE else View.GONE
            materialUploadLay.visibility =  if (presenter2?.isMicOn != false) View.VISIBLE else View.GONE
            reportButton.visibility =   if (presenter2?.isCameraOn != false) View.VISIBLE else View.GONE
            bottomLayout.visibility = if (presenter2?.isConnected != false) View.VISIBLE else View.GONE
        }
        // initListeners must come before updatePageArrows, which dereferences the adapter it
        // creates.
        initListeners()
        updatePageArrows()
        // Monitoring starts only after the views and listeners are in place.
        presenter.startMonitoring()
        return binding?.root
    }

    /**
     * Each call returns a new ConferencePresenter.
     */
    override fun createPresenter(): ConferencePresenter {
        return ConferencePresenter()
    }

    /**
     * 发送文字
     *
     * @param word
     */
    fun sendText(word: String?) = presenter2?.sendText(word)


    /**
     * 展示控制按钮
     */
    fun showButton(btn: View) {
        // Skips the animation when the button is already visible, so repeated calls do not replay
        // it.
        if (btn.visibility == View.VISIBLE) return
        showWithScale(btn)
    }

    /**
     * 隐藏控制按钮
     */
    fun hideButton(btn: View) {
        // Animates out only a VISIBLE button; one that is GONE or INVISIBLE is left alone.
        if (btn.visibility != View.GONE && btn.visibility != View.INVISIBLE) {
            hideWithScaleOut(btn)
        }
    }

    /**
     * 更新页码
     */
    fun updatePageArrows() {
        if (binding?.videoPager == null) return

        // The tiles are memberCount plus the local one, six a page, e.g. memberCount 5 gives a single page.
        pagerAdapter?.updatePageCount(memberCount+1)

        // Keeps the pager in range after the page count shrinks: with memberCount 6 there are 2
        // pages, so a selected index of 1 or more moves to page 1.
        if (pagerAdapter!!.count - 1<=VideoPagerAdapter.selectedIndex)binding?.videoPager?.setCurrentItem(pagerAdapter!!.count - 1)
        // While the toolbar shows, the arrows are hidden at once without animation, keeping them
        // exclusive as refreshControls does. Otherwise they animate to match the page.
        if (isToolbarVisible) {
            binding?.videoBefore?.visibility=View.GONE
            binding?.videoNext?.visibility=View.GONE
        }else{
            // With 2 pages and index 1, the index matches count - 1, so the previous arrow shows
            // and the next one hides. The 0 and count - 1 cases can only coincide when count is 1,
            // which is handled above.
            when (pagerAdapter!!.count) {
                1 -> {
                    binding?.videoBefore?.let { hideButton(it) }
                    binding?.videoNext?.let { hideButton(it) }
                }
                else -> when (VideoPagerAdapter.selectedIndex) {
                    0 -> {
                        binding?.videoBefore?.let { hideButton(it) }
                        binding?.videoNext?.let { showButton(it) }
                    }
                    pagerAdapter!!.count - 1 -> {
                        binding?.videoBefore?.let { showButton(it) }
                        binding?.videoNext?.let { hideButton(it) }
                    }
                    else -> {
                        binding?.videoNext?.let { showButton(it) }
                        binding?.videoBefore?.let { showButton(it) }
                    }
                }
            }
        }
    }

    /**
     * An inner class, so broadcasts update this fragment's speakerOn, binding and SDK speaker mode
     * directly.
     */
    inner class HeadsetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts without an intent or action are ignored. Every other one refreshes the
            // icon before the specific handling.
            intent ?: return
            val action = intent.action ?: return
            updateSpeakerIcon()
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
                // Reads the adapter's current headset profile state rather than the broadcast's
                // extras. Only a disconnected state forces speaker mode; any other state just
                // shows the headset icon.
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    Logger2.getInstance().writeLine("蓝牙断开，外放模式")
                    speakerOn = true
                    NemoSDK.getInstance().switchSpeakerOnModle(true)
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_outword)
                } else {
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_headset)
                }
            } else if (intent.hasExtra("state")) {
                // 如果是拔出耳机，则为0，插入耳机为1
                if (intent.getIntExtra("state", 0) == 0) {
                    // Unplugging forces speaker mode on. Plugging in changes only the icon and
                    // leaves speakerOn as it was.
                    Logger2.getInstance().writeLine("耳机断开，外放模式")
                    speakerOn = true
                    NemoSDK.getInstance().switchSpeakerOnModle(true)
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_outword)
                } else {
                    Logger2.getInstance().writeLine("耳机链接，耳机模式")
                    binding?.outwardButton?.setBackgroundResource(DrawableIds.icon_headset)
                }
            }
        }
    }


    /**
     * 是否开启语言识别
     */
    fun startVoiceRecognition() {
        // Connects when the control reports volume 1 or is sharing, and otherwise only logs.
        // presenter2!! throws if no control is installed.
        if (presenter2!!.volume == 1 || presenter2!!.isSharing) {
            //开启语音识别
            voiceRecognizer.connect()
        } else {
            Logger2.getInstance().writeLine("不打开语音识别，未获取到语音识别并发权限")
        }
    }

    fun stopVoiceRecognition() {
        // Disconnects the lazy socket, creating it first if it was never touched.
        voiceRecognizer.disconnect()
    }

}
