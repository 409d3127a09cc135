/*
 * Hosts the login web page in a Tencent X5 WebView. onCreateView inflates the binding and calls
 * initWebView, which clears cookies, storage and caches, enables JavaScript and attaches the
 * progress client, the error client and ClientContactBridge. It then shows a loading overlay,
 * reads "uuid" and "url" from the arguments and loads the URL. The bridge reads binding, uuid and
 * presenter from this fragment. Both the back button and the back event return to HomeActivity's
 * login fragment.
 */
package app.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.ToastUtil
import app.ui.binding2.FragmentLoginWebBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.HomeActivity
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading

class WebFragment : BaseMvpFragment<LoginPresenter>() {

    /**
     * Set in onCreateView; ClientContactBridge reads the web view's current URL through it.
     */
    var binding: FragmentLoginWebBinding? = null
    /**
     * The login state token; a bridge result is accepted only when its "state" equals this value.
     */
    var uuid:String? =null
    override fun onBackEvent() {
        returnToHome()
    }
    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    private fun onBackClicked(view: View) {
        returnToHome()
    }
    /**
     * Casts the host activity to HomeActivity, so this fragment must be attached to one.
     */
    fun returnToHome() {
        (activity as HomeActivity).showLoginFragment(true)
    }
    fun createWebViewClient(): WebViewClient {
        return WebViewErrorClient()
    }
    fun clearHomeState() {
        HomeActivity.conferenceOpen = true
        (activity as HomeActivity).exitMeeting()
    }
    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {

            /**
             * Hides the overlay only at full progress. For example, 60 leaves it shown and 100
             * hides it.
             */
            private fun dismissWhenComplete(progress: Int) {
                if (progress >= 100) {
                    dismissBaseLoading()
                }
            }

            override fun onProgressChanged(p0: WebView?, newProgress: Int) {
                super.onProgressChanged(p0, newProgress)
                // If the fragment is detached, activity is null and the check is skipped.
                activity?.runOnUiThread {
                    dismissWhenComplete(newProgress)
                }
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun initWebView() {

        val setting: HashMap<String, Any> = HashMap()
        // 开启x5内核提取dex提速功能
        setting["use_speedy_classloader"] = true
        setting["use_dexloader_service"] = true

        QbSdk.initTbsSettings(setting)
        binding?.also {
            it.loginWeb.isLongClickable = false
            it.loginWeb.requestFocusFromTouch()
            it.loginBack.setOnClickListener(::onBackClicked)
        }

        // Clears cookies through both the older and the newer CookieManager calls and deletes all
        // web storage, so no earlier session is reused by the login page.
        CookieSyncManager.createInstance(requireContext())
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookies(null);
        CookieManager.getInstance().flush();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        WebStorage.getInstance().deleteAllData();


        requireActivity().deleteDatabase("webviewCache.db")
        requireActivity().deleteDatabase("webview.db")
        binding?.loginWeb?.clearCache(true);
        binding?.loginWeb?.clearHistory();
        binding?.loginWeb?.clearFormData();
        WebStorage.getInstance().deleteAllData()

        CookieSyncManager.createInstance(requireActivity().applicationContext);
        binding?.loginWeb?.also {

            it.settings?.apply {

                setJavaScriptEnabled(true)
                // 设置自适应屏幕，两者合用

                setUseWideViewPort(true)
                setLoadWithOverviewMode(true)
                setBuiltInZoomControls(true)

                displayZoomControls = false
                // LOAD_NO_CACHE is set here and again below, so pages are always fetched from the
                // network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setLoadsImagesAutomatically(true)
            }
        }
        binding?.loginWeb?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding?.loginWeb?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 6. 加载WebChoromeclient
        binding?.loginWeb?.webChromeClient = createChromeClient()
        // 7. 加载webViewClient
        binding?.loginWeb?.webViewClient = createWebViewClient()
        // Exposes the bridge to page scripts as the global "clientContact", whose Call method
        // delivers the login result.
        binding?.loginWeb?.addJavascriptInterface(ClientContactBridge(this), "clientContact")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentLoginWebBinding.inflate(inflater, container, false)

        initWebView()
        // Hidden again by the chrome client at 100% progress or by WebViewErrorClient on a load
        // error.
        showBaseLoading(false)
        val arguments = arguments
        arguments?.apply {
            // Without arguments, uuid stays null and no page is loaded.
            uuid = this.getString("uuid","")
            binding?.loginWeb?.loadUrl(this.getString("url",""))
        }

        return binding?.root
    }


}
