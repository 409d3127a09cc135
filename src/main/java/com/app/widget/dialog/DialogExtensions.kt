/*
 * Kotlin extension wrappers that forward each call to the static helpers of
 * app.dialog.DialogExtensionsKt, with the receiver as the first argument. They return the dialog
 * so that calls can be chained.
 */
package com.app.widget.dialog

import androidx.viewbinding.ViewBinding
import app.dialog.BaseBindingDialog
import app.dialog.DialogExtensionsKt

/** The dialog builders of app.dialog.DialogExtensionsKt in the extension form DialogExtKt calls. */
fun <T : ViewBinding> BaseBindingDialog<T>.withCancelable(cancelable: Boolean): BaseBindingDialog<T> =
    DialogExtensionsKt.withCancelable(this, cancelable)

fun <T : ViewBinding> BaseBindingDialog<T>.withDismissListener(dismiss: (BaseBindingDialog<T>) -> Unit): BaseBindingDialog<T> =
    DialogExtensionsKt.withDismissListener(this, dismiss)

/**
 * The listener receives both the dialog's binding and the dialog itself.
 */
fun <T : ViewBinding> BaseBindingDialog<T>.withShowListener(onShow: (T, BaseBindingDialog<T>) -> Unit): BaseBindingDialog<T> =
    DialogExtensionsKt.withShowListener(this, onShow)
