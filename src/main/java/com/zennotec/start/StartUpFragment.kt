package com.zennotec.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.ToastUtil
import app.log.Logger2
import app.meeting.api.MeetingApi
import app.startup.StartupPresenter
import app.ui.binding2.FragmentStartUpBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.moudle.VersionInfoModel
import lib.util.android.prefs.PrefsStore
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 启动页：创建时开始启动流程（令牌、版本检查、配置文件、服务配置），结束后进入登录页。
 * A forced update stops the chain on HomeActivity's non-cancellable update alert.
 */
class StartUpFragment : BaseMvpFragment<StartupPresenter>() {

    var binding: FragmentStartUpBinding? = null

    override fun createPresenter(): StartupPresenter = StartupPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once per screen: the chain ends on the login screen or on the update alert.
        presenter.login()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStartUpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /** The version of the downloaded config.json, kept in the app's preferences. */
    fun getConfigVersion(): String =
        PrefsStore.getPrefs(PREFS_NAME).getString(KEY_CONFIG_VERSION) ?: ""

    fun saveConfigVersion(version: String?) {
        PrefsStore.getPrefs(PREFS_NAME).putString(KEY_CONFIG_VERSION, version ?: "")
    }

    /** Leaves the start-up screen for the login screen; ignored once this screen is gone. */
    fun refreshHome() {
        if (!isAdded) return
        (activity as? HomeActivity)?.showLoginFragment()
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    /** Writes the server addresses and the app version at the head of the day's log. */
    fun logStartup() {
        val context = context ?: return
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        Logger2.getInstance().logAppInfo(
            MeetingApi.apiBaseUrl, MeetingApi.socketBaseUrl, MeetingApi.rhVoiceBaseUrl,
            info.versionName ?: "3.15.11",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(info.lastUpdateTime))
        )
    }

    /** A newer version is required: HomeActivity's update alert takes over. */
    fun showUpdate(model: VersionInfoModel) {
        (activity as? HomeActivity)?.showUploadAlert(model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val PREFS_NAME = "zennotec_yhy"
        private const val KEY_CONFIG_VERSION = "configVersion"
    }
}
