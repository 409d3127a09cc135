/*
 * Fluent helpers that configure a BaseBindingDialog and return the same instance, so calls chain,
 * for example withCancelable(withShowListener(d, f), false). Dismiss and show events are passed to
 * Kotlin function objects through invokeDismissListener and invokeShowListener. Dialog keeps a
 * single dismiss listener and a single show listener, so a later withX call of the same kind
 * replaces the earlier one.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogExtensionsKt {


    public static final <T extends ViewBinding> BaseBindingDialog<T> withCancelable(BaseBindingDialog<T> dialog, boolean cancelable) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        dialog.setCancelable(cancelable);
        return dialog;
    }


    public static final <T extends ViewBinding> BaseBindingDialog<T> withDismissListener (
            BaseBindingDialog<T> dialog,
           Function1<? super BaseBindingDialog<T>, Unit> dismiss
    ) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(dismiss, "dismiss") ;

        // The DialogInterface from the event is ignored. The callback gets the typed dialog
        // captured here instead, so callers can reach its binding and fields without casting.
        dialog.setOnDismissListener(di ->  DialogExtensionsKt.invokeDismissListener(dismiss, dialog, di));
        return dialog;
    }

    public static final void invokeDismissListener(Function1 dismiss, BaseBindingDialog $this_onDismiss, DialogInterface it) {
        Intrinsics.checkNotNullParameter(dismiss, "$dismiss");
        Intrinsics.checkNotNullParameter($this_onDismiss, "$this_onDismiss");

        dismiss.invoke($this_onDismiss);
    }


    public static final <T extends ViewBinding> BaseBindingDialog<T> withShowListener(BaseBindingDialog<T> dialog, Function2<? super T, ? super BaseBindingDialog<T>, Unit> onShow) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(onShow, "onShow");
        dialog.setOnShowListener(di -> DialogExtensionsKt.invokeShowListener(onShow, dialog, di));
        return dialog;
    }

    public static final void invokeShowListener(Function2 onShow, BaseBindingDialog $this_onShow, DialogInterface it) {
        Intrinsics.checkNotNullParameter(onShow, "$onShow");
        Intrinsics.checkNotNullParameter($this_onShow, "$this_onShow");
        // The binding is passed first and the dialog second, so the callback can fill the views at
        // the moment the dialog appears.
        onShow.invoke($this_onShow.getBinding(), $this_onShow);
    }
}
