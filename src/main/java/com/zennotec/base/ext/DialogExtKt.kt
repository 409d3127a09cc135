/*
 * Shows and tracks the dialogs of the home and chat screens during a hearing session: notice
 * alerts, AI jury questions with a countdown, prompts for an additional statement, a material
 * target dialog, a chat person picker and a meeting password prompt. The file-level alertDialog
 * holds the current BaseBindingDialog, and the builders dismiss or replace it. Each dismiss
 * listener clears that global only while it still points at the dialog the listener belongs to, so
 * an older dialog that closes late cannot drop a newer one. Several confirm actions call
 * HomePresenter, and others send SocketModel JSON through SocketData with the reserve id, the
 * decrypted mark and the participant id. Question dialogs keep their inputs in alertDialog's
 * params, title and message, so reSetAiQuestionDialog can build them again after a rotation.
 */
package com.zennotec.base.ext

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.alibaba.fastjson.JSON
import app.conference.Nothing
import app.conference.VideoTools
import app.ui.binding.DialogBaseAlertBinding
import app.log.Logger2
import app.display.DisplayUtils
import app.display.ToastUtil
import app.chat.ChatInfo
import app.chat.ChatPresenter
import app.ui.binding2.DialogAiQuestionHpBinding
import app.ui.binding2.DialogAiQuestionSpBinding
import app.dialog.BaseBindingDialog
import app.dialog.PersonPickerDialog
import app.dialog.PlaceholderDialog
import com.app.widget.dialog.withCancelable
import com.app.widget.dialog.withDismissListener
import com.app.widget.dialog.withShowListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zennotec.HomeActivity
import com.zennotec.HomePresenter
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.net.SocketData
import com.zennotec.basiclibrary.ext.dismissAlert
import com.zennotec.basiclibrary.ext.showAlert
import com.zennotec.chat.ChatFragment
import com.zennotec.material.MaterialFragment
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.SocketModel
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The current BaseBindingDialog, shared by the alert, question and additional-statement builders
 * and read by reSetAiQuestionDialog. Builders compare it by identity with the dialog they created
 * before they set it back to null.
 */
var alertDialog: BaseBindingDialog<*>? = null
/**
 * The picker that showPersons reuses; its own dismiss listener or dismissPersonsDialog clears it.
 */
private var personsDialog: PersonPickerDialog? = null
private var pendingDialog: PlaceholderDialog? = null

// 对话框占位的dialog
fun HomeActivity.clearPendingDialog() {
    // Dismisses any placeholder dialog and drops the reference.
    pendingDialog?.dismiss()
    pendingDialog = null
}

fun HomeActivity.showAboutToStartAlert() {
    dismissAlert()
    alertDialog?.dismiss()
    alertDialog = null
    // alertDialog is cleared after the dismiss above, so a new dialog is always built.
    if (alertDialog == null) {
        // The dismiss listener captures this variable, and it is filled in after construction,
        // because the dialog instance does not exist yet while its listeners are being built.
        var shownDialog: BaseBindingDialog<*>? = null
        alertDialog = BaseBindingDialog(DialogBaseAlertBinding.inflate(this.layoutInflater), this).withCancelable(
            false
        ).withDismissListener {
            // Clears the global only when it still refers to this dialog; if another builder has
            // already replaced alertDialog, the newer dialog stays tracked.
            if (alertDialog === shownDialog) alertDialog = null
        }.withShowListener { binding, dialog ->
            binding.alertTitle.visibility = View.GONE
            binding.cancel.visibility = View.GONE
            binding.line.visibility = View.GONE
            binding.sure.text = "确认"
            binding.alertContent.text = VideoTools.textConfig.aboutToStart
            // Dismisses whatever alertDialog holds when the button is pressed; normally that is
            // this dialog, whose listener then sets the global to null.
            binding.sure.setOnClickListener {
                alertDialog?.dismiss()
            }
        }
        shownDialog = alertDialog
        // Fixes the width at 320 dp converted to pixels and lets the height wrap the content;
        // returns null rather than a screen size.
        alertDialog?.sizeProvider = { window ->
            val params = window!!.attributes
            window.decorView.setPadding(0, 0, 0, 0)
            val screenWidth = DisplayUtils.dpToPx(this, 320.0f)
            params.width = screenWidth
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            null
        }
        alertDialog?.show()
    }
}


fun HomeActivity.showWaitJuryJoinAlert() {
    dismissAlert()
    // Closes a tracked dialog without setting the reference to null here; the dismiss listener of
    // that dialog is what clears alertDialog.
    alertDialog?.dismiss()
    val msg = VideoTools.textConfig.waitJuryJoin
    showAlert(
        "",
        msg,
        "我知道了"
    )
}

fun HomeActivity.showReadyStartDialog() {
    dismissAlert()
    val msg = VideoTools.textConfig.readyStart
    val rightBtn = VideoTools.textConfig.beginCourt
    //是否确认开始开庭
    showAlert("提示", msg, rightBtn, { _ ->
        //是否可以开始开庭信号发送
        val message: SocketData = SocketData.instance
        // Built only when the user confirms. A null participant throws at the mark line, because
        // mark and id are read with !!.
        val json: String = JSON.toJSONString(
            SocketModel(
                HomeActivity.accountSet,
                ContentSocket().apply {
                    type = "ACK_IS_READY_START_MEETING"
                    data["reserveId"] = YhyApplication.participant?.reserveId
                    data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
                    data["participantId"] = YhyApplication.participant!!.id
                }
            )
        )
        message.sendMessage(json)
    }, "再等一会")
}

internal fun HomeActivity.showQuestion(
    dataMap: Map<String, Any>,
    question: String,
    questionId: String,
) {
    // Answer time in seconds, so 300 is five minutes. totalTime is the base that the ticks are
    // subtracted from, and downTime is the remaining time last shown.
    var totalTime = 300L
    var downTime = totalTime
    val screenSize = DisplayUtils.getScreenSize(this)
    // Stops any countdown still running from an earlier question before the show listener
    // subscribes a new one.
    getTimerDisposable()?.dispose()

    // Records the question id as current; the dismiss listener resets it to null.
    setPdfPatch(questionId)
    val contentBinding: ViewBinding
    // A screen wider than it is tall gets the landscape layout, and equal sides fall to the
    // portrait one. Both bindings expose the same views, so both branches fill them the same way.
    if (screenSize.x > screenSize.y) {
        //横屏
        val binding = DialogAiQuestionHpBinding.inflate(layoutInflater)
        binding.title2.setTextColor(resources.getColor(R.color.white, null))
        binding.delay.text = "延长阐述时间"
        binding.content.text = question
        Glide.with(this).load(R.drawable.ai_jury_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.aiLogo)
        contentBinding = binding

    } else {
        val binding = DialogAiQuestionSpBinding.inflate(layoutInflater)
        binding.title2.setTextColor(resources.getColor(R.color.white, null))
        binding.delay.text = "延长阐述时间"
        binding.content.text = question
        Glide.with(this).load(R.drawable.ai_jury_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.aiLogo)
        contentBinding = binding
    }

    var shownDialog: BaseBindingDialog<*>? = null
    var dialog = BaseBindingDialog(contentBinding, this).withCancelable(false).withShowListener { viewBinding, dialog ->
        if (viewBinding is DialogAiQuestionSpBinding) {
            viewBinding.delay.setOnClickListener {
                // Each press adds five minutes while totalTime is below 1200 s: from 300 it goes
                // to 600, 900 and 1200, and after that a press only shows the toast. downTime gets
                // the same 300 so the label changes at once.
                if (totalTime < 20 * 60) {
                    totalTime += 5 * 60
                    downTime += 5 * 60
                    viewBinding.title2.text = Tools.formatMinutesSeconds(downTime)
                } else {
                    ToastUtil.show(dialog.context, "最多只能延长20分钟")
                }
            }
            // Disposes the countdown first so it cannot also submit at zero, then sends the answer
            // and closes the current dialog.
            viewBinding.submit.setOnClickListener {
                getTimerDisposable()?.dispose()
                (presenter as HomePresenter).answerQuestion(dataMap, questionId)
                alertDialog?.dismiss()
            }
        } else if (viewBinding is DialogAiQuestionHpBinding) {
            viewBinding.delay.setOnClickListener {
                if (totalTime < 20 * 60) {
                    totalTime += 5 * 60
                    downTime += 5 * 60
                    viewBinding.title2.text = Tools.formatMinutesSeconds(downTime)
                } else {
                    ToastUtil.show(dialog.context, "最多只能延长20分钟")
                }
            }
            viewBinding.submit.setOnClickListener {
                getTimerDisposable()?.dispose()
                (presenter as HomePresenter).answerQuestion(dataMap, questionId)
                alertDialog?.dismiss()
            }
        }
        // 每秒倒计时，时间到自动提交回答
        Observable.interval(0, 1, TimeUnit.SECONDS).flatMap { t ->
            Observable.just(totalTime - t).subscribeOn(AndroidSchedulers.mainThread()).observeOn(
                AndroidSchedulers.mainThread()
            )
        }.doOnSubscribe {
            // Stores the subscription so the submit buttons, the dismiss listener and the next
            // showQuestion can dispose it, and shows the starting time.
            setTimerDisposable(it)
            if (viewBinding is DialogAiQuestionSpBinding) {
                viewBinding.title2.text = Tools.formatMinutesSeconds(totalTime)
            } else if (viewBinding is DialogAiQuestionHpBinding) {
                viewBinding.title2.text = Tools.formatMinutesSeconds(totalTime)
            }
        }.filter { t ->
            if (t <= 0) {
                // When the value reaches zero, the dialog is dismissed and the answer is submitted
                // automatically; the value is filtered out, so the label never shows it.
                alertDialog?.dismiss()
                (presenter as HomePresenter).answerQuestion(dataMap, questionId)
                return@filter false
            }
            return@filter true
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each tick t maps to totalTime - t, with totalTime read when the tick fires, so an
            // extension shifts every later value. For example, at t = 100 after one extension, 600
            // - 100 = 500 seconds remain.
            downTime = it
            if (viewBinding is DialogAiQuestionSpBinding) {
                viewBinding.title2.text = Tools.formatMinutesSeconds(it)
                // The time turns red in the last minute, from 59 seconds down.
                viewBinding.title2.setTextColor(
                    if (downTime <= 59) {
                        resources.getColor(R.color.darkRed, null)
                    } else {
                        resources.getColor(R.color.white, null)
                    }
                )
            } else if (viewBinding is DialogAiQuestionHpBinding) {
                viewBinding.title2.text = Tools.formatMinutesSeconds(it)
                viewBinding.title2.setTextColor(
                    if (downTime <= 59) {
                        resources.getColor(R.color.darkRed, null)
                    } else {
                        resources.getColor(R.color.white, null)
                    }
                )
            }
        }
    }.withDismissListener {
        //回答问题的dialog彻底消失
        Logger2.instance.writeLine("展示的问题消失：${getPdfPatch()}")
        // isCurrent is true while no other dialog has taken this dialog's place in alertDialog.
        // The timer and the question id are also cleared when the current global carries no
        // question id.
        val isCurrent = alertDialog === shownDialog
        if (isCurrent || alertDialog?.message == null) {
            setPdfPatch(null)
            getTimerDisposable()?.dispose()
            setTimerDisposable(null)
        }
        // Only the current dialog wipes the stored question inputs and the global, so after a
        // normal close reSetAiQuestionDialog finds nothing to build again.
        if (isCurrent) {
            alertDialog?.params = null
            alertDialog?.title = null
            alertDialog?.message = null
            alertDialog = null
        }
    }

    // Closes the previous dialog before the new one becomes the global. shownDialog is set
    // afterwards, so the new dialog's listener compares against itself.
    alertDialog?.dismiss()
    alertDialog = dialog
    shownDialog = dialog
    // These keep the arguments of this call so that reSetAiQuestionDialog can call showQuestion
    // again with them.
    alertDialog?.params = dataMap
    alertDialog?.title = question
    alertDialog?.message = questionId
    // Landscape takes 80% of each side, and portrait takes 90% of the width and 60% of the height.
    // On a 1920x1080 screen that gives 1536x864.
    alertDialog?.sizeProvider = { window ->
        val params = window!!.attributes
        window.decorView.setPadding(0, 0, 0, 0)

        if (screenSize.x > screenSize.y) {
            params.width = (screenSize.x * 0.8).toInt()
            params.height = (screenSize.y * 0.8).toInt()
        } else {
            params.width = (screenSize.x * 0.9).toInt()
            params.height = (screenSize.y * 0.6).toInt()
        }
        window.attributes = params
        screenSize
    }
    Logger2.instance.writeLine("开始展示问题：${getPdfPatch()}")
    alertDialog?.show()
}

fun HomeActivity.showApplyAiFailAlert(msg: String) {
    val btnTxt = VideoTools.textConfig.reApplyAiJury
    showAlert("提示", msg, btnTxt, { _ ->
        (presenter as HomePresenter).applyAiJury()
    }, "退出", { _ ->
        dismissConferenceDialogs()
        // Exit closes the conference dialogs before it shuts down the SDK.
        VideoTools.shutdownSdk()
    })
}

internal fun HomeActivity.reSetAiQuestionDialog() {
    // A rebuild needs the stored size and all three question inputs; if any of them is missing,
    // nothing is done.
    if (alertDialog?.size == null) return
    if (alertDialog?.params == null) return
    if (alertDialog?.title == null) return
    if (alertDialog?.message == null) return
    // 弹窗不存在时不重置
    alertDialog?.isShowing?.not() ?: return
    val point: Point = DisplayUtils.getScreenSize(this)
    // Rebuilds only when the orientation has flipped: the screen is now wider than tall but the
    // stored size is taller than wide, or the reverse. A square screen or a square stored size
    // never matches.
    if (point.x - point.y > 0 && alertDialog!!.size!!.x - alertDialog!!.size!!.y < 0
        || point.x - point.y < 0 && alertDialog!!.size!!.x - alertDialog!!.size!!.y > 0
    ) {
        // Copied before the dismiss, because the dismiss listener of the current dialog clears
        // these fields.
        val params = alertDialog?.params!!
        val title = alertDialog?.title!!
        val md5 = alertDialog?.message!!
        //开始进行重置
        Logger2.instance.writeLine("开始重置方向 ")
        // doOnSubscribe dismisses the old dialog at once. Then 700 ms later, doOnComplete builds
        // it again on the main thread for the new screen shape. The countdown starts over at 300
        // seconds, because showQuestion resets it.
        Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            //显示新问题
            Logger2.instance.writeLine("==--开始重置方向 --开始展示问题")
            showQuestion(params, title, md5)
        }.doOnSubscribe {
            //让之前问题消失
            Logger2.instance.writeLine("==--开始重置方向 --让之前问题消失")
            dismissAlertDialog()
        }.subscribe {

        }
    } else {
        Logger2.instance.writeLine("不重置方向")
    }
}

fun dismissAlertDialog() {
    alertDialog?.dismiss()
}

fun dismissPersonsDialog() {
    personsDialog?.dismiss()
    personsDialog = null
}

fun HomeActivity.showAdditionalQuestionAlert() {
    dismissAlert()

    // A caseFlag of 1000 selects the will-end variant of the prompt text; meetItem must be
    // non-null here.
    val msg = if (YhyApplication.meetItem!!.caseFlag == 1000) {
        VideoTools.textConfig.askAdditionalQuestionWillEnd
    } else {
        VideoTools.textConfig.askAdditionalQuestion
    }
    val rightBtn = VideoTools.textConfig.additionQuestionBtn
    val cancelerBtn = VideoTools.textConfig.noAdditionQuestionBtn
    showAlert("提示", msg, rightBtn, { _ ->
        //发送补充信息
        val message: SocketData = SocketData.instance
        val json: String = JSON.toJSONString(
            SocketModel(
                HomeActivity.accountSet,
                ContentSocket().apply {
                    type = "ANSWER_QUESTION_ADDITIONAL"
                    data["reserveId"] = YhyApplication.participant?.reserveId
                    data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
                    data["participantId"] = YhyApplication.participant!!.id
                }
            )
        )
        message.sendMessage(json)
        // After the server is told, the user gets the prompt to finish the statement.
        this.showAnsAdditionalQuestionAlert()
    }, cancelerBtn)
}

//补充阐述课题
fun HomeActivity.showAnsAdditionalQuestionAlert() {
    // Nothing is shown while another tracked dialog is open.
    if (alertDialog == null) {
        val alertBinding = DialogBaseAlertBinding.inflate(this.layoutInflater)
        alertBinding.alertTitle.visibility = View.GONE
        alertBinding.cancel.visibility = View.GONE
        alertBinding.line.visibility = View.GONE
        alertBinding.sure.text = VideoTools.textConfig.additionFinishBtn
        alertBinding.alertContent.text = "请补充陈述内容。补充结束后，请点击【补充完毕】按钮"
        var shownDialog: BaseBindingDialog<*>? = null
        alertDialog = BaseBindingDialog(alertBinding, this).withCancelable(false).withDismissListener {
            if (alertDialog === shownDialog) alertDialog = null
        }.withShowListener { binding, dialog ->
            binding.sure.setOnClickListener {
                // The dismiss listener clears alertDialog, so a later additional-statement prompt
                // can be built.
                dialog.dismiss()
                val message: SocketData = SocketData.instance
                val json: String = JSON.toJSONString(
                    SocketModel(
                        HomeActivity.accountSet,
                        ContentSocket().apply {
                            type = "ANSWER_QUESTION_ADDITIONAL_DONE"
                            data["reserveId"] = YhyApplication.participant?.reserveId
                            data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
                            data["participantId"] = YhyApplication.participant!!.id
                        }
                    )
                )
                message.sendMessage(json)
            }
        }
        shownDialog = alertDialog
        alertDialog?.show()
    }
}

//将回答发送出去，失败需要提示用户进行重新发送
fun HomeActivity.showAnswerError(
    dataMap: Map<String, Any>, questionId: String,
) {
    // Retry sends the same map and question id as the answer that failed.
    showAlert(
        "提示",
        "提交失败，请重新提交",
        "提交",
        { _ ->
            (presenter as HomePresenter).answerQuestion(dataMap, questionId)
        }
    )
}

fun HomeActivity.showTipAlert(content: String) {
    dismissAlert()
    alertDialog?.dismiss()
    showAlert(
        "",
        content,
        "确定"
    )
}

//对话框显示目标
fun MaterialFragment.showTargetDialog(material: Material) {
    val activity = this.activity
    if (activity != null) {
        val targetDialog = MaterialDialog(activity).apply {
            cancelable(true)
            cancelOnTouchOutside(false)
            // Ties the dialog to the fragment's lifecycle.
            lifecycleOwner(this@showTargetDialog)
            cornerRadius(8f)
            customView(
                R.layout.dialog_material_alert,
                scrollable = true,
                noVerticalPadding = true,
                dialogWrapContent = true
            )
        }

        val contentView = targetDialog.getCustomView()

        var tempName = material.name ?: ""
        var tempAim = material.target
        // Every & in the target is shown as a full-width semicolon, so a&b becomes a；b.
        tempAim = tempAim.replace("&", "；")
        // Blank values, including a missing name, are shown as 无.
        val name = if (tempName.isNullOrBlank()) {
            "无"
        } else tempName
        val aim = if (tempAim.isNullOrBlank()) {
            "无"
        } else tempAim
        //填充目标
        contentView.findViewById<TextView>(R.id.materialName).text = name
        contentView.findViewById<TextView>(R.id.materialAim).text = aim
        contentView.findViewById<RelativeLayout>(R.id.dismiss).setOnClickListener {
            targetDialog.dismiss()
        }
        contentView.findViewById<Button>(R.id.commit).setOnClickListener {
            // The dialog stays open when uploadMaterial returns false.
            when (uploadMaterial(material)) {
                true -> targetDialog.dismiss()
                false -> Nothing
            }
        }
        // The height is fixed at 420 dp converted to pixels, and the width wraps the content.
        targetDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(activity, 420.0f)
        )
        targetDialog.show()
    }
}

fun ChatFragment.showPersons(chatPersons: List<ChatInfo>) {
    // An existing picker is reused, so a new chatPersons list is ignored until the dismiss
    // listener clears the reference, or until the activity it was shown on is gone.
    if (personsDialog == null || personsDialog?.ownerActivity !== requireActivity()) {
        val pd = PersonPickerDialog(requireActivity(), chatPersons)
        pd.setPersonCallback { it ->
            if (chatPerson.group == it.group && chatPerson.receiverId == it.receiverId) {
                return@setPersonCallback
            }
            chatAdapter.setMessages(emptyList())
            pageBinding.chatTitle.text = it.des
            pageBinding.chatFlagImage.setImageResource(it.imgSrc)

            (presenter as ChatPresenter).loadChatHistory(it)
            chatPerson = it

        }
        // Clearing the reference lets the next showPersons build a picker with a fresh list.
        pd.setOnDismissListener {
            personsDialog = null
        }
        personsDialog = pd
    }
    personsDialog?.show()
}

fun HomeActivity.showMeetPwdDialog(sureBack: (String) -> Unit) {
    var meetPwdDialog = MaterialDialog(this).apply {
        cancelable(true)
        cancelOnTouchOutside(false)
        // Ties the dialog to the activity's lifecycle.
        lifecycleOwner(this@showMeetPwdDialog)
        cornerRadius(8f)
        customView(
            R.layout.dialog_meet_pwd,
            scrollable = false,
            noVerticalPadding = true,
            dialogWrapContent = true
        )
    }
    val contentView = meetPwdDialog.getCustomView()
    contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
        meetPwdDialog.dismiss()
    }
    contentView.findViewById<TextView>(R.id.sure).setOnClickListener {
        // The text is read before the dismiss and passed on as typed, possibly empty.
        val pwd = contentView.findViewById<EditText>(R.id.pwdContent).text.toString()
        meetPwdDialog.dismiss()
        sureBack(pwd)
    }
    meetPwdDialog.show()
}
