/*
 * Runs a login screen whose SlideView holds two input pages: page 0 takes a single number, and
 * page 1 takes a username and a password. Each text edit and each page switch sends all three
 * field texts to the presenter, which can answer through enableLoginButton and disableLoginButton.
 * onCreateView must run first: it fills pageBinding, wires every listener and asks the presenter
 * for a position URL. loadWebPage then shows that URL in materialView, with a JavaScript bridge
 * that opens links in an external app. pageType, shared by the slide listener, focusInput and
 * submitLogin, decides which login call is made.
 */
package com.zennotec.login

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.widget.TextView.OnEditorActionListener
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.ext.showMeetPwdDialog
import com.zennotec.login.view.SlideView
import com.zennotec.yhy.ys.R
import app.display.ToastUtil
import app.meeting.api.MeetingApi
import app.ui.binding2.FragmentLoginBinding
import app.ui.mvp.fragment.BaseMvpFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.UUID

/**
 * The fragment has to be hosted by HomeActivity, because most handlers cast activity to it, and
 * that cast throws ClassCastException in any other host.
 */
class LoginFragment : BaseMvpFragment<LoginPresenter>() {
    /**
     * This is null until onCreateView assigns it, and most uses go through safe calls.
     */
    var pageBinding: FragmentLoginBinding? = null
    /**
     * Page 0 is the number page and page 1 is the account page. Any other value makes focusInput
     * and submitLogin do nothing.
     */
    var pageType = 0

    /**
     * This only acts while the fragment is visible, and it sends the task to the back rather than
     * finishing it. It passes isFinishing as the nonRoot flag, so while the activity is not
     * finishing the move happens only if this activity is the root of its task.
     */
    override fun onBackEvent() {
        if (!isHidden) {
            val activity = activity
            if (activity != null) {
                activity.moveTaskToBack(activity.isFinishing)
            }
        }
    }

    /**
     * The web view is destroyed after the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageBinding?.let { it.materialView.destroy() }
    }

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    /**
     * A new page index is stored before the button state is recomputed, so later calls to
     * focusInput and submitLogin act on the page now shown.
     */
    fun createSlideListener():SlideView.OnPageChangeListener{
        return object: SlideView.OnPageChangeListener{
            override fun onPageChanged(pos: Int) {
                pageType = pos
                focusInput()
                // The texts of both pages are always sent. A null binding turns a field into the
                // literal string "null", because nullable toString works that way.
                presenter.updatePageState(
                    pageBinding?.slideView?.numberView?.numberAccount?.text.toString(),
                    pageBinding?.slideView?.accountView?.userName?.text.toString(),
                    pageBinding?.slideView?.accountView?.password?.text.toString()
                )
            }

        }
    }
    /**
     * This hides the keyboard for the current page's fields. The !! assertions throw
     * NullPointerException if it runs before the binding exists.
     */
    fun focusInput() {
        when (pageType) {
            0 -> {
                Tools.hideKeyboard(pageBinding?.slideView?.numberView?.numberAccount!!)
            }
            1 -> {
                Tools.hideKeyboard(pageBinding?.slideView?.accountView?.userName!!)
                Tools.hideKeyboard(pageBinding?.slideView?.accountView?.password!!)
            }
        }
    }

    /**
     * The web page reaches this object under the name "jumpHook" that loadWebPage registers.
     */
    inner class JsBridge {
        /**
         * JavaScript interface calls arrive off the main thread, so openGg hops to the main thread
         * through observeOn before starting an activity.
         */
        @JavascriptInterface
        fun openGg(url: String) {
            Observable.just(url)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    openUrlInBrowser(url, this@LoginFragment)
                }

        }

        /**
         * Without the resolveActivity check, startActivity would throw ActivityNotFoundException
         * when no app handles the URI. Here such a link is just ignored. requireActivity throws if
         * the fragment is detached.
         */
        private fun openUrlInBrowser(url: String, fragment: LoginFragment) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // 确认有应用可以打开该链接
            if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * The clear icon follows the field's text: typing "5" shows it, and deleting back to "" hides
     * it.
     */
    private val numberWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if(TextUtils.isEmpty(pageBinding?.slideView?.numberView?.numberAccount?.text.toString()) ){
                pageBinding?.slideView?.numberView?.numberClear?.visibility=View.GONE
            } else {
                pageBinding?.slideView?.numberView?.numberClear?.visibility=View.VISIBLE
            }
            // 文本变化后，更新按钮状态
            presenter.updatePageState(
                pageBinding?.slideView?.numberView?.numberAccount?.text.toString(),
                pageBinding?.slideView?.accountView?.userName?.text.toString(),
                pageBinding?.slideView?.accountView?.password?.text.toString()
            )
        }

    }
    /**
     * One watcher is shared by userName and password, so an edit to either field rechecks both
     * clear icons.
     */
    private val accountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if(TextUtils.isEmpty(pageBinding?.slideView?.accountView?.userName?.text.toString()) ){
                pageBinding?.slideView?.accountView?.accountPhoneClear?.visibility=View.GONE
            } else {
                pageBinding?.slideView?.accountView?.accountPhoneClear?.visibility=View.VISIBLE
            }
            if(TextUtils.isEmpty(pageBinding?.slideView?.accountView?.password?.text.toString()) ){
                pageBinding?.slideView?.accountView?.pwdClear?.visibility=View.GONE
            } else {
                pageBinding?.slideView?.accountView?.pwdClear?.visibility=View.VISIBLE
            }
            // 文本变化后，更新按钮状态
            presenter.updatePageState(
                pageBinding?.slideView?.numberView?.numberAccount?.text.toString(),
                pageBinding?.slideView?.accountView?.userName?.text.toString(),
                pageBinding?.slideView?.accountView?.password?.text.toString()
            )
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListeners() {
        // The configured custom text is shown only when present, after going through
        // Tools.decrypt2.
        if (YhyApplication.instance.config.androidCustomText != null) {
            pageBinding?.bhhText?.setText(Tools.decrypt2(YhyApplication.instance.config.androidCustomText))
        }
        // The page is restored from pageType before the page listener is attached.
        pageBinding?.slideView?.switchPage(pageType)
        pageBinding?.slideView?.curpageListener = createSlideListener()
        pageBinding?.slideView?.numberView?.numberAccount?.addTextChangedListener(numberWatcher)
        // Pressing Done on the keyboard submits. The listener returns false, so the action is not
        // reported as handled. This path skips the login button, so it runs even while the button
        // is disabled.
        pageBinding?.slideView?.numberView?.numberAccount?.setOnEditorActionListener(OnEditorActionListener { textView, integer, keyEvent ->
            if (integer == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
            }
            false
        })
        pageBinding?.slideView?.accountView?.userName?.addTextChangedListener(accountWatcher)
        pageBinding?.slideView?.accountView?.password?.addTextChangedListener(accountWatcher)
        pageBinding?.slideView?.accountView?.password
            ?.setOnEditorActionListener(OnEditorActionListener { textView, integer, keyEvent ->
                if (integer == EditorInfo.IME_ACTION_DONE) {
                    submitLogin()
                }
                false
        })
        // The register and find-password handlers both pass the username typed so far to
        // HomeActivity.
        pageBinding?.slideView?.accountView?.registUser?.setOnClickListener {
            (activity as HomeActivity).showRegistCode(pageBinding?.slideView?.accountView?.userName?.getText().toString())
        }
        pageBinding?.slideView?.accountView?.findPwd?.setOnClickListener {
            (activity as HomeActivity).showPwdCode(pageBinding?.slideView?.accountView?.userName?.getText().toString())
        }
        pageBinding?.submitLogin?.setOnClickListener {
            submitLogin()
        }
        pageBinding?.slideView?.numberView?.numberClear?.setOnClickListener {
            pageBinding?.slideView?.numberView?.numberAccount?.text?.clear()
        }
        pageBinding?.slideView?.accountView?.accountPhoneClear?.setOnClickListener {
            pageBinding?.slideView?.accountView?.userName?.text?.clear()
        }
        pageBinding?.slideView?.accountView?.pwdClear?.setOnClickListener {
            pageBinding?.slideView?.accountView?.password?.text?.clear()
        }
        // Each tap requests the login page with a new random UUID.
        pageBinding?.slideView?.loginView?.rootLayout?.setOnClickListener {
            presenter.requestLoginPage(UUID.randomUUID().toString())
        }
        pageBinding?.reportLay?.setOnClickListener {
            (requireActivity() as HomeActivity).showReportFragment(true)
        }
        pageBinding?.versionName?.setText("V3.15.11")
    }

    fun joinConference(passwordValue: String?, reserveId: String) {
        if (passwordValue == null || passwordValue.isEmpty()) { //若不设置密码，则直接连接会议
            (activity as HomeActivity).showConnect(reserveId)
        } else {
            (activity as HomeActivity).showMeetPwdDialog { input ->
                if (passwordValue == input) {
                    (activity as HomeActivity).showConnect(reserveId)
                } else {
                    showToast("密码错误")
                }
            }
        }
    }

    /**
     * Order matters here: pageBinding is set before initListeners, which reads it, and
     * loadPositionUrl comes last. The bhh text and report views show only when their string
     * resource equals "1" exactly.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        binding.materialView.visibility = View.GONE
        binding.bhhText.visibility =
            if ((resources.getString(R.string.bhh_show) == "1")) View.VISIBLE else View.GONE
        binding.reportLay.visibility =
            if ((resources.getString(R.string.opinion_show) == "1")) View.VISIBLE else View.GONE
        pageBinding = binding
        initListeners()
        presenter.loadPositionUrl()
        return pageBinding?.root
    }

    /**
     * The TBS settings are applied even when the binding is gone, and the method returns early
     * after that. The URL gets a query string appended: with url "base" and id "7" it becomes
     * "base?positionId=7&deviceType=2&urlStr=" followed by MeetingApi.apiBaseUrl. So url is
     * expected to carry no query of its own.
     */
    fun loadWebPage(url: String, id: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        val binding = pageBinding ?: return
        binding.materialView.visibility = View.VISIBLE
        binding.materialView.isLongClickable = false
        // A tap on the web view behaves like back: the task moves to the background.
        binding.materialView.setOnClickListener {
            onBackEvent()
        }
        binding.materialView.requestFocusFromTouch()
        val webSettings = binding.materialView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.loadsImagesAutomatically = true
        binding.materialView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.materialView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.materialView.setWebViewClient(WebViewClient())
        // Scripts in the page call jumpHook.openGg(url) to open links outside the app.
        binding.materialView.addJavascriptInterface(JsBridge(), "jumpHook")
        binding.materialView.loadUrl("$url?positionId=$id&deviceType=2&urlStr=${MeetingApi.apiBaseUrl}")
    }

    /**
     * Page 0 clears HomeActivity's data through destroyData before the number login starts. Page 1
     * passes username and password as typed, with no check for empty fields.
     */
    fun submitLogin() {
        when (pageType) {
            0 -> {
                (activity as HomeActivity).destroyData()
                pageBinding?.slideView?.numberView?.numberAccount?.text.toString()
                    .apply { presenter.virtualNumberLogin(this) }
            }
            1 -> {
                pageBinding?.slideView?.accountView?.userName?.text.toString().apply {
                    val username = this
                    pageBinding?.slideView?.accountView?.password?.text.toString().apply {
                        val pwd = this
                        presenter.accountLogin(username, pwd)
                    }
                }
            }
        }
    }

    /**
     * Both the background and clickability change, so a disabled button ignores taps as well as
     * looking inactive.
     */
    fun disableLoginButton() {
        pageBinding?.submitLogin?.setBackgroundResource(R.mipmap.icon_btn_none)
        pageBinding?.submitLogin?.setClickable(false)
    }

    fun enableLoginButton() {
        pageBinding?.submitLogin?.setBackgroundResource(R.drawable.login_sure)
        pageBinding?.submitLogin?.setClickable(true)
    }

    fun openUrlWithUuid(url: String, uuid: String) {
        (activity as HomeActivity).showWebPage(url, uuid)
    }

    /**
     * The static conferenceOpen flag is set before exitMeeting runs, so that call already sees it
     * as true.
     */
    fun resetHomeState() {
        HomeActivity.conferenceOpen = true
        (activity as HomeActivity).exitMeeting()
    }

    /**
     * The toast uses the current activity, which is null once the fragment is detached.
     */
    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }
}
