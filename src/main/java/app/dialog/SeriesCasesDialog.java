/*
 * A non-cancelable dialog that lists series cases, with one inflated row per case showing its
 * getAm and getAh values, plus a case count in the header. showSeries and showMessage switch
 * between the scroll list and a state panel. An empty list is routed to showMessage with a fixed
 * notice. Both methods write to the views only after onCreate has run; before that, showSeries
 * inflates rows and then drops them. show() sizes the window by comparing screen width with screen
 * height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zennotec.moudle.meet.SeriesCases;

import app.display.DisplayUtils;
import app.ui.binding2.DialogSeriesItemBinding;
import app.ui.binding2.SeriesDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SeriesCasesDialog extends Dialog {

    public  SeriesDialogBinding binding;


    public SeriesCasesDialog(Context context, int theme) {
        super(context, theme);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SeriesDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The back key and taps outside do not close the dialog; only the close button dismisses
        // it.
        setCancelable(false);
        binding.videoSeriesDel.setOnClickListener(v -> SeriesCasesDialog.onCloseClick(this, v));
    }

    public static final void onCloseClick(SeriesCasesDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    // The binding stays null until onCreate has run.
    public final void showSeries(List<? extends SeriesCases> list) {
        Intrinsics.checkNotNullParameter(list, "series");
        // An empty list shows the notice panel with a zero count instead of an empty scroll area.
        if (list.size() == 0) {
            showMessage("暂无数据");
            return;
        }
        if (this.binding != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The list is shown and the state panel is
            // hidden.
            this.binding.seriesScroll.setVisibility(0);
            this.binding.stateLay.setVisibility(8);
            this.binding.caseItemState.setText("");
             // Puts the count between full-width parentheses. Three cases give "（3件）".
             this.binding.ajNum.setText("（" + list.size() + "件）");
            // Clears old rows, so a repeated call replaces the list rather than appending to it.
            this.binding.seriesContent.removeAllViews();
        }
        for (SeriesCases seriesCases : list) {
            DialogSeriesItemBinding inflate = DialogSeriesItemBinding.inflate(getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
            inflate.nameText.setText(seriesCases.getAm());
            inflate.contentText.setText(seriesCases.getAh());
            if (this.binding != null) {
                this.binding.seriesContent.addView(inflate.getRoot());
            }
        }
    }

    public final void showMessage(String message) {
        if (this.binding != null) {
            this.binding.seriesScroll.setVisibility(8);
            this.binding.stateLay.setVisibility(0);
            this.binding.caseItemState.setText(message);
             // The count label is reset to zero while a message is shown.
             this.binding.ajNum.setText("（" + Integer.toString(0) + "件）");
        }
    }
    
    @Override
    public void show() {
        super.show();
        adjustWindowSize();
    }

    public final void adjustWindowSize() {
        int width = DisplayUtils.INSTANCE.getScreenSize(getContext()).x;
        int height = DisplayUtils.INSTANCE.getScreenSize(getContext()).y;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A landscape 2340x1080 screen gives 1638x864. A portrait 1080x2340 screen gives 972x1404.
        // A square screen takes the portrait branch.
        if (width > height) {
            double d = width;
            Double.isNaN(d);
            params.width = (int) (d * 0.7d);
            double d2 = height;
            Double.isNaN(d2);
            params.height = (int) (d2 * 0.8d);
        } else {
            double d3 = width;
            Double.isNaN(d3);
            params.width = (int) (d3 * 0.9d);
            double d4 = height;
            Double.isNaN(d4);
            params.height = (int) (d4 * 0.6d);
        }
        window.setAttributes(params);
    }

}
