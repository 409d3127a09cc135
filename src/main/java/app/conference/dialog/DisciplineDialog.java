/*
 * Shows a non-cancellable dialog listing rule texts fetched from DisciplineRepository for
 * CallManager's access code and business type. It then holds the close button locked through a
 * five-second countdown. The first show() triggers loadData. responseCallback fills the content
 * container on a 200 response or swaps in the error view otherwise, and its onFinish starts the
 * countdown. At zero the countdown re-enables the button with the plain label and the read
 * background, and confirming sets finished, runs onDismissCallback and dismisses.
 */
package app.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.conference.CallManager;
import app.display.DisplayUtils;
import app.net.DownloadObserver;
import app.conference.video.DisciplineDrawables;
import f.i.y0.discipline.DisciplineRepository;
import app.conference.binding.DialogDisciplineBinding;
import app.conference.binding.DialogDisciplineItemBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class DisciplineDialog extends Dialog {
    public DialogDisciplineBinding dialogBinding;
    /**
     * Becomes true only in confirm; isFinished exposes it.
     */
    public boolean finished;
    /**
     * Single observer reused by loadData. onStart locks the close button and shows progress,
     * onSuccess fills rows or shows the error view, and onFailure shows the error view. onFinish
     * hides progress and starts the countdown that later unlocks the button.
     */
    public final DownloadObserver<JSONObject> responseCallback = new DownloadObserver<JSONObject>() {
        @Override
        public void onSuccess(JSONObject responseJson) {
            Intrinsics.checkNotNullParameter(responseJson, "responseJson");
            super.onSuccess(responseJson);
            // Rows are rebuilt only when code is present and equals 200. The container is cleared
            // first so a repeated load does not append duplicates, and each array entry's text
            // field becomes one row.
            if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                JSONArray items = responseJson.getJSONArray("data");
                DialogDisciplineBinding binding = getDialogBinding();
                if (binding != null && binding.content != null) {
                    binding.content.removeAllViews();
                }
                int length = items.size();
                for (int i = 0; i < length; i++) {
                    String item = items.getJSONObject(i).getString("text");
                    DialogDisciplineBinding binding1 = getDialogBinding();
                    if (binding1 != null && binding1.content != null) {
                        DialogDisciplineBinding binding2 = getDialogBinding();
                        if (binding2 != null && binding2.content != null) {
                            LinearLayout linearLayout = binding2.content;
                            Intrinsics.checkNotNullExpressionValue(item, "content");
                            linearLayout.addView(createItemView(item));
                        }
                    }
                }
                // Set here after the rows are added and cleared again when the countdown reaches
                // zero.
                dataLoaded = true;
            } else {
                showErrorView();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            showErrorView();
        }

        @Override
        public void onStart(Disposable d) {
            super.onStart(d);
            DialogDisciplineBinding binding = getDialogBinding();
            // The button stays unclickable from request start until the countdown ends, so confirm
            // cannot run while the list is loading.
            if (binding != null && binding.closeButton != null) {
                binding.closeButton.setClickable(false);
            }
            DialogDisciplineBinding binding1 = getDialogBinding();
            if (binding1 != null && binding1.progress != null) {
                ProgressBar progressBar = binding1.progress;
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            ProgressBar progressBar;
            super.onFinish();
            DialogDisciplineBinding binding = getDialogBinding();
            if (!(binding == null || binding.progress == null || (progressBar = binding.progress) == null)) {
                progressBar.setVisibility(View.GONE);
            }
            startCountdown();
        }
    };
    /**
     * Invoked by confirm just before dismiss; while null, confirm only dismisses.
     */
    public Function0<Unit> onDismissCallback;
    /**
     * Set by loadData, so show() fetches the list once however often the dialog is shown again.
     */
    public boolean dataRequested;
    public boolean dataLoaded;

    public DisciplineDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        this.dataRequested = true;
        DisciplineRepository.instance.getDiscipline(CallManager.INSTANCE.getAccessCode(), CallManager.INSTANCE.getBusinessType()).subscribe(this.responseCallback);
    }

    /**
     * Title and button text come from CallManager's text config. With setCancelable(false), the
     * close button through confirm is the user's way to close the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogDisciplineBinding binding = DialogDisciplineBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        binding.title.setText(CallManager.INSTANCE.getTextConfig().getDisciplineTitle());
        binding.closeButton.setText(CallManager.INSTANCE.getTextConfig().getDisciplineBtn());
        setDialogBinding(binding);
        getDialogBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DisciplineDialog.onConfirmClick(DisciplineDialog.this, view);
            }
        });
        setContentView(getDialogBinding().getRoot());
        setCancelable(false);
    }

    public static final void onConfirmClick(DisciplineDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.confirm();
    }

    /**
     * finished is set before the callback runs, so the callback already sees isFinished as true.
     */
    public final void confirm() {
        this.finished = true;
        Function0<Unit> function0 = this.onDismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
        dismiss();
    }

    public final void setOnDismissCallback(Function0<Unit> function0) {
        this.onDismissCallback = function0;
    }

    /**
     * Window size is applied after super.show(), once onCreate has set the content.
     */
    @Override
    public void show() {
        super.show();
        adjustWindowSize();
        if (!this.dataRequested) {
            loadData();
        }
    }

    /**
     * interval emits 0, 1, 2 and so on each second, starting at once; each tick maps to 5 minus
     * the tick, giving 5, 4, 3, 2, 1, 0. doOnSubscribe shows （5） before the first tick, and
     * takeWhile passes values above zero to onCountdownTick. At 0, checkCountdown unlocks the
     * button and the stream ends about five seconds after start.
     */
    public final void startCountdown() {
        final int countdown = 5;
        Observable.interval(0L, 1L, TimeUnit.SECONDS).flatMap(it -> countdownValue(countdown, (Long) it))
                .doOnSubscribe(disposable -> onCountdownStart(this, countdown, (Disposable) disposable))
                .takeWhile(it -> checkCountdown(this, (Long) it)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onCountdownTick(this, (Long) it));
    }

    /**
     * Wraps one remaining-seconds value as a one-item observable for flatMap; tick 2 gives 3.
     */
    public static final ObservableSource countdownValue(int countdown, Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Observable.just(countdown - it).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on subscription before any tick: locks the button, sets the unread background and shows
     * the full count.
     */
    public static final void onCountdownStart(DisciplineDialog this$0, int countdown, Disposable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogDisciplineBinding binding = this$0.getDialogBinding();
        if (binding != null && binding.closeButton != null) {
            binding.closeButton.setClickable(false);
        }
        DialogDisciplineBinding binding1 = this$0.getDialogBinding();
        if (binding1 != null && binding1.closeButton != null) {
            binding1.closeButton.setBackgroundResource(DisciplineDrawables.discipline_unread);
        }
        DialogDisciplineBinding binding2 = this$0.getDialogBinding();
        if (binding2 != null && binding2.closeButton != null) {
            binding2.closeButton.setText(CallManager.INSTANCE.getTextConfig().getDisciplineBtn() + "（" + countdown + "）");
        }
    }

    /**
     * Serves as takeWhile's predicate with a side effect. At zero or below it restores the button
     * (clickable, plain label, read background) and returns false, which completes the countdown;
     * any positive value returns true.
     */
    public static final boolean checkCountdown(DisciplineDialog this$0, Long it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.longValue() <= 0) {
            this$0.dataLoaded = false;
            DialogDisciplineBinding binding = this$0.getDialogBinding();
            if (binding != null && binding.closeButton != null) {
                binding.closeButton.setClickable(true);
            }
            DialogDisciplineBinding binding1 = this$0.getDialogBinding();
            if (binding1 != null && binding1.closeButton != null) {
                binding1.closeButton.setText(CallManager.INSTANCE.getTextConfig().getDisciplineBtn());
            }
            DialogDisciplineBinding binding2 = this$0.getDialogBinding();
            if (binding2 != null && binding2.closeButton != null) {
                binding2.closeButton.setBackgroundResource(DisciplineDrawables.discipline_read);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the remaining seconds, e.g. 3 gives the configured label followed by （3）.
     */
    public static final void onCountdownTick(DisciplineDialog this$0, Long it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogDisciplineBinding binding = this$0.getDialogBinding();
        if (binding != null && binding.closeButton != null) {
            binding.closeButton.setText(CallManager.INSTANCE.getTextConfig().getDisciplineBtn() + "（" + it + "）");
        }
    }

    /**
     * 显示失败view
     */
    public final void showErrorView() {
        RelativeLayout relativeLayout;
        ScrollView scrollView;
        // 失败界面
        DialogDisciplineBinding binding = getDialogBinding();
        if (!(binding == null || binding.errorLayout == null || (relativeLayout = binding.errorLayout) == null)) {
            relativeLayout.setVisibility(View.VISIBLE);
        }

        // 内容界面
        DialogDisciplineBinding binding1 = getDialogBinding();
        if (!(binding1 == null || binding1.scrollView == null || (scrollView = binding1.scrollView) == null)) {
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the window to 80% of screen width and height, truncated, so a 1920x1080 screen gives
     * 1536 by 864.
     */
    public final void adjustWindowSize() {
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int screenWidth = displayUtils.getScreenSize(context).x;
        DisplayUtils displayUtils2 = DisplayUtils.INSTANCE;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        int screenHeight = displayUtils2.getScreenSize(context2).y;
        Intrinsics.checkNotNull(getWindow());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Intrinsics.checkNotNullExpressionValue(params, "window!!.attributes");
        Intrinsics.checkNotNull(getWindow());
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.width = (int) (((double) screenWidth) * 0.8d);
        params.height = (int) (((double) screenHeight) * 0.8d);
        getWindow().setAttributes(params);
    }

    /**
     * Inflates one row per text; the caller appends the returned root to the content container.
     */
    public final View createItemView(String string) {
        Intrinsics.checkNotNullParameter(string, "text");
        DialogDisciplineItemBinding item = DialogDisciplineItemBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(item, "inflate(layoutInflater)");
        item.disciplineItem.setText(string);
        LinearLayout root = item.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "item.root");
        return root;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has stored the
     * binding, so it never returns null.
     */
    public final DialogDisciplineBinding getDialogBinding() {
        DialogDisciplineBinding dialogDisciplineBinding = this.dialogBinding;
        if (dialogDisciplineBinding != null) {
            return dialogDisciplineBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
        throw null;

    }

    /**
     * checkNotNullParameter rejects a null binding.
     */
    public final void setDialogBinding(DialogDisciplineBinding dialogDisciplineBinding) {
        Intrinsics.checkNotNullParameter(dialogDisciplineBinding, "<set-?>");
        this.dialogBinding = dialogDisciplineBinding;
    }
}
