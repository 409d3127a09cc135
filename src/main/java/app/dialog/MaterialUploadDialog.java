/*
 * Shows a choice with three actions: close, a disprove option and an upload option. The three
 * labels come from CallManager's text config. The binding is inflated in onCreate, so getBinding
 * throws if it is called before the dialog has been created. The two options are reported through
 * MaterialUploadListener with option code "1" or "2". The listener decides what happens next,
 * including whether to dismiss. show() resizes the window to 90% of the screen width and 50% of
 * its height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.conference.CallManager;
import app.display.DisplayUtils;
import app.ui.binding2.MaterialTypeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialUploadDialog extends Dialog {

    /**
     * Gets the dialog and its context so the handler can dismiss it or start follow-up UI. option
     * is "1" for the disprove layout and "2" for the upload layout.
     */
    public static interface MaterialUploadListener {
        void onOptionSelected(Dialog dialog, Context context, String option);
    }

    public  MaterialTypeBinding binding;

    public MaterialUploadListener listener;

    public MaterialUploadDialog(Context context, int theme) {
        super(context, theme);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Throws an uninitialized-property exception while binding is null, which is the case until
     * onCreate has run.
     */
    public final MaterialTypeBinding getBinding() {
        MaterialTypeBinding materialTypeBinding = this.binding;
        if (materialTypeBinding != null) {
            return materialTypeBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            throw null;
        }
    }

    public final void setBinding(MaterialTypeBinding materialTypeBinding) {
        Intrinsics.checkNotNullParameter(materialTypeBinding, "<set-?>");
        this.binding = materialTypeBinding;
    }

    public final void setListener(MaterialUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialTypeBinding inflate = MaterialTypeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        getBinding().disproveMaterialUploadBtn.setText(CallManager.instance.getTextConfig().getDisproveMaterialUploadBtn());
        getBinding().materialUploadBtn.setText(CallManager.instance.getTextConfig().getMaterialUploadBtn());
        getBinding().materialMessageTitle.setText(CallManager.instance.getTextConfig().getMaterialMessageTitle());
        // Wires the three clickable layouts. Only the close layout dismisses on its own; the other
        // two only notify the listener.
        getBinding().materialTypeDelLayout.setOnClickListener(v -> MaterialUploadDialog.onCloseClick(this, v));
        getBinding().counterevidenceLayout.setOnClickListener(v -> MaterialUploadDialog.onDisproveClick(this, v));
        getBinding().materialLayout.setOnClickListener(v -> MaterialUploadDialog.onUploadClick(this, v));
    }

    public static final void onCloseClick(MaterialUploadDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public static final void onDisproveClick(MaterialUploadDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MaterialUploadListener materialUploadListener = this$0.listener;
        // A disprove tap does nothing when no listener is set.
        if (materialUploadListener != null) {
            Context context = this$0.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            materialUploadListener.onOptionSelected(this$0, context, "1");
        }
    }

    public static final void onUploadClick(MaterialUploadDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MaterialUploadListener listener = this$0.listener;
        // An upload tap throws when no listener is set; the disprove tap just does nothing in that
        // case.
        Intrinsics.checkNotNull(listener);
        Context context = this$0.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        listener.onOptionSelected(this$0, context, "2");
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so onCreate has already run on the first show. The size is
        // reapplied on every show.
        adjustWindowSize();
    }

    public final void adjustWindowSize() {
        int width = DisplayUtils.INSTANCE.getScreenSize(getContext()).x;
        int height = DisplayUtils.INSTANCE.getScreenSize(getContext()).y;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Window window = getWindow();
        // Clears the decor view's padding so the theme's window background does not shrink the
        // computed width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        double d = width;
        Double.isNaN(d);
        // The cast truncates. For a 1080x2340 screen, width becomes 972 and height becomes 1170.
        params.width = (int) (d * 0.9d);
        double d2 = height;
        Double.isNaN(d2);
        params.height = (int) (d2 * 0.5d);
        window.setAttributes(params);
    }
}
