/*
 * A non-cancelable dialog shows and collects an evidence name and a proof purpose, and reports
 * each tap to one Listener. onCreate inflates the binding, sets the labels from CallManager's text
 * configuration and wires four click targets to the static handlers, and show() then sizes the
 * window. fillFields writes into the binding, so it has no effect until onCreate has run, which
 * Dialog does on the first show(). Submit, verify and lookup never dismiss the dialog; only the
 * close control does.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zennotec.application.YhyApplication;
import com.zennotec.moudle.material.MaterialTemplate;

import app.conference.CallManager;
import app.display.DisplayUtils;
import app.ui.binding2.CataLogDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MaterialProofDialog extends Dialog {
  public CataLogDialogBinding binding;

  public Listener listener;

  public MaterialProofDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * Sizes the window to 90% of the screen width and 50% of its height, truncated toward zero, so a
   * 1080x1920 screen gives 972x960; clearing the decor padding first lets the content fill that
   * whole area.
   */
  public final void updateWindowSize(){
    Point screenSize = DisplayUtils.INSTANCE.getScreenSize(getContext());
    int screenWidth = screenSize.x;
    int screenHeight = screenSize.y;
    WindowManager.LayoutParams params = getWindow().getAttributes();
    getWindow().getDecorView().setPadding(0,0,0,0);//设置边距
    params.width = (int)(screenWidth * 0.9);
    params.height = (int)(screenHeight * 0.5);
    getWindow().setAttributes(params);
  }

  /**
   * Keeps the application-wide templates whose cause code equals as and whose jflx code equals
   * jflxCode, compared with null-safe equality; any match switches the prompt from the input
   * prompt to the select prompt unless questionDesc is "无". For example, one match with name and
   * questionDesc both empty puts the select prompt as the hint of both fields. name and
   * questionDesc must not be null, because isEmpty is called on them.
   */
  public final void fillFields(String as, String jflxCode, String name, String questionDesc) {
    String promptText = "请输入";//输入框内默认提示词
    List<MaterialTemplate> matchingTemplates = new ArrayList<>();
    for (MaterialTemplate template : YhyApplication.Companion.getMaterialTemplates()) {
      if (Intrinsics.areEqual(template.getCauseCode(), as) && Intrinsics.areEqual(template.getJflxCode(), jflxCode)) {
        matchingTemplates.add(template);
      }
    }

    if (matchingTemplates.size() != 0 && !Intrinsics.areEqual(questionDesc, "无")) {
      promptText = "请选择";
    }

    if (this.binding != null) {
      if(name.isEmpty()){//证据名称为空时显示提示词，否则直接填入
        binding.nameContent.setHint(promptText);
      }else {
        binding.nameContent.setText(name);
      }
      //证明目的为空或为“无”时显示提示词，否则直接填入
      if (questionDesc.isEmpty() || Intrinsics.areEqual(questionDesc, "无")) {
        binding.targetContent.setHint(promptText);
      }else{
        binding.targetContent.setText(questionDesc);
      }
    }
  }

  public final void setListener(Listener listener2) {
    listener = listener2;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = CataLogDialogBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNull(binding);
    setContentView(binding.getRoot());
    // Back presses and outside touches do not close the dialog, so within this class only the
    // close control, which also notifies the listener, dismisses it.
    setCancelable(false);
    CataLogDialogBinding $this$run = binding;
    if ($this$run != null) {
      $this$run.title.setText(CallManager.instance.getTextConfig().getMaterialMessageTitle());
      $this$run.cataName.setText(CallManager.instance.getTextConfig().getMaterialName());
      $this$run.cataTarget.setText(CallManager.instance.getTextConfig().getProofQuestion());
      $this$run.materialTypeDel.setOnClickListener((v) -> {
        onCancelClick(this, v);
      });
      $this$run.cataNameLay.setOnClickListener((v) -> {
        onVerifyClick(MaterialProofDialog.this, v);
      });
      $this$run.cataTargetLay.setOnClickListener((v) -> {
        onLookupClick(MaterialProofDialog.this, v);
      });
      $this$run.cataLogSure.setOnClickListener((v) -> {
        onSubmitClick(this, $this$run, v);
      });
    }
  }

  @Override
  public void show() {
    super.show();
    // Runs after super.show() so that the first show has already created the dialog and set its
    // content before the size is applied.
    updateWindowSize();
  }

  /**
   * Dismisses before notifying, so the listener sees the dialog already closed; with no listener
   * set the dialog still closes.
   */
  public static final void onCancelClick(MaterialProofDialog this$0, View it) {
    this$0.dismiss();
    Listener listener = this$0.listener;
    if (listener != null) {
      listener.dismiss();
    }

  }

  public static final void onVerifyClick(MaterialProofDialog this$0, View it) {
    Listener listener = this$0.listener;
    if (listener != null) {
      Context context = this$0.getContext();
      listener.onVerify((Dialog)this$0, context);
    }

  }

  public static final void onLookupClick(MaterialProofDialog this$0, View it) {
    Listener listener = this$0.listener;
    if (listener != null) {
      Context context = this$0.getContext();
      listener.onLookup((Dialog)this$0, context);
    }

  }

  /**
   * Reads the text the fields hold at tap time; a field that shows only a hint yields an empty
   * string.
   */
  public static final void onSubmitClick(MaterialProofDialog this$0, CataLogDialogBinding $this_apply, View it) {
    Listener listener = this$0.listener;
    if (listener != null) {
      Context context = this$0.getContext();
      String name = $this_apply.nameContent.getText().toString();
      String target = $this_apply.targetContent.getText().toString();
      listener.onSubmit((Dialog)this$0, context, name, target);
    }

  }

  public interface Listener {
    void dismiss();

    void onLookup(Dialog dialog, Context context);

    void onSubmit(Dialog dialog, Context context, String name, String target);

    void onVerify(Dialog dialog, Context context);
  }
}
