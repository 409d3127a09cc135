/*
 * Shows a meeting note or document page in a Tencent X5 web view and keeps it in step with socket
 * messages. onCreateView inflates the binding and sets the title, then initWebView copies the
 * "type" and "signWay" arguments into recordType and signWay, and only then does loadNoteUrl build
 * and load the address, because buildNoteUrl reads both fields. Later, EventBus handlers on the
 * main thread pass matching socket messages, with recordType, to the presenter or reload the page.
 * binding, recordType and signWay are the state these steps share.
 */
package com.zennotec.note.comments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zennotec.moudle.socket.ContentSocket
import app.conference.CallManager
import app.conference.Just
import app.conference.Maybe
import app.conference.Nothing
import app.conference.orElse
import app.route.RouteUrls
import app.meeting.api.MeetingApi
import app.ui.mvp.fragment.BaseMvpFragment
import app.note.comment.NoteCommentPresenter
import app.ui.binding2.FragmentNoteCommentBinding
import app.log.Logger2
import app.display.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteCommentFragment : BaseMvpFragment<NoteCommentPresenter>() {
    /**
     * Null until onCreateView assigns it; every use goes through safe calls, so calls made before
     * that do nothing.
     */
    var binding: FragmentNoteCommentBinding? = null
    /**
     * Defaults to "" when no argument is given; it is put into the note address and compared with
     * the recordType of incoming messages.
     */
    var recordType = ""
    var signWay = ""
    /**
     * The cast throws unless requireActivity() returns a HomeActivity.
     */
    override fun onBackEvent() {
        (requireActivity() as HomeActivity).showNoteListWithDelay()
    }

    fun onBackClick(view: View?) {
        onBackEvent()
    }

    /**
     * reload() requests the address already loaded, so the token and parameters stay as they were
     * when the fragment was created.
     */
    fun onRefreshClick(fragmentBinding: FragmentNoteCommentBinding, view: View?) {
        showToast("开始刷新")
        fragmentBinding.noteContent.reload()
    }

    override fun createPresenter(): NoteCommentPresenter {
        return NoteCommentPresenter()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        // Must run before loadNoteUrl, because buildNoteUrl reads both fields; with no arguments
        // both stay "".
        arguments?.let {
            recordType = it.getString("type", "")
            signWay = it.getString("signWay", "")
        }
        // Remote debugging of the page is enabled only when Tools reports a debuggable build.
        WebView.setWebContentsDebuggingEnabled(Tools.isDebuggableBuild())
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        binding?.noteContent?.isLongClickable = false
        binding?.noteDetailBack?.setOnClickListener {
            onBackClick(it)
        }
        binding?.noteContent?.requestFocusFromTouch()

        // With LOAD_NO_CACHE, each load and reload fetches the page from the network instead of
        // the cache.
        binding?.noteContent?.settings?.run {
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
            builtInZoomControls = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
        }
        binding?.noteContent?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding?.noteContent?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding?.noteContent?.setWebViewClient(createWebViewClient())
        binding?.noteContent?.webChromeClient = WebChromeClient()
    }

    fun createWebViewClient(): NoteWebViewClient {
        return NoteWebViewClient()
    }

    fun loadNoteUrl() {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "android"
        val url = buildNoteUrl()
        // The address carries the session token; keep it out of the log.
        Logger2.instance.writeDecoded("笔录地址", url.replace(Regex("(token=)[^&]*"), "\$1***"))
        binding?.noteContent?.loadUrl(url, headers)
    }

    // Picks the note page for the current meeting type and platform and appends its query parameters.
    fun buildNoteUrl(): String {
        // Takes the part after the first space of the authorization header value, so "X abc" gives
        // "abc"; a value with no space throws IndexOutOfBoundsException.
        val token = MeetingApi.getHeader2(MeetingApi.authorizationHeader).split(" ")[1]
        var url: String
        // The safe call sends a null meetItem to the else branch, where meetItem!! then throws.
        if (YhyApplication.meetItem?.reservePattern == 3) {
            var path = RouteUrls.recordAnnotatePath
            val groupId = YhyApplication.meetItem!!.reserveId.toString()
            val participantId = YhyApplication.participant!!.id.toString()
            val jbfy = YhyApplication.meetItem!!.jbfy
            val ajbh = YhyApplication.meetItem!!.ajbh
            // The same token is sent under both "token" and "access_token".
            url =
                MeetingApi.apiBaseUrl + path + "?groupId=" + groupId + "&apkRecord=1&participantId=" + participantId + "&jbfy=" + jbfy + "&ajbh=" + ajbh + "&token=" + token + "&access_token=" + token
        } else {
            // On platform "2", signWay "3" selects the document page and any other signWay selects
            // the cloud record page; every other platform uses the note page.
            if (YhyApplication.instance.platform == "2") {
                if (signWay == "3") {
                    val path = RouteUrls.documentWebPath
                    val participantId = YhyApplication.participant!!.id.toString()
                    url =
                        MeetingApi.apiBaseUrl + path + "?participantId=" + participantId + "&reserveId=" + YhyApplication.meetItem!!.reserveId + "&recordType=" + recordType + "&isReadOnly=true" + "&token=" + token
                } else {
                    val path = RouteUrls.cloudRecordPath
                    url =
                        MeetingApi.apiBaseUrl + path + "?isReadOnly=true&reserveId=" + YhyApplication.meetItem!!.reserveId + "&token=" + token + "&recordType=" + recordType
                }
            } else {
                val path = RouteUrls.noteWebPath
                val reserveId = YhyApplication.meetItem!!.reserveId.toString()
                url =
                    MeetingApi.apiBaseUrl + path + "?isReadOnly=true&reserveId=" + reserveId + "&token=" + token + "&recordType=" + recordType + "&participantId=" + YhyApplication.participant!!.id + "&signWay=" + signWay + "&isDocuemtWeb=2"
            }
        }
        return url
    }

    fun showToast(msg: String) {
        ToastUtil.show(context, msg)
    }

    class NoteWebViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
        }

        /**
         * Every navigation is loaded again inside the same web view instead of being passed to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true // loaded here, so the web view does not load it a second time
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentBinding = FragmentNoteCommentBinding.inflate(inflater, container, false)
        // Type "1" uses the configured note title; any other value, or a missing argument, shows
        // "文书".
        if (arguments?.getString("type", "") == "1") {
            fragmentBinding.htmlTitle.text = CallManager.textConfig.htmlNoteTitle
        } else {
            fragmentBinding.htmlTitle.text = "文书"
        }
        fragmentBinding.noteTitle.setOnClickListener {
            onRefreshClick(
                fragmentBinding,
                it
            )
        }
        // Assigned before initWebView and loadNoteUrl because both reach the web view through
        // binding.
        binding = fragmentBinding
        initWebView()
        loadNoteUrl()
        return binding?.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signEnd(content: ContentSocket) {
        // isHidden becomes Just when the fragment is hidden and Nothing when it is shown; the
        // SIGNATURE_END check sits in the orElse block.
        val state: Maybe<Unit> = when (isHidden) {
            true -> Just(Unit)
            false -> Nothing
        }
        state.orElse {
            // The cast throws if type is not a String, which also holds in the other handlers
            // below.
            if (content.type as String == "SIGNATURE_END") {
                presenter.onSignEndMessage(content)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notePublic(content: ContentSocket) {
        if (content.type as String == "RECORD_PUBLICITY_STATE_CHANGED") {
            // recordType is passed so the presenter can tell which record the message concerns.
            presenter.onRecordPublicityMessage(content, recordType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun documentDel(content: ContentSocket) {
        if (content.type as String == "DOCUMENT_LIFE") {
            presenter.onDocumentTypeMessage(content, recordType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wpsRefresh(content: ContentSocket) {
        if (content.type as String == "WPS_DOCUMENT_CREATE") {
            val data = content.data
            // data must be a HashMap whose "recordType" is a String; otherwise the casts throw.
            val type = (data as HashMap<String, Any>)["recordType"] as String
            // Only a message for this fragment's record type reloads the page: with recordType
            // "1", a message carrying "2" is ignored.
            if (type == recordType) {
                Logger2.instance.writeLine("开始重新加载笔录")
                binding?.noteContent?.reload()
            }
        }
    }
}
