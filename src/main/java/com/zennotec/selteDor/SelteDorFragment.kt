/*
 * Shows an end-of-session summary screen. onCreateView fills the fixed labels from
 * VideoTools.textConfig, reads the time and costTime arguments in initPage and then asks the
 * presenter to load data. bindCourtEndInfo fills the value fields from its lists,
 * YhyApplication.meetItem and those argument strings, so initPage must already have run.
 * loadWebPage can show an embedded page whose script may ask, through JsBridge, to open a link in
 * another app; this is honoured only while the view still shows the host first loaded. The close
 * button finishes the activity and kills the process.
 */
package com.zennotec.selteDor

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintSet
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.seltedor.SelteDorPresenter
import app.meeting.api.MeetingApi
import app.conference.otherwise
import app.ui.mvp.fragment.BaseMvpFragment
import app.ui.binding2.SelteDorBinding
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date

class SelteDorFragment: BaseMvpFragment<SelteDorPresenter>() {
    private var binding: SelteDorBinding? = null
    var time: String? = null
    var costTime: String? = null
    /**
     * Host of the URL given to loadWebPage, taken before the query is appended. It stays null
     * until a page loads, which keeps isShowingLoadedPage false.
     */
    private var loadedPageHost: String? = null

    override fun createPresenter(): SelteDorPresenter = SelteDorPresenter()

    private fun isShowingLoadedPage(): Boolean {
        val host = loadedPageHost ?: return false
        val current = binding?.materialView?.url ?: return false
        return host.equals(Uri.parse(current).host, ignoreCase = true)
    }

    private fun onPlayClick(v: View) {
        onBackEvent()
    }

    private fun initPage() {
        val arguments: Bundle? = arguments
        if (arguments != null) {
            // Defaults apply only when a key is missing. With no arguments at all, both fields
            // stay null: time then shows "0分钟" and the date field gets null text. The costTime
            // default is today's date in this pattern.
            time = arguments.getString("time", "0小时0分钟")
            costTime = arguments.getString(
                "costTime", SimpleDateFormat("yyyy年MM月dd日").format(
                    Date()
                )
            )
        }
        binding?.courtClose?.setOnClickListener { v ->
            exitApp(
                v
            )
        }
    }


    private fun callAllActivity() {
        //关闭Activity的方式 存在优化空间
        activity?.apply {
            finish()
        }
        // Ends the whole app process, not just this activity, right after finish is requested.
        Process.killProcess(Process.myPid())

    }

    /**
     * sourceId is the img src written by bindCourtEndInfo, a resource id as a number; any
     * non-numeric src makes toInt throw.
     */
    private fun loadDrawableById(sourceId: String): Drawable {
        var resId = sourceId.toInt()
        val drawable: Drawable = this.getResources().getDrawable(resId)
        // Bounds give the image span its size inside the text.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }


    fun loadWebPage(url: String, id: String, type: String) {
        // Other types do nothing, so the view stays GONE. "001" is tested first, so a type
        // containing both codes gets 22:13.
        if (type.contains("001") || type.contains("002")) {
            val map = HashMap<String, Any?>()
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)
            binding?.apply {
                // Clones the root's current constraints and changes only the web view's ratio.
                ConstraintSet().apply {
                    clone(root)
                    setDimensionRatio(
                        materialView.id,
                        if (type.contains("001")) "22:13" else "75:14"
                    )
                    applyTo(root)
                }
                materialView.visibility = View.VISIBLE
                materialView.isLongClickable = false
                materialView.setOnClickListener { v -> onPlayClick(v) }
                materialView.requestFocusFromTouch()
                val mWebSettings: WebSettings = materialView.settings
                mWebSettings.javaScriptEnabled = true
                mWebSettings.useWideViewPort = true
                mWebSettings.loadWithOverviewMode = true
                mWebSettings.builtInZoomControls = true
                mWebSettings.displayZoomControls = false
                mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                mWebSettings.loadsImagesAutomatically = true
                materialView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                materialView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                materialView.setWebViewClient(WebViewClient())
                // Page script reaches openGg as jumpHook.openGg(url).
                materialView.addJavascriptInterface(JsBridge(), "jumpHook")
                loadedPageHost = Uri.parse(url).host
                val currentui: String =
                    url + "?positionId=" + id + "&deviceType=2&urlStr=" + MeetingApi.apiBaseUrl
                materialView.loadUrl(currentui)
            }
        }
    }

    private fun exitApp(v: View) {
        callAllActivity()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SelteDorBinding.inflate(inflater, container, false).apply {
            materialView.visibility = View.GONE
            selteDorTitle.text = VideoTools.textConfig.courtEndTitle
            disciplineTitle.text = VideoTools.textConfig.courtEndSubTitle
            caseNameTitle.text = VideoTools.textConfig.courtEndAjmc
            caseNumTitle.text = VideoTools.textConfig.courtEndAh
            caseDateTitle.text = VideoTools.textConfig.courtEndDate
            caseCostTimeTitle.text = VideoTools.textConfig.courtEndDuration
            caseJudgeTitle.text = VideoTools.textConfig.courtEndJudge
            casePersonTitle.text = VideoTools.textConfig.courtEndParticipant
        }
        initPage()
        presenter.loadSelteDorData()
        return binding?.run { root }
    }


    /**
     * Judges are joined with ";". An empty result hides both the judge label and its value.
     */
    fun bindCourtEndInfo(participants: List<String>, jurys: List<String>) {
        binding?.apply {
            Tools.join(jurys, ";").also {
                if (it.isNullOrEmpty()) {
                    caseJudgeTitle.visibility = View.GONE
                    caseJudge.visibility = View.GONE
                } else {
                    caseJudgeTitle.visibility = View.VISIBLE
                    caseJudge.visibility = View.VISIBLE
                    caseJudge.text = it

                }
            }

            casePerson.text = Tools.join(participants, "\n")
            // meetItem must be set here; the !! throws otherwise. Series 1 shows the name followed
            // by an icon.
            var series = YhyApplication.meetItem!!.series == 1
            // the otherwise block only runs when the branch yielded Nothing
            when (series) {
                true -> {
                    // The src holds the mipmap resource id as a number, which loadDrawableById
                    // parses back.
                    val html = String.format(
                        "%1\$s <img src='%2\$s'>",
                        YhyApplication.meetItem!!.name,
                        com.zennotec.yhy.ys.R.mipmap.icon_series
                    )
                    caseName.setText(
                        Html.fromHtml(html, Html.ImageGetter { sourceId ->
                            loadDrawableById(
                                sourceId
                            )
                        }, null)
                    )
                    Just(Unit)
                }
                false -> Nothing
            }.otherwise { caseName.text = YhyApplication.meetItem!!.name }
            caseNum.text = YhyApplication.meetItem!!.content
            // Null or empty time shows "0分钟"; otherwise time is shown as given.
            when (TextUtils.isEmpty(time)) {
                true -> {
                    caseCostTime.text = "0分钟"
                    Just(Unit)
                }
                false -> Nothing
            }.otherwise { caseCostTime.text = time }
            caseDate.text = costTime
        }
    }


    inner class JsBridge {

        @JavascriptInterface
        fun openGg(url: String) {
            // JavaScript interface calls arrive off the main thread, so the work moves to the main
            // thread before reading the view's URL and starting an activity.
            Observable.just(url).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Requests made after the view has navigated to another host are ignored.
                    if (isShowingLoadedPage()) {
                        openUrl(url, this@SelteDorFragment)
                    }
                }
        }

        private fun openUrl(openUrl: String, fragment: SelteDorFragment) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
            // If no app can handle the URL, nothing happens. requireActivity throws if the
            // fragment is detached.
            if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                fragment.startActivity(intent)
            }
        }
    }

}
