/*
 * Hosts a signing page in Tencent's TBS WebView and turns the page's outcome into a toast and a
 * return to the note list. onCreateView inflates the binding and then calls initWebView, which
 * wipes cookies, storage and cache, configures the view, and attaches the clients and the
 * "clientContact" bridge; only after that is the presenter asked for the sign template. The page
 * reports its result through signState, and its upload requests are answered by a video capture
 * that comes back through onActivityResult. Socket events reach the presenter through signEnd, and
 * filePathCallback is the state shared between the chooser and the result handler.
 */
package com.zennotec.note.sign.fdd

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import app.conference.Just
import app.conference.Nothing
import app.ui.binding2.FragmentFddNoteSignBinding
import app.note.sign.FddSignPresenter
import app.conference.onNothing
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment
import com.alibaba.fastjson.JSON
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.moudle.socket.ContentSocket
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FddNoteSignFragment : BaseMvpFragment<FddSignPresenter>() {
    private var binding: FragmentFddNoteSignBinding? = null
    /**
     * Holds the page's pending upload callback between onShowFileChooser and onActivityResult;
     * null means no request is waiting.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that ties the video capture launch to its result in onActivityResult.
     */
    val fileChooserRequestCode = 2000

    /**
     * A current meeting item with status 5 keeps the user on this page, and any other status
     * returns to the note list. The !! throws if meetItem is null, and the cast requires the host
     * to be a HomeActivity.
     */
    override fun onBackEvent() {
        if (YhyApplication.meetItem!!.status == 5)
            return
        (activity as HomeActivity).showNoteListWithDelay()
    }

    override fun createPresenter(): FddSignPresenter = FddSignPresenter()

    /**
     * Every view call goes through the nullable binding, so this must run after inflation or the
     * calls are silently skipped.
     */
    private fun initWebView() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        binding?.signBack?.setOnClickListener { onBackEvent() }
        binding?.signWeb?.isLongClickable = false
        binding?.signWeb?.requestFocusFromTouch()
        // Cookies, web storage and cached pages are wiped every time the view is created, so the
        // signing page never starts with state from an earlier visit.
        CookieSyncManager.createInstance(context)
        val cookieManager: CookieManager = com.tencent.smtt.sdk.CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookies(null)
        CookieManager.getInstance().flush()
        cookieManager.removeAllCookie()
        CookieSyncManager.getInstance().sync()
        WebStorage.getInstance().deleteAllData()
        requireActivity().deleteDatabase("webviewCache.db")
        requireActivity().deleteDatabase("webview.db")
        binding?.signWeb?.clearCache(true)
        binding?.signWeb?.clearHistory()
        binding?.signWeb?.clearFormData()
        WebStorage.getInstance().deleteAllData()
        CookieSyncManager.createInstance(requireActivity().applicationContext)
        // JavaScript must be enabled for the clientContact bridge to be callable, and
        // LOAD_NO_CACHE together with the cleared cache makes each visit fetch fresh content.
        binding?.signWeb?.settings?.apply {
            javaScriptEnabled = true
            setJavaScriptCanOpenWindowsAutomatically(true)
            databaseEnabled = false
            setAppCacheEnabled(false)
            defaultTextEncodingName = "utf-8"
            setSupportZoom(true)
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
        }
        binding?.signWeb?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding?.signWeb?.setWebChromeClient(createWebChromeClient())
        binding?.signWeb?.setWebViewClient(createWebViewClient())
        // The page calls signState as window.clientContact.signState(...), so this name must match
        // the script on the page.
        binding?.signWeb?.addJavascriptInterface(MyJavascriptInterface(), "clientContact")
    }

    inner class MyJavascriptInterface {

        // Called by the signing page with a JSON result
        @JavascriptInterface
        fun signState(param: String) {
            // Bridge calls arrive off the main thread, so the result is moved to the main thread
            // before any toast or navigation.
            Observable.just(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val json = JSON.parseObject(it)
                    val containsCode = json.containsKey("code")
                    // Only a "code" key whose string value is "3000" counts as success. For
                    // example, {"code":"3000"} shows the success toast, while {"code":"4001"} or
                    // an object without "code" takes the failure path.
                    val isSignSuccess =
                        containsCode && json.getString("code") == "3000"
                    val signResult = when (isSignSuccess) {
                        true -> {
                            ToastUtil.show(activity, "签名成功")
                            Just(Unit)
                        }
                        false -> Nothing
                    }
                    // The failure toast is attached through onNothing to the result built above.
                    signResult.onNothing {
                        ToastUtil.show(activity, "签名失败")
                    }
                    // The page is left after either outcome, subject to the status check in
                    // onBackEvent.
                    onBackEvent()
                }
        }
    }

    private fun createWebViewClient(): WebViewClient = SignWebViewClient()

    fun loadPage(url: String) = binding?.signWeb?.loadUrl((url))

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    private fun createWebChromeClient(): WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, i: Int) {
            super.onProgressChanged(webView, i)
            // The loading dismissal is posted to the UI thread; if the fragment is detached,
            // activity is null and nothing is dismissed.
            activity?.runOnUiThread {
                if (i >= 100) {
                    dismissBaseLoading()
                }
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The callback is kept so onActivityResult can answer it once the capture returns.
            filePathCallback = valueCallback
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high-quality video.
                putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            }
            if (activity != null) {
                this@FddNoteSignFragment.startActivityForResult(
                    intent,
                    fileChooserRequestCode
                )
            }
            // Returning true tells the WebView the request is handled and that filePathCallback
            // will be answered later.
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request code is delivered; a cancelled capture answers the
        // stored callback with null.
        if (requestCode == fileChooserRequestCode && filePathCallback !== null) {
            filePathCallback!!.onReceiveValue(
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // A successful capture answers with a one-element array holding the captured
                    // video's Uri.
                    arrayOf(data.data!!)
                } else {
                    null
                }
            )
            // Clearing the callback stops a later result with the same request code from answering
            // it a second time.
            filePathCallback = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signEnd(content: ContentSocket) {
        // The presenter is told only when the page is not hidden and the event type is
        // "JUDGE_SIGNATURE_SIGN"; the cast throws if type is not a String.
        val signResult = when (isHidden) {
            // Hidden maps to Just and visible maps to Nothing, so only a visible fragment reacts
            // through onNothing.
            true -> Just(Unit)
            false -> Nothing
        }
        signResult.onNothing {
            if (content.type as String == "JUDGE_SIGNATURE_SIGN") {
                presenter.onSignStatusChanged(content)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initWebView, which reaches every view through it.
        binding = FragmentFddNoteSignBinding.inflate(inflater, container, false)
        initWebView()
        // The template is fetched only after the WebView is configured, so anything it loads finds
        // the clients and the bridge already in place.
        presenter.fetchSignTemplate()
        return binding?.root
    }
}
