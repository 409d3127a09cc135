package app.dialog;

import android.content.DialogInterface;

import e.u.a;

import i.Unit;
import i.m.b.Function1;
import i.m.b.Function2;
import i.m.c.Intrinsics;

public final class DialogExtensionsKt {


    public static final <T extends a> BaseBindingDialog<T> withCancelable(BaseBindingDialog<T> dialog, boolean cancelable) {
        Intrinsics.f(dialog, "<this>");
        dialog.setCancelable(cancelable);
        return dialog;
    }


    public static final <T extends a> BaseBindingDialog<T> withDismissListener (
            BaseBindingDialog<T> dialog,
           Function1<? super BaseBindingDialog<T>, Unit> dismiss
    ) {
        Intrinsics.f(dialog, "<this>");
        Intrinsics.f(dismiss, "dismiss") ;

        dialog.setOnDismissListener(di ->  DialogExtensionsKt.invokeDismissListener(dismiss, dialog, di));
        return dialog;
    }

    public static final void invokeDismissListener(Function1 dismiss, BaseBindingDialog $this_onDismiss, DialogInterface it) {
        Intrinsics.f(dismiss, "$dismiss");
        Intrinsics.f($this_onDismiss, "$this_onDismiss");

        dismiss.d($this_onDismiss);
    }


    public static final <T extends a> BaseBindingDialog<T> withShowListener(BaseBindingDialog<T> dialog, Function2<? super T, ? super BaseBindingDialog<T>, Unit> onShow) {
        Intrinsics.f(dialog, "<this>");
        Intrinsics.f(onShow, "onShow");
        dialog.setOnShowListener(di -> DialogExtensionsKt.invokeShowListener(onShow, dialog, di));
        return dialog;
    }

    public static final void invokeShowListener(Function2 onShow, BaseBindingDialog $this_onShow, DialogInterface it) {
        Intrinsics.f(onShow, "$onShow");
        Intrinsics.f($this_onShow, "$this_onShow");
        onShow.b($this_onShow.getBinding(), $this_onShow);
    }
}
