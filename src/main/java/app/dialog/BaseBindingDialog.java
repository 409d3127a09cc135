/*
 * Wraps a ViewBinding in a Dialog themed with DialogTheme. The binding passed to the constructor
 * becomes the content view in onCreate. show() asks an optional size provider for a Point once the
 * window is shown, and stores the answer in size. Title, message and params are plain fields that
 * callers set and read; no method in this class reads them. size stays null until show() runs, and
 * it also stays null while no provider is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;

import com.zennotec.yhy.ys.R;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BaseBindingDialog<T extends ViewBinding> extends Dialog {

    public final T binding;
    public  String title;
    public  String message;
    public  Point size;
    public  Map<String, ? extends Object> params;

    /**
     * Receives the dialog's Window. The Point it returns is only recorded in size; nothing here
     * applies it to the window.
     */
    public Function1<? super Window, ? extends Point> sizeProvider;

    public BaseBindingDialog(T dialogBinding, Context context) {
        super(context, R.style.DialogTheme);
        Intrinsics.checkNotNullParameter(dialogBinding, "dialogBinding");
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = dialogBinding;
    }


    public final T getBinding() {
        return this.binding;
    }

    public final String getTitleText() {
        return this.title;
    }

    public final void setTitleText(String str) {
        this.title = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final Point getSize() {
        return this.size;
    }

    public final Map<String, Object> getParams() {
        return (Map<String, Object>) this.params;
    }

    public final void setParams(Map<String, ? extends Object> params) {
        this.params = params;
    }

    public final void setSizeProvider(Function1<? super Window, ? extends Point> function1) {
        this.sizeProvider = function1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.binding.getRoot());
    }

    @Override
    public void show() {
        Point point;
        // super.show() runs first. On the first call it triggers onCreate, so the provider sees a
        // window that already holds the binding's root view.
        super.show();
        Function1<? super Window, ? extends Point> function1 = this.sizeProvider;
        if (function1 == null) {
            point = null;
        } else {
            point = (Point) function1.invoke(getWindow());
        }
        // Each show overwrites the previous size. If the provider has been cleared, the new value
        // is null.
        this.size = point;
    }
}
