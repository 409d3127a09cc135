/*
 * Drives a face-photo verification screen. initCertify either sends the user to the ID-card entry
 * screen when the decrypted ID number is empty, or starts the front-camera preview, wires the
 * start button to startCountdown and arms a 17-second timer that calls
 * presenter.joinValvirexConference. Starting the countdown cancels that timer. When the countdown
 * reaches zero, takePhoto saves a JPEG and PhotoSaveCallback passes it to presenter.beginCertify.
 * The shared isCounting flag blocks a second countdown and is cleared when capture cannot start or
 * fails. The remaining public methods forward calls to HomeActivity.
 */
package app.caltatia

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageCaptureException
import app.conference.CallManager
import app.display.ToastUtil
import app.file.FileHelper
import app.ui.binding2.FragmentCaltaTiaBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.certify.IdcardWriteFragment
import com.zennotec.certify.face.CaltaTiaPresenter
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import f.i.y0.callcontrol.CallStateListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CaltaTiaFragment : BaseMvpFragment<CaltaTiaPresenter>() {
    private var binding: FragmentCaltaTiaBinding? = null
    /**
     * Stays null until the camera-provider listener runs; takePhoto treats null as "camera not
     * ready".
     */
    private var imageCapture: ImageCapture? = null
    private var cameraExecutor: ExecutorService? = null
    /**
     * Set by startCountdown and by the fallback timer firing; while true, the start button does
     * nothing.
     */
    private var isCounting = false
    /**
     * Handle of the 17-second fallback timer, so startCountdown and onDestroyView can cancel it.
     */
    private var timerDisposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending timer so joinValvirexConference is not called after the view is
        // gone.
        timerDisposable?.dispose()
        cameraExecutor?.shutdown() // 停止相机执行器
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentCaltaTiaBinding.inflate(inflater, container, false)
        binding.title.text = CallManager.textConfig.identityVerifyTitle
        binding.txtScript.text = CallManager.textConfig.keepFaceWithinArea
        binding.beginCertify.text = CallManager.textConfig.beginCertifyBtn
        // The field must be set before initCertify, whose click listener and camera listener read
        // it.
        this.binding = binding
        initCertify()
        return this.binding?.root
    }

    override fun createPresenter(): CaltaTiaPresenter {
        return CaltaTiaPresenter()
    }

    fun getBinding(): FragmentCaltaTiaBinding? {
        return binding
    }

    companion object {
        /**
         * Copied into HomeActivity.countdown on each initCertify; startCountdown uses its own
         * local 3 instead.
         */
        var countdownSeconds = 4
        /** pageState before the face check opened (HomePresenter sets it); 7 = temp close. */
        var lastPageState = 0
    }

    /**
     * 初始化认证
     */
    fun initCertify() {
        // The !! throws if no participant is set.
        val idCard = Tools.decrypt2(YhyApplication.participant!!.idNumber);
        HomeActivity.countdown = countdownSeconds
        // No ID number: certifyMode 8 and hand-off to ID-card entry, returning before the camera,
        // button or timer are set up.
        if (idCard.isNullOrEmpty()) {
            //无证件认证
            IdcardWriteFragment.certifyMode = 8
            (activity as HomeActivity).faceToIdCardWrite(
                YhyApplication.meetItem!!.getReserveId(),
                false
            )
            return
        }

        // The camera binds asynchronously, so the button can be pressed before imageCapture
        // exists; takePhoto handles that case.
        initCameraProvider()
        binding?.beginCertify?.setOnClickListener {
            startCountdown()
        }

        //其他方式加入会议
        cameraExecutor = Executors.newSingleThreadExecutor()
        // If the countdown has not started within 17 s, this sets isCounting so the button is
        // ignored, then joins the conference.
        Observable.timer(17000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable ->
                timerDisposable = disposable
                // Runs synchronously on subscribe, so the handle is stored before the timer can
                // fire.
                isCounting = false
            }
            .subscribe {
                isCounting = true
                presenter.joinValvirexConference()
            }

    }

    /**
     * 拍照并上传
     */
    public fun takePhoto() {
        if (this.imageCapture == null) {
            // Reset so that a later button press can start a new countdown.
            isCounting = false
            return
        }
        val imageCapture = imageCapture!!
        // Timestamped name under the cache "face/" folder, so each capture gets its own file.
        val file = FileHelper.instance.getCacheFile("face/", System.currentTimeMillis().toString() + ".jpeg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        // The main executor makes the callback run on the UI thread, where it touches views.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireActivity()),
            PhotoSaveCallback(file,this)
        )
    }

    /**
     * 拍照回调
     */
    class PhotoSaveCallback(val file: File, val fragment: CaltaTiaFragment) :
        ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // Compress first, then upload and show the same file in the images view.
            Tools.compressImage(file)
            fragment.presenter.beginCertify(file)
            fragment.getBinding()?.images?.let {
                it.visibility = View.VISIBLE
                Glide.with(fragment).load(file).into(it)
            }
        }

        override fun onError(exception: ImageCaptureException) {
            // Clears the flag so the user can retry with the button.
            fragment.isCounting = false
            fragment.showToast("认证失败")
        }
    }

    /**
     * Returns null when HomeActivity has no ConferenceFragment, otherwise the result of
     * joinByNumber; the cast throws if the host is another activity.
     */
    public fun startConference(
        number: String,
        pwd: String,
        callBack: CallStateListener
    ): Unit? {
        val fragment: ConferenceFragment? =
            (activity as HomeActivity).getConferenceFragment()

        return fragment?.joinByNumber(number, pwd, callBack)
    }
    public fun finishMeeting(): Unit? {
        // Returns null when the fragment is detached.
        return activity?.let {
            (activity as HomeActivity).endConference()
        }
    }

    //回到首页
    fun backToHome() {
        (activity as HomeActivity).showTempClose()
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }


    fun initCameraProvider() {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(requireActivity())
        // Runs on the main executor once the provider is ready: a preview goes to viewFinder and
        // an ImageCapture targets 1080x1920 on the front camera.
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(getBinding()?.viewFinder?.getSurfaceProvider())

            // 设置图片捕捉的分辨率
            imageCapture = ImageCapture.Builder().setTargetResolution(Size(1080, 1920))
                .build()

            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            try {
                // Unbinding first lets repeated calls rebind without the earlier use cases still
                // attached.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            } catch (e: Exception) {
                // A binding failure is only reported by toast.
                showToast("预览失败")
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * 开启倒计时
     */
    fun startCountdown() {
        // A countdown is already running, or the fallback timer has fired.
        if (isCounting) {
            return
        }
        isCounting = true
        // 倒计时秒数
        val countdownSeconds = 3
        // interval emits 0,1,2,3… starting at once and then every second; flatMap maps tick n to
        // 3−n, giving 3, 2, 1, 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .flatMap { aLong: Long? ->
                Observable.just(countdownSeconds - aLong!!)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .doOnSubscribe { disposable: Disposable? ->
                // 当订阅开始时取消计时器
                if (timerDisposable != null) {
                    // Stops the fallback timer so the join cannot fire during the photo step.
                    timerDisposable!!.dispose()
                }
                binding?.caltaTia?.startScan()
                // Shows "…3s" immediately, before the first tick arrives.
                binding?.txtScript?.text = CallManager.textConfig
                    .keepFaceWithinArea + " " + countdownSeconds + "s"
            }
            .takeWhile { remainingSeconds -> // 剩余秒数小于或等于 0 时结束倒计时并拍照
                if (remainingSeconds <= 0) {
                    binding?.caltaTia?.endScan()
                    takePhoto()
                    binding?.txtScript?.text = CallManager.textConfig.keepFaceWithinArea + " 0s"
                    return@takeWhile false
                } else {
                    return@takeWhile true
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { remainingSeconds -> binding?.txtScript?.text = CallManager.textConfig.keepFaceWithinArea + " " + remainingSeconds + "s" }
    }

}
