/*
 * Keeps one shared alert dialog and one shared loading dialog in top-level variables, using
 * MaterialDialog. The show functions reuse the cached dialog unless it is null or its window's
 * activity is finishing or destroyed, and build a new one otherwise. The Fragment overloads return
 * when there is no live activity and delegate to the FragmentActivity versions. These functions
 * touch views, so they belong on the main thread.
 */
@file:JvmName("BaseDialogExtKt")

package com.zennotec.basiclibrary.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.conference.basic.R
import app.display.DisplayUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * This is one shared slot for all activities; it is reset to null by a button press or by
 * dismissAlert.
 */
var alertDialog: MaterialDialog? = null

/**
 * No shown code sets this back to null, so the loading dialog is reused until its activity dies.
 */
var loadingDialog: MaterialDialog? = null

/**
 * The cache is cleared only if the dialog is showing; a cached dialog that is not showing stays in
 * the slot.
 */
fun dismissAlert() {
    alertDialog?.apply {
        if (isShowing) {
            dismiss()
            alertDialog = null
        }
    }
}

fun dismissBaseLoading() {
    loadingDialog?.apply {
        if (isShowing) {
            dismiss()
        }
    }
}

fun Fragment.showAlert(title: String = "", content: String,
                       sure: String = "", onSure: ((MaterialDialog?) -> Unit)? = null,
                       cancel: String = "", onCancel: ((MaterialDialog?) -> Unit)? = null, bindLife: Boolean = true) {
    // The Fragment overload returns silently when the fragment is detached or its activity is
    // finishing.
    if (null == activity || activity?.isFinishing == true) {
        return
    }
    requireActivity().showAlert(title, content, sure, onSure, cancel, onCancel, bindLife)
}

/**
 * 通用alert
 */
fun FragmentActivity.showAlert(title: String = "", content: String,
                               sure: String = "", onSure: ((MaterialDialog?) -> Unit)? = null,
                               cancel: String = "", onCancel: ((MaterialDialog?) -> Unit)? = null, bindLife: Boolean = true) {
    // A reused dialog keeps the text and callbacks from the call that built it. For example,
    // calling with content "B" while "A" is still showing shows "A" again.
    if (null == alertDialog || (alertDialog?.windowContext as? Activity)?.let { it.isFinishing || it.isDestroyed } == true) {
        MaterialDialog(this).apply {
            cancelable(false)
            cancelOnTouchOutside(false)
            cornerRadius(8f)
            // The layout must contain the views alertTitle, alertContent, cancel, line and sure.
            customView(R.layout.dialog_base_alert, scrollable = false, noVerticalPadding = true, dialogWrapContent = true)
            onPreShow {
            }
            alertDialog = this
            if (bindLife) {
                // Binding to the activity's lifecycle lets MaterialDialog dismiss the dialog when
                // the activity is destroyed.
                this.lifecycleOwner(this@showAlert)
            }
            alertDialog?.getCustomView()?.apply {
                findViewById<TextView>(R.id.alertTitle).apply {
                    text = title //标题
                    // An empty string hides its view, and the divider line shows only when both
                    // buttons have text.
                    visibility = if (title.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                findViewById<TextView>(R.id.alertContent).text = content //内容
                findViewById<TextView>(R.id.cancel).apply {
                    text = cancel
                    visibility = if (cancel.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    setOnClickListener {
                        // The callback receives the dialog before it is dismissed and the cache is
                        // cleared.
                        onCancel?.invoke(alertDialog)
                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                }
                findViewById<View>(R.id.line).visibility = if (cancel.isNotEmpty() && sure.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<TextView>(R.id.sure).apply {
                    text = sure
                    visibility = if (sure.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    setOnClickListener {
                        onSure?.invoke(alertDialog)
                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                }
            }
        }
    }
    // The width comes from DisplayUtils.dpToPx(this, 320f) and is applied before every show.
    alertDialog?.window?.setLayout(DisplayUtils.dpToPx(this, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
    alertDialog?.show()
}

fun Fragment.showBaseLoading(cancelable: Boolean = true, color: Int = R.color.black) {
    if (null == activity || activity?.isFinishing == true) {
        return
    }
    requireActivity().showBaseLoading(cancelable, color)
}

fun FragmentActivity.showBaseLoading(cancelable: Boolean = true, color: Int = R.color.black) {
    if (null == loadingDialog || (loadingDialog?.windowContext as? Activity)?.let { it.isFinishing || it.isDestroyed } == true) {
        loadingDialog = MaterialDialog(this).apply {
            customView(R.layout.dialog_loading, scrollable = true, noVerticalPadding = true, dialogWrapContent = true)
            cornerRadius(8f)
            // onShow runs on every show, so the rotation restarts each time the dialog appears.
            onShow {
                loadingDialog?.getCustomView()?.apply {
                    //旋转动画
                    val rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.circle_rotate) //加载动画资源文件
                    rotateAnimation.interpolator = LinearInterpolator() //匀速
                    findViewById<ImageView>(R.id.loadingPg).startAnimation(rotateAnimation)
                }
            }
        }
    }
    // This runs on every call, so the text color and cancelability update even when the dialog is
    // reused. color is a resource id.
    loadingDialog?.getCustomView()?.apply {
        findViewById<TextView>(R.id.loadingTxt)?.apply {
            setTextColor(this@showBaseLoading.resources.getColor(color, null))
        }
    }
    loadingDialog?.cancelable(cancelable)
    // A single flag controls both back-press cancel and cancel on touching outside.
    loadingDialog?.cancelOnTouchOutside(cancelable)
    loadingDialog?.show()
}
