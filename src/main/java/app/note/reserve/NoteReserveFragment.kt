/*
 * Shows a reservation web page for the current meeting inside an X5 web view. onCreateView
 * inflates the binding, then initWebView applies the X5 and web view settings, then loadReserveUrl
 * builds a JSON payload from the application's meeting item and participant. loadReserveUrl passes
 * that payload through Tools.encrypt2, URL-encodes the result into the data query parameter and
 * loads the page with a User-Agent header. The back button and onBackEvent both hand control to
 * HomeActivity.startConference, and the nested WebClient keeps link navigation inside the same
 * view.
 */
package app.note.reserve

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
import app.meeting.api.MeetingApi
import app.route.RouteUrls
import app.log.Logger2
import app.ui.binding2.FragmentNoteBufferBinding
import app.ui.mvp.fragment.BaseFragment
import java.net.URLEncoder
import java.util.HashMap

/**
 * 笔录预留
 */
class NoteReserveFragment : BaseFragment() {

    /**
     * Set in onCreateView; while it is null, every binding?. call in initWebView and
     * loadReserveUrl silently does nothing.
     */
    private var binding: FragmentNoteBufferBinding? = null

    private fun onBackClick(view: View) {
        onBackEvent()
    }

    /**
     * The cast assumes the fragment is attached to a HomeActivity; any other host, or none, makes
     * it throw.
     */
    override fun onBackEvent() {
        (activity as HomeActivity).startConference()
    }

    /**
     * Each call returns a new WebClient, and initWebView calls it once per view creation.
     */
    fun createWebClient(): WebClient {
        return WebClient()
    }

    private fun initWebView() {
        WebView.setWebContentsDebuggingEnabled(Tools.isDebuggableBuild())
        val map: MutableMap<String, Any> = HashMap()
        // X5内核设置
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The X5 settings are applied before any web view settings below are touched.
        QbSdk.initTbsSettings(map)

        binding?.noteBufferContent?.isLongClickable=false
        // 返回事件
        binding?.noteBufferBack?.setOnClickListener(this::onBackClick)
        binding?.noteBufferContent?.requestFocusFromTouch()
        // webview
        binding?.noteBufferContent?.settings?.apply {
            domStorageEnabled = true
            databaseEnabled = true
            // JavaScript and DOM storage are on so the loaded page can run its scripts and keep
            // storage.
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
            builtInZoomControls = true
            // LOAD_NO_CACHE makes each load fetch from the network instead of serving a cached
            // copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
        }
        binding?.noteBufferContent?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding?.noteBufferContent?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding?.noteBufferContent?.setWebViewClient(createWebClient())
        binding?.noteBufferContent?.setWebChromeClient(WebChromeClient())
    }

    private fun loadReserveUrl() {
        // 构建笔录预留网址
        val params = JSONObject()
        // The !! calls throw if meetItem or participant is unset, so this must run only after both
        // exist. The participant name goes through decrypt2 before the whole payload is passed to
        // encrypt2.
        params["jbfy"] = YhyApplication.meetItem!!.jbfy
        params["reserveId"] = YhyApplication.meetItem!!.reserveId
        params["participantId"] = YhyApplication.participant!!.id
        params["participantName"] = Tools.decrypt2(YhyApplication.participant!!.name)

        val encrypted = Tools.encrypt2(params.toString())
        // For example, the url becomes apiBaseUrl + signInPadPath + "?data=" + encoded text +
        // "&type=1". Characters such as '+', '/', '=' or '&' in the encrypted text are escaped so
        // they are not read as query syntax.
        val url = MeetingApi.apiBaseUrl + RouteUrls.signInPadPath +
                "?data=" + URLEncoder.encode(
            encrypted, "UTF-8"
        ) + "&type=1"
        val map: MutableMap<String, String> = HashMap()
        // This header map applies to this one request only.
        map["User-Agent"] = "android"
        // 加载url
        Logger2.instance.writeDecoded("笔录预留url", url)
        binding?.noteBufferContent?.loadUrl(url, map)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNoteBufferBinding.inflate(inflater, container, false)
        // 初始化webview
        initWebView()
        // This must follow initWebView so the settings and WebClient are in place before the load
        // starts.
        loadReserveUrl()
        return binding?.root
    }

    class WebClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }

        /**
         * Loading the url here keeps every link click inside this web view rather than leaving it
         * to the system.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true // loaded here, so the web view does not load it a second time
        }
    }

}
