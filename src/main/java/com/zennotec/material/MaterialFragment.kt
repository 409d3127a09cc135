/*
 * Hosts a meeting's material pages in a ViewPager and coordinates uploads through
 * MaterialUploadPresenter and HomeActivity. onCreateView sets the tab texts and calls initPages,
 * which picks the page fragments from global meeting state in YhyApplication (series,
 * reservePattern, channel id, participant titleGroup) and wires the buttons. Choosing upload
 * targets runs through chained dialogs: the disprove dialog leads either to person selection or to
 * the presenter's series preparation, and a confirmed series or person leads to
 * presenter.showSettingDialog. An event with code 4 opens the catalog dialog, whose submit stores
 * catalog and target on meetItem and opens file selection. Upload progress is read from
 * UploadFragment.uploadProcessList, and the companion pageIndex tracks the shown page for the
 * refresh and back actions.
 */
package com.zennotec.material

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.dialog.PersonSelectDialog
import com.zennotec.base.dialog.SeriesSelectDialog
import com.zennotec.base.ext.showTargetDialog
import com.zennotec.material.left.file.MaterialFileLeft
import com.zennotec.material.left.series.MaterialSeriesLeft
import com.zennotec.material.left.single.MaterialSingleLeft
import com.zennotec.material.right.MaterialRight
import com.zennotec.material.right.series.MaterialSeriesRight
import com.zennotec.material.right.single.MaterialSingleRight
import com.zennotec.material.view.ParabolaView
import com.zennotec.moudle.material.CertifyMaterial
import com.zennotec.moudle.material.Material
import com.zennotec.yhy.ys.R
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.ifNothing
import app.ui.binding2.FragmentMaterialBinding
import app.file.model.FileModel
import app.fileselect.page.FileSelectFragment
import app.material.MaterialUploadPresenter
import app.material.tree.MaterialPagerAdapter
import app.material.picker.UploadFragment
import app.display.ToastUtil
import app.event.Event
import app.ui.mvp.fragment.BaseFragment
import app.ui.mvp.fragment.BaseMvpFragment
import app.dialog.MaterialProofDialog
import app.dialog.MaterialUploadDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The fragment registers itself as the pager's page listener, so it moves the tab underline and
 * keeps pageIndex current.
 */
class MaterialFragment : BaseMvpFragment<MaterialUploadPresenter>(), ViewPager.OnPageChangeListener {

    /**
     * Assigned in onCreateView before initPages runs; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var pageBinding: FragmentMaterialBinding
    /**
     * Built by initPages and indexed by pageIndex, so pageIndex must stay below its size (one or
     * two pages).
     */
    lateinit var pageList: List<BaseFragment>
    /**
     * Dialogs are created lazily and reused while non-null. The series, person and catalog
     * callbacks set their field back to null on close, so the next open builds a new dialog;
     * materialDialog is kept and only gets a new listener.
     */
    var materialDialog: MaterialUploadDialog? = null
    var seriesDialog: SeriesSelectDialog? = null
    var personDialog: PersonSelectDialog? = null
    var nameDialog: MaterialProofDialog? = null
    /**
     * The pending five-second reset timer from updateUploads. It is disposed before a new one
     * starts and in onDestroyView.
     */
    private var uploadTimerDisposable: Disposable? = null
    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires before the fragment is started.
     * launchIntent uses it.
     */
    private val uploadResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            result.resultCode
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        pageBinding = FragmentMaterialBinding.inflate(inflater, container, false)
        pageBinding.zjcl.text = VideoTools.textConfig.evidenceMaterialToggleTitle
        pageBinding.qtzj.text = VideoTools.textConfig.otherMaterialToggleTitle
        pageBinding.selectMaterialUpload.text = VideoTools.textConfig.uploadMaterialBtn
        // initPages needs pageBinding, so it must run after the inflate above.
        initPages()
        return pageBinding.root
    }

    @SuppressLint("SuspiciousIndentation")
    fun initPages() {
        // With reservePattern 3 the evidence report is also sent on page setup. The !! throws if
        // no meeting is set.
        if (YhyApplication.meetItem!!.reservePattern == 3) {
            presenter.reportLookEvidence()
        }
        // titleGroup 1 or 5 hides both upload entries, and every other value shows them;
        // onPageSelected applies the same rule to selectMaterialLay on page 0.
        if (YhyApplication.participant!!.titleGroup == 5 || YhyApplication.participant!!.titleGroup == 1) {
            pageBinding.toMaterialUpload.visibility = View.GONE
            pageBinding.selectMaterialLay.visibility = View.GONE
        } else {
            pageBinding.selectMaterialLay.visibility = View.VISIBLE
            pageBinding.toMaterialUpload.visibility = View.VISIBLE
        }
        // Series is checked first, so series 1 wins over reservePattern 3. Series 1 gives series
        // pages, reservePattern 3 gives single pages, and channel "1" takes the dedicated right
        // page unless series is 4. Example: series 2, reservePattern 1, channel "3" falls to the
        // last branch and yields only MaterialFileLeft.
        pageList = if (YhyApplication.meetItem!!.series == 1) {
            if (YhyApplication.instance.channelId == "1") {
                arrayListOf(MaterialSeriesLeft(), MaterialSeriesRight())
            } else {
                arrayListOf(MaterialSeriesLeft(), MaterialRight())
            }
        } else if (YhyApplication.meetItem!!.reservePattern == 3) {
            if (YhyApplication.instance.channelId == "1") {
                arrayListOf(MaterialSingleLeft(), MaterialSingleRight())
            } else {
                arrayListOf(MaterialSingleLeft(), MaterialRight())
            }
        } else {
            if (YhyApplication.instance.channelId == "1") {
                if (YhyApplication.meetItem!!.series == 4) {
                    arrayListOf(MaterialSingleLeft(), MaterialRight())
                } else arrayListOf(MaterialSingleLeft(), MaterialSingleRight())
            } else if (YhyApplication.instance.channelId == "2")  {
                arrayListOf(MaterialSingleLeft(), MaterialRight())
            } else {
                // A one-page list has no index 1 for the qtzj tab to switch to, so that tab is
                // hidden.
                pageBinding.qtzj.visibility = View.GONE
                arrayListOf(MaterialFileLeft())
            }
        }

        pageBinding.refresh.setOnClickListener {
            uploadCurrentPage()
        }

        pageBinding.toMaterialUpload.setOnClickListener {
            (activity as HomeActivity).showMaterialUpload()
        }

        pageBinding.materialBack.setOnClickListener {
            onBackEvent()
        }

        pageBinding.selectMaterialUpload.setOnClickListener {
            presenter.setCatalogAndTarget()
        }
        pageBinding.zjcl.setOnClickListener {
            pageBinding.contentPager.currentItem = 0
        }
        pageBinding.qtzj.setOnClickListener {
            pageBinding.contentPager.currentItem = 1
        }
        // childFragmentManager ties the page fragments to this fragment's lifecycle.
        pageBinding.contentPager.adapter = MaterialPagerAdapter(pageList, childFragmentManager)
        // A new adapter starts on page 0, and pageList may now have fewer pages than before.
        pageIndex = 0
        pageBinding.contentPager.addOnPageChangeListener(this)
    }

    /**
     * Dispatches on the runtime type of the current page, because each page type has its own
     * reload method; any other type does nothing.
     */
    fun uploadCurrentPage() {
        val currentFragment = pageList[pageIndex]
        when (currentFragment) {
            is MaterialSingleLeft -> {
                currentFragment.loadMaterials()
            }
            is MaterialSingleRight -> {
                currentFragment.reloadMaterials()
            }
            is MaterialSeriesLeft -> {
                currentFragment.reloadSeries()
            }
            is MaterialSeriesRight -> {
                currentFragment.searchOrLoad()
            }
            is MaterialRight -> {
                currentFragment.reFresh()
            }
            is MaterialFileLeft -> {
                currentFragment.reloadFiles()
            }
            else -> Unit
        }
    }

    /**
     * The base back handling runs first, then the current page gets its search and keyboard
     * handling, and only then does HomeActivity start the conference.
     */
    override fun onBackEvent() {
        super.onBackEvent()
        refreshCurrentPage()
        (activity as HomeActivity).startConference()
    }


    /**
     * Delivered on the main thread, so the dialog can be shown directly. Only code 4 is handled:
     * the data's string form is parsed as a fastjson object and its four string fields are read by
     * key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTemplate(busData: Event) {
        if (busData.code == 4) {
            val toJSONString = JSON.parseObject(busData.data.toString())
            val ay = toJSONString.getString("ay")
            val jflx = toJSONString.getString("jflx")
            val mc = toJSONString.getString("mc")
            val target = toJSONString.getString("target")
            showCatalogDialog(ay, jflx, mc, target)
        }
    }

    /**
     * The underline's left margin is (position + offset) times one tab step of 10dp plus 68sp.
     * Example: at position 0 with offset 0.5 the line sits half a step in, and at position 1 with
     * offset 0 it sits one full step in.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val layoutParams = pageBinding.tabLine.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = ((positionOffset + position) * (Tools.dpToPx(10f) + Tools.spToPx(68f))).toInt()
        pageBinding.tabLine.layoutParams = layoutParams
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Stores the page in the companion pageIndex, so uploadCurrentPage and refreshCurrentPage act
     * on the page now shown.
     */
    override fun onPageSelected(position: Int) {
        pageIndex = position
        if (position == 0) {
            pageBinding.zjcl.setTextColor(resources.getColor(R.color.blue))
            pageBinding.qtzj.setTextColor(resources.getColor(R.color.black))
        } else {
            pageBinding.zjcl.setTextColor(resources.getColor(R.color.black))
            pageBinding.qtzj.setTextColor(resources.getColor(R.color.blue))
        }
        // selectMaterialLay shows only on the first page, and only for titleGroup values other
        // than 1 and 5.
        if (position == 0 && (YhyApplication.participant!!.titleGroup != 1 && YhyApplication.participant!!.titleGroup != 5)) {
            pageBinding.selectMaterialLay.visibility = View.VISIBLE
        } else {
            pageBinding.selectMaterialLay.visibility = View.GONE
        }
    }

    /**
     * Delegates to presenter.loadCertifyMaterials with the file id.
     */
    fun removeFile(fileId: String) {
        presenter.loadCertifyMaterials(fileId)
    }

    // Uploads directly when the config allows it, otherwise asks for the target first
    fun chooseMaterial(material: Material) {
        if (YhyApplication.instance.config.directUpload == "1") {
            uploadMaterial(material)
        } else {
            showTargetDialog(material)
        }
    }

    /**
     * Returns the presenter's Boolean. Series 1 or reservePattern 3 always checks and downloads;
     * otherwise channel "3" opens the material, and any other channel checks and downloads.
     * Example: series 2, reservePattern 1, channel "3" calls openMaterial.
     */
    fun uploadMaterial(material: Material): Boolean {
        return if (YhyApplication.meetItem!!.series == 1 || YhyApplication.meetItem!!.reservePattern == 3) {
            presenter.checkAndDownload(material)
        } else if (YhyApplication.instance.channelId == "3") {
            presenter.openMaterial(material)
        } else {
            presenter.checkAndDownload(material)
        }
    }

    fun uploadCertifyMaterials(certifyMaterials: List<CertifyMaterial>) {
        // Event code 2 carries the certify materials. It is posted sticky before the certify page
        // is shown, and that page removes it once read.
        val event = Event(2)
        event.data = certifyMaterials
        EventBus.getDefault().postSticky(event)
        (activity as HomeActivity).showMaterialCertify()
    }

    /**
     * The listener is set on every call, so a reused dialog always acts on the current meeting
     * state.
     */
    fun showDisproveDialog() {
        if (materialDialog == null) {
            materialDialog = MaterialUploadDialog(requireActivity(), R.style.DialogTheme)
        }
        materialDialog?.setListener(object : MaterialUploadDialog.MaterialUploadListener {
            override fun onOptionSelected(dialog: Dialog, context: Context, disprove: String) {
                // The chosen option is kept in the companion sourceType, which outlives this
                // fragment instance.
                sourceType = disprove
                dialog.dismiss()
                // Only series 4 with titleGroup 2 goes to person selection. All participants are
                // cleared first, so the person dialog starts with nobody selected.
                if (YhyApplication.meetItem!!.series == 4 && YhyApplication.participant!!.titleGroup == 2) {
                    YhyApplication.meetItem?.participants?.forEach { participant ->
                        participant.isSelected = false
                    }
                    showPersonSelect()
                } else {
                    presenter.prepareSeriesSelection()
                }
            }
        })
        materialDialog?.show()
    }

    /**
     * Confirm requires at least one selected entry in YhyApplication.seriesCases. Otherwise a
     * reminder toast shows and the dialog stays open.
     */
    fun showSeriesSelect() {
        if (seriesDialog == null) {
            seriesDialog = SeriesSelectDialog(requireActivity(), R.style.DialogTheme)
        }
        seriesDialog?.listener = (object : SeriesSelectDialog.ActionListener {
            override fun onConfirm(dialog: Dialog) {
                if (YhyApplication.seriesCases.any { it.isSelected }) {
                    dialog.dismiss()
                    seriesDialog = null
                    presenter.showSettingDialog()
                } else {
                    val selectCaseAndUploadRemind = VideoTools.textConfig.selectCaseAndUploadRemind
                    showToast(selectCaseAndUploadRemind)
                }
            }

            override fun onBack(dialog: Dialog) {
                seriesDialog = null
                dialog.dismiss()
            }
        })
        seriesDialog?.show()
    }

    fun showToast(msg: String) {
        ToastUtil.showToast(activity, msg)
    }

    fun showToastFromActivity(msg: String) {
        ToastUtil.showToastWithActivity(requireActivity(), msg)
    }

    /**
     * Only titleGroup 2 gets the person dialog; every other group goes straight to the presenter's
     * series preparation.
     */
    fun showPersonSelect() {
        if (YhyApplication.participant!!.titleGroup == 2) {
            if (personDialog == null) {
                personDialog = PersonSelectDialog(requireActivity(), R.style.DialogTheme)
            }
            personDialog?.setOnPersonSelectListener(object : PersonSelectDialog.OnPersonSelectListener {
                override fun onCancel(dialog: PersonSelectDialog) {
                    personDialog = null
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: PersonSelectDialog) {
                    // The choice is applied here, not in onCancel. A non-null selectedId leaves
                    // exactly that participant selected, and null keeps the dialog open with a
                    // reminder.
                    val selectedId = dialog.selectedId
                    if (selectedId != null) {
                        for (participant in YhyApplication.meetItem!!.participants) {
                            participant.isSelected = participant.id == selectedId
                        }
                        dialog.dismiss()
                        personDialog = null
                        presenter.showSettingDialog()
                    } else {
                        val selectParUploadRemind =
                            VideoTools.textConfig.selectParUploadRemind
                        showToast(selectParUploadRemind)
                    }
                }
            })
            personDialog?.show()
        } else {
            presenter.prepareSeriesSelection()
        }
    }

    /**
     * Passes the path, the fixed code 51 and the configured material title to HomeActivity's PDF
     * view.
     */
    fun openMaterialPatch(patch: String) {
        (activity as HomeActivity).showPdf(
            patch,
            51,
            VideoTools.textConfig.material
        )
    }

    /**
     * Lookup and verify both close the dialog and open the template selector with the same four
     * values, passing "2" and "1" respectively as the last argument.
     */
    fun showCatalogDialog(ay: String, jflx: String, mc: String, target: String) {
        if (nameDialog == null) {
            nameDialog = MaterialProofDialog(requireActivity(), R.style.DialogTheme)
        }
        nameDialog?.setListener(object : MaterialProofDialog.Listener {

            override fun onLookup(dialog: Dialog, context: Context) {
                nameDialog = null
                dialog.dismiss()
                (activity as HomeActivity).showTemplateSelector(ay, jflx, mc, target, "2")
            }

            override fun onVerify(dialog: Dialog, context: Context) {
                nameDialog = null
                dialog.dismiss()
                (activity as HomeActivity).showTemplateSelector(ay, jflx, mc, target, "1")
            }

            override fun onSubmit(dialog: Dialog, context: Context, cataName: String, cataTarget: String) {
                // A blank name stops submit with a reminder. If no template matches both the cause
                // code ay and jflx, the reminder asks the user to enter a name; if any match, it
                // asks them to choose one.
                if (cataName.isBlank()) {
                    val materialTemplate = YhyApplication.materialTemplates.filter { materialTemplate ->
                        materialTemplate.causeCode == ay && materialTemplate.jflxCode == jflx
                    }
                    val chooseNameRemind = if (materialTemplate.isEmpty()) {
                        VideoTools.textConfig.enterNameRemind
                    } else {
                        VideoTools.textConfig.chooseNameRemind
                    }
                    showToast(chooseNameRemind)
                    return
                }
                // The target gets the same check and the same choice of reminder as the name
                // above.
                if (cataTarget.isBlank()) {
                    val materialTemplate = YhyApplication.materialTemplates.filter { materialTemplate ->
                        materialTemplate.causeCode == ay && materialTemplate.jflxCode == jflx
                    }
                    val chooseProofQuestionRemind = if (materialTemplate.isEmpty()) {
                        VideoTools.textConfig.enterProofQuestionRemind
                    } else {
                        VideoTools.textConfig.chooseProofQuestionRemind
                    }
                    showToast(chooseProofQuestionRemind)
                    return
                }
                dialog.dismiss()
                nameDialog = null
                // catalog and target are stored only when a meeting is set, but the upload page
                // opens in either case.
                val meetItem = YhyApplication.meetItem
                if (meetItem != null) {
                    meetItem.catalog = cataName
                    meetItem.target = cataTarget
                }
                openUploadPage()
            }

            override fun dismiss() {
                nameDialog = null
            }
        })
        // Fields are filled after show(), so they are set on a dialog that has already been shown
        // once.
        nameDialog?.show()
        nameDialog?.fillFields(ay, jflx, mc, target)
    }

    /**
     * Does nothing when the fragment is detached. Dialog fields are dismissed but not nulled, so
     * later calls reuse the same instances.
     */
    fun dismissDialogs() {
        if (activity == null) {
            return
        }
        materialDialog?.dismiss()
        seriesDialog?.dismiss()
        personDialog?.dismiss()
        nameDialog?.dismiss()
        // At most one MaterialRight page exists in any list from initPages; find returns it or
        // null.
        val m = pageList.find {fragment ->
            fragment is MaterialRight
        }
        m?.let {
            (it as MaterialRight).noOp()
        }
    }

    /**
     * An empty upload list hides the counter and yields Just. A non-empty list yields Nothing, and
     * the ifNothing block then shows the count. Example: three entries show "3".
     */
    fun updateUploadingNumber() {
        val uploadingState = when (UploadFragment.uploadProcessList.isEmpty()) {
            true -> {
                pageBinding.uploadTxt.visibility = View.GONE
                Just(Unit)
            }
            false -> Nothing
        }
        uploadingState.ifNothing {
            pageBinding.uploadTxt.visibility = View.VISIBLE
            pageBinding.uploadTxt.text = UploadFragment.uploadProcessList.size.toString()
        }
    }

    /**
     * Opens HomeActivity's file selection with the argument 10.
     */
    fun openUploadPage() {
        (requireActivity() as HomeActivity).showFileSelect(10)
    }

    /**
     * The counter is refreshed before the presenter refreshes upload progress.
     */
    fun resetUploads() {
        updateUploadingNumber()
        presenter.refreshUploadProgress()
    }

    /**
     * Does nothing when detached. The ParabolaView is added to the window's decor view so it can
     * travel across the whole window, from animaView's window position to the upload counter's
     * position.
     */
    fun startParabolaAnimation(files: List<FileModel>) {
        if (activity == null) return
        val parabolaView = ParabolaView(requireActivity(), null)
        val startLocation = IntArray(2)
        val viewGroup = requireActivity().window.decorView as ViewGroup

        // getLocationInWindow fills index 0 with x and index 1 with y, both measured in window
        // coordinates like the decor view.
        pageBinding.animaView.getLocationInWindow(startLocation)

        val targetLocation = IntArray(2)
        pageBinding.uploadTxt.getLocationInWindow(targetLocation)

        val point1 = Point(startLocation[0], startLocation[1])
        val point2 = Point(targetLocation[0], targetLocation[1])
        parabolaView.setPoints(point1, point2)
        viewGroup.addView(parabolaView)
        parabolaView.startAnimation(UploadAnimationListener(viewGroup, parabolaView, this, files))
    }

    /**
     * A nested, not inner, class, so the fragment and views are passed in explicitly and kept
     * until the animation ends.
     */
    class UploadAnimationListener(
        private val viewGroup: ViewGroup,
        private val parabolaView: ParabolaView,
        private val materialFragment: MaterialFragment,
        private val files: List<FileModel>
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The flying view is removed first, then the files are queued, so uploads are added
            // only after the animation finishes.
            viewGroup.removeView(parabolaView)
            materialFragment.presenter.addUploadFiles(files)
        }
    }

    /**
     * Dispatches by page type like uploadCurrentPage. onBackEvent calls it to settle search and
     * keyboard state on the page being left.
     */
    fun refreshCurrentPage() {
        when (val currentFragment = pageList[pageIndex]) {
            is MaterialSingleLeft -> {
                currentFragment.isSearchEmpty()
            }
            is MaterialSingleRight -> {
                currentFragment.hideSoftInput()
            }
            is MaterialSeriesLeft -> {
                currentFragment.isSearchTextBlank()
            }
            is MaterialSeriesRight -> {
                currentFragment.isSearchTextEmpty()
            }
            is MaterialRight -> {
                currentFragment.hideKeyboard()
            }
            is MaterialFileLeft -> {
                currentFragment.hideKeyboard()
            }
        }
    }

    /**
     * Called by the MVP base class to obtain the presenter that the methods here use.
     */
    override fun createPresenter(): MaterialUploadPresenter {
        return MaterialUploadPresenter()
    }

    /**
     * Counts entries whose status is neither 4 nor 5. Example: statuses [4, 5] leave none, so the
     * success path runs; statuses [4, 2] leave one, and the counter shows 2, the size of the whole
     * list.
     */
    fun updateUploads() {
        val filter = UploadFragment.uploadProcessList.filter {
            it.status != 4 &&  it.status != 5
        }
        if (filter.isEmpty()) {
            // Any earlier timer is cancelled first, so only one reset is ever pending.
            uploadTimerDisposable?.dispose()
            // doOnSubscribe sets the success background at once. Five seconds later, on the main
            // thread, the counter is recomputed and the normal background returns.
            uploadTimerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    pageBinding.toMaterialUpload.setBackgroundResource(R.mipmap.upload_success)
                }
                .subscribe {
                    updateUploadingNumber()
                    pageBinding.toMaterialUpload.setBackgroundResource(R.mipmap.upload_item_bg)
                }
            pageBinding.uploadTxt.visibility = View.GONE
        } else {
            updateUploadingNumber()
        }
    }

    override fun onDestroyView() {
        // The timer is disposed before the view goes away, so its callback cannot reach
        // pageBinding afterwards.
        uploadTimerDisposable?.dispose()
        uploadTimerDisposable = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Evidence is requested again each time the fragment becomes visible.
        if (isVisibleToUser) {
            presenter.reportLookEvidence()
        }
    }

    /**
     * Starts the intent through the launcher registered at construction.
     */
    fun launchIntent(intent: Intent) {
        uploadResultLauncher.launch(intent)
    }

    fun animateCurrentFiles() {
        // Animates the files currently held in FileSelectFragment's shared selectedFiles; the
        // presenter receives them when the animation ends.
        val selectedFiles = FileSelectFragment.selectedFiles
        startParabolaAnimation(selectedFiles)
    }

    /**
     * Returns null when HomeActivity has no upload fragment; otherwise it returns that fragment's
     * updateView result.
     */
    fun notifyHomeActivity() = (activity as HomeActivity).getUploadFragment()?.updateView()

    companion object {
        // Companion state is shared by all instances and survives recreation of the fragment.
        // pageIndex is reset by initPages and set by onPageSelected.
        var pageIndex: Int = 0
        // Holds the option chosen in the disprove dialog and starts as "2".
        var sourceType = "2"
        const val requestCode = 1002
        var selectedMaterial: Material? = null
        val disposables = mutableMapOf<String, Disposable>()
    }
}
