/*
 * Shows the meeting sign-in page inside the SDK's WebView. onCreateView reads the haveDocument
 * argument, inflates the binding, configures the WebView and then loads a URL that carries the
 * meeting and participant details as one encrypted parameter. initWebView and loadSignInPage reach
 * the views only through the binding, so they do nothing if it has not been inflated yet. Both the
 * back button and the back event return to HomeActivity's conference screen.
 */
package app.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import app.ui.binding2.CheckInBinding
import app.log.Logger2
import app.meeting.api.MeetingApi
import app.route.RouteUrls
import app.ui.mvp.fragment.BaseFragment
import java.net.URLEncoder

class SignInFragment : BaseFragment() {
    private var binding: CheckInBinding? = null
    /**
     * Back does not pop this fragment. It hands control to startConference.
     */
    override fun onBackEvent() {
        (activity as HomeActivity).startConference()
    }

    /**
     * Every navigation stays inside the same WebView, because the client loads the URL itself and
     * returns true. Load errors get only the default handling.
     */
    class SignInWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }
    }

    /**
     * 返回
     */
    private fun onBackClick(fragment: SignInFragment, view: View?) {
        fragment.onBackEvent()
    }

    fun createWebViewClient(): SignInWebViewClient {
        return SignInWebViewClient()
    }

    fun initWebView() {
        // These options are passed to QbSdk.initTbsSettings before the WebView settings are
        // applied.
        val map: HashMap<String, Any?> = HashMap()
        // Remote debugging of web content is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(Tools.isDebuggableBuild())
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        //取消长按事件 复制 粘贴
        binding?.checkInContent?.isLongClickable = false
        // A tap on the back view goes through onBackClick to onBackEvent, so it behaves the same
        // as the back event.
        binding?.checkInBack?.setOnClickListener { view -> onBackClick(this, view) }
        binding?.checkInContent?.requestFocusFromTouch()
        // The page needs JavaScript and DOM storage. Wide viewport with overview mode fits the
        // page to the screen width, and caching is off so each load fetches fresh content.
        binding?.checkInContent?.settings?.apply {
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setBuiltInZoomControls(true)
            displayZoomControls = false
            setSupportZoom(true)
            setBuiltInZoomControls(true);
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
        }
        //webView缓存模式
        binding?.checkInContent?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // The WebView is drawn on a hardware layer.
        binding?.checkInContent?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding?.checkInContent?.setWebViewClient(createWebViewClient())
        binding?.checkInContent?.setWebChromeClient(WebChromeClient())
    }

    fun loadSignInPage(haveDocument: String) {
        // The non-null assertions throw unless meetItem and participant are set before this
        // fragment loads. The role is always "2".
        val params = JSONObject()
        params.put("reserveId", YhyApplication.meetItem!!.reserveId)
        params.put("participantId", YhyApplication.participant!!.id)
        params.put("ajbh", YhyApplication.meetItem!!.ajbh)
        params.put("role", "2")
        params.put("jbfy", YhyApplication.meetItem!!.jbfy)
        params.put("haveDocument", haveDocument)
        params.put("reservePattern", YhyApplication.meetItem!!.reservePattern) //会议模式

        // The JSON is encrypted with Tools.encrypt2 and URL-encoded as UTF-8, so the whole payload
        // travels as the single data query parameter.
        val url =
            MeetingApi.apiBaseUrl + RouteUrls.signInPath + "?data=" + URLEncoder.encode(
                Tools.encrypt2(params.toString()),
                "UTF-8"
            )
        // This header is sent only with this load. Pages reached afterwards go through
        // SignInWebViewClient without it.
        val extraHeaders: MutableMap<String, String?> = HashMap()
        extraHeaders["User-Agent"] = "android"
        Logger2.getInstance().writeDecoded("签到页面url", url)
        binding?.checkInContent?.loadUrl(url, extraHeaders)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Falls back to "0" when there are no arguments or the key is missing.
        val haveDocument = arguments?.getString("haveDocument", "0") ?: "0"
        binding = CheckInBinding.inflate(inflater, container, false)
        initWebView()
        loadSignInPage(haveDocument)
        return binding?.root
    }
}
