/*
 * Shows the material upload queue as rows built from a shared companion list of UploadProcess
 * tasks, and redraws every row each time updateView runs. Row clicks cancel, re-queue or remove a
 * task, and each change asks the host activity's material fragment to resetUploads. Each
 * UploadProcess holds its request params, a numeric status (1 uploading, 2 waiting, 3 done, 4
 * failed, 5 cancelled, 6 placeholder), its status text, its current row binding and its network
 * Disposable. Its progress callbacks update that row on the main thread.
 */
package app.material.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.yhy.ys.R
import app.conference.VideoTools
import app.display.ToastUtil
import app.file.model.FileModel
import app.net.ProgressListener
import app.ui.binding2.MaterialUploadBinding
import app.ui.binding2.MaterialUploadItemBinding
import app.ui.mvp.fragment.BaseMvpFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

//材料上传列表页面
class UploadFragment : BaseMvpFragment<ListPickerAdapter>() {

    /**
     * The list lives in the companion, so it outlives any one fragment instance or view. It is the
     * single source that updateView rebuilds the rows from.
     */
    companion object {
        //        上传进度列表
        val uploadProcessList = ArrayList<UploadProcess>()
    }

    private var binding: MaterialUploadBinding? = null

    //    释放资源
    override fun onDestroyView() {
        super.onDestroyView()
        // Row bindings belong to the view being destroyed. Nulling them means later onProgress
        // calls from tasks still running change nothing, and the static list stops holding the old
        // views.
        for (process in uploadProcessList) {
            process.itemBinding = null
        }
        binding = null
    }

    /**
     * Back navigation returns to the material page through the host activity, which must be a
     * HomeActivity for this cast.
     */
    override fun onBackEvent() {
        super.onBackEvent()
        (activity as HomeActivity).showMaterial()
    }

    override fun createPresenter(): ListPickerAdapter {
        return ListPickerAdapter()
    }

    /**
     * Only stops each task's request. Status values, texts and list contents stay as they were,
     * and the rows are not redrawn.
     */
    fun cancelAllRequests() {
        for (item in uploadProcessList) {
            if (item.disposable != null) {
                if (!item.disposable!!.isDisposed) {
                    item.disposable!!.dispose()
                }
            }
        }
    }

    /* 执行上传、取消上传 */
    fun handleUploadAction(uploadProcess: UploadProcess) {
        // A click on a waiting or uploading task cancels it. For example, a task at status 1
        // becomes status 5 with the canceled text, and the redraw gives it a re-upload button.
        if (uploadProcess.status == 2 || uploadProcess.status == 1) {
            uploadProcess.status = 5//取消上传状态
            uploadProcess.dispose()
            uploadProcess.reasonTxtDes =
                VideoTools.textConfig.uploadingCanceled
            updateView()
        } else if (uploadProcess.status == 4 || uploadProcess.status == 5) {
            // Failed or cancelled tasks go back to waiting (2) unless the meeting status is 3. In
            // that case a toast is shown and the method returns before any state changes. meetItem
            // must be non-null here.
            if (YhyApplication.meetItem!!.status == 3) {//判断庭审是否结束
                showToast(VideoTools.textConfig.courtClosedNoOperateRemind)
                return
            } else
                uploadProcess.status = 2//等待状态
            uploadProcess.reasonTxtDes = VideoTools.textConfig.waitForUpload//"等待上传"
            val materialFragment =
                (activity as HomeActivity).getMaterialFragment()
            materialFragment?.resetUploads()
            updateView()
        }
        // This runs after either branch, so the re-queue path calls resetUploads twice. For status
        // 3 or 6, neither branch runs and only this call happens.
        val materialFragment =
            (activity as HomeActivity).getMaterialFragment()
        materialFragment?.resetUploads()
    }

    //    从列表中删除材料上传项
    fun removeUpload(uploadProcess: UploadProcess) {
        // Rows that are uploading or finished ignore delete, so an active or completed upload
        // cannot leave the list here.
        if (uploadProcess.status == 1 || uploadProcess.status == 3)
            return
        if (uploadProcessList.contains(uploadProcess))
            uploadProcessList.remove(uploadProcess)
        val materialFragment =
            (activity as HomeActivity).getMaterialFragment()
        materialFragment?.resetUploads()
        updateView()
    }

    //    (对上传等信息)更新界面展示
    fun updateView() {
        // Returns early while the fragment is detached, because building rows uses the fragment's
        // layoutInflater.
        if (!isAdded) {
            return
        }
        if (uploadProcessList.size == 0) {
            binding?.noneData?.rootLayout?.visibility = View.VISIBLE
            binding?.uploadScrollLay?.visibility = View.GONE
        } else {
            binding?.noneData?.rootLayout?.visibility = View.GONE
            binding?.uploadScrollLay?.visibility = View.VISIBLE
        }
        // Every call throws away all rows and inflates new ones, replacing each task's
        // itemBinding. Later progress updates therefore reach the newest row.
        binding?.uploadLay?.removeAllViews()
        for (uploadHttp in uploadProcessList) {
            val itemBinding = MaterialUploadItemBinding.inflate(layoutInflater)
            itemBinding.stateView.text = VideoTools.textConfig.cancelUploadBtn
            itemBinding.uploadDel.text = VideoTools.textConfig.fileDelBtn
            uploadHttp.itemBinding = itemBinding

//    以下，为每一条数据源添加点击事件：点击item的相应位置
            uploadHttp.itemBinding?.itemInterConference?.setOnClickListener {
                handleUploadAction(uploadHttp)
            }

            uploadHttp.itemBinding?.uploadDel?.setOnClickListener {
                removeUpload(uploadHttp)
            }
//    以上，为每一条数据源添加点击事件：点击item的相应位置

//            设置UI相应的内容：界面上展示的内容(各字段有对应意义)
            uploadHttp.itemBinding?.uploadId?.setText(uploadHttp.requestParams.getString("uploadFileId"))
            uploadHttp.itemBinding?.uploadSize?.setText(uploadHttp.reasonTxtDes)

            uploadHttp.itemBinding?.firstName?.setText(uploadHttp.requestParams.getString("name"))
            //语言为"1"或预约模式为3时，原名不显示
            if (YhyApplication.instance.getLanguage() != "1" && YhyApplication.meetItem!!.reservePattern != 3) {
                uploadHttp.itemBinding?.secondName?.setText(uploadHttp.requestParams.getString("originalName"))//源文件名称
                uploadHttp.itemBinding?.secondName?.visibility = View.VISIBLE
            } else {
                uploadHttp.itemBinding?.secondName?.visibility = View.GONE
            }

            //设置UI显示状态：界面展示位置的显隐
            val itemB = uploadHttp.itemBinding
            // Status picks the delete background, the text colour and which of stateLay or
            // stateLayNone is visible. Status 3 hides both, and 6 shows only the placeholder
            // layout. Any other value keeps the inflated defaults.
            when (uploadHttp.status) {
                //上传中
                1 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.material_upload_del_cancel)
                        stateView.text = VideoTools.textConfig.cancelUploadBtn
                        stateLay.visibility = View.VISIBLE
                        stateLayNone.visibility = View.GONE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.green))
                    }
                }
                //等待上传
                2 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.materil_upload_del)
                        stateView.text = VideoTools.textConfig.cancelUploadBtn
                        stateLay.visibility = View.VISIBLE
                        stateLayNone.visibility = View.GONE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.item_out_time_gray))
                    }
                }
                //上传完成
                3 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.material_upload_del_cancel)
                        stateLay.visibility = View.GONE
                        stateLayNone.visibility = View.GONE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.green))
                    }
                }
                //上传失败
                4 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.materil_upload_del)
                        stateView.text = VideoTools.textConfig.reUploadBtn
                        stateLay.visibility = View.VISIBLE
                        stateLayNone.visibility = View.GONE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.darkRed))
                    }
                }
                //用户取消上传
                5 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.materil_upload_del)
                        stateView.text = VideoTools.textConfig.reUploadBtn
                        stateLay.visibility = View.VISIBLE
                        stateLayNone.visibility = View.GONE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.darkRed))
                    }
                }
                //空白占位item
                6 -> {
                    itemB?.run {
                        uploadDel.setBackgroundResource(R.color.materil_upload_del)
                        stateLay.visibility = View.GONE
                        stateLayNone.visibility = View.VISIBLE
                        uploadSize.setTextColor(YhyApplication.instance.resources.getColor(R.color.darkRed))
                    }
                }
            }
            // Rows are appended in list order, so the on-screen order matches uploadProcessList.
            binding?.uploadLay?.addView(itemB?.root)
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MaterialUploadBinding.inflate(inflater, container, false)
        // The first draw is delayed by 700 ms while the loading indicator is shown. The timer
        // emits once on the main thread, where updateView runs, and then completes, which
        // dismisses the indicator.
        Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dismissBaseLoading() }
            .doOnSubscribe { showBaseLoading() }
            .subscribe { updateView() }

        binding?.uploadBack?.setOnClickListener { onBackEvent() }
        return binding?.root
    }

    /**
     * 实例化上传列表实体类
     * @property requestParams JSONObject，请求参数数据
     * @property status Int，任务请求状态
     * @property reasonTxtDes String，任务请求状态描述文字
     */
    class UploadProcess @JvmOverloads constructor(
        val fileModel: FileModel, val requestParams: JSONObject,
        var status: Int, var reasonTxtDes: String = VideoTools.textConfig.waitForUpload/*"等待上传"*/
    ) : ProgressListener {
        //上传ViewBinding
        var itemBinding: MaterialUploadItemBinding? = null
        /**
         * The running upload subscription is held here so that dispose() and cancelAllRequests can
         * stop it.
         */
        var disposable: Disposable? = null

        //实现ProgressListener的方法
        override fun onProgress(listenCurrentTime: Long, listenTotalTime: Long) {
            //用户取消上传
            if (status == 5) return
            // Float division of the byte counts. For example, 512 of 2048 gives 0.25, stored as
            // "25.0%" because the value is truncated to Int and then printed as a Float. A zero
            // total gives NaN or Infinity; neither passes the < 1.0 check, so the text is left
            // unchanged.
            val progress = (listenCurrentTime * 1.0f / listenTotalTime)
            if (progress < 1.0f) {
                reasonTxtDes = "${(progress * 100).toInt().toFloat()}%"
            }
            // Row views are changed only after this hop to the main thread. At exactly 1.0 the
            // progress area is hidden, while the text keeps its last percentage.
            Observable.just(progress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it < 1.0f) {
                        itemBinding?.stateLay?.visibility = View.VISIBLE
                        itemBinding?.uploadSize?.text = reasonTxtDes
                    } else {
                        if (it == 1.0f) {
                            itemBinding?.stateLay?.visibility = View.GONE
                        }
                    }
                }
        }

        //取消网络请求
        fun dispose() {
            // Does nothing when no request is held or it is already disposed. This lets cancel
            // clicks and cancelAllRequests both call it on the same task.
            if (disposable != null) {
                if (!disposable!!.isDisposed) {
                    disposable!!.dispose()
                }
            }
        }
    }
}
