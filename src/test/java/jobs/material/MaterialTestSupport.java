package jobs.material;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.AppHarness;
import com.zennotec.material.MaterialFragment;
import com.zennotec.yhy.ys.R;

import org.robolectric.shadows.ShadowToast;

/** Reaching the materials screen and tapping what it shows. */
final class MaterialTestSupport {
    private MaterialTestSupport() {
    }

    /** Logs in with the trial number and taps the conference toolbar's materials button. */
    static Activity openMaterials(String trialNumber) throws Exception {
        return openMaterials(trialNumber, null);
    }

    /** The same for a hearing with a meeting password, typed into the dialog the login asks it in. */
    static Activity openMaterials(String trialNumber, String meetingPassword) throws Exception {
        Activity activity = AppHarness.launch();
        last = activity;
        settle("the login screen", () -> AppHarness.shown(activity, com.zennotec.login.LoginFragment.class) != null);
        ((android.widget.EditText) activity.findViewById(R.id.numberAccount)).setText(trialNumber);
        settle("the login button", () -> activity.findViewById(R.id.submitLogin).isEnabled());
        activity.findViewById(R.id.submitLogin).performClick();
        if (meetingPassword != null) {
            settle("the meeting password dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pwdContent) != null);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.pwdContent)).setText(meetingPassword);
            dialog.findViewById(R.id.sure).performClick();
        }
        settle("the conference screen", () -> AppHarness.shown(activity, com.zennotec.videolibrary.fragment.conference.ConferenceFragment.class) != null);
        settle("the socket", () -> AppHarness.SERVER.connections(com.zennotec.application.YhyApplication.participant.getReserveId(),
                com.zennotec.base.Tools.INSTANCE.decrypt2(com.zennotec.application.YhyApplication.participant.getMark())) > 0);
        activity.findViewById(R.id.materialUpload).performClick();
        AppHarness.waitUntil("the materials screen", () -> AppHarness.shown(activity, MaterialFragment.class) != null);
        return activity;
    }


    /** Runs the main looper with its clock moving on (animations, timers). */
    static void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Types into the template picker's free-text field (or picks the first template) and confirms. */
    static void enterTemplate(Activity activity, String text) throws InterruptedException {
        AppHarness.waitUntil("the template picker", () -> AppHarness.shown(activity, app.material.input.MaterialInputFragment.class) != null);
        View page = AppHarness.shown(activity, app.material.input.MaterialInputFragment.class).getView();
        android.widget.EditText edit = page.findViewById(R.id.templateEdit);
        if (edit.getVisibility() == View.VISIBLE) {
            edit.setText(text);
        } else {
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.templateAdapter);
            list.getChildAt(0).performClick();
        }
        page.findViewById(R.id.templateSure).performClick();
        AppHarness.waitUntil("the proof dialog again", () -> AppHarness.shown(activity, MaterialFragment.class) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.MaterialProofDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * From the materials screen: upload button, "evidence" type, name and proof through the
     * template picker, confirm; ends on the file picker.
     */
    static void toFilePicker(Activity activity, String name, String proof) throws InterruptedException {
        activity.findViewById(R.id.selectMaterialUpload).performClick();
        AppHarness.waitUntil("the type dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.MaterialUploadDialog);
        clickUp(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.materialLay));
        AppHarness.waitUntil("the proof dialog or the picker", () -> AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class) != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.MaterialProofDialog);
        if (AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class) != null) {
            return; // the court's catalog setting "1" skips name and proof
        }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cataNameLay).performClick();
        enterTemplate(activity, name);
        android.app.Dialog proofDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (findText(proofDialog.getWindow().getDecorView(), proof) == null) {
            proofDialog.findViewById(R.id.cataTargetLay).performClick();
            enterTemplate(activity, proof);
        }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cataLogSure).performClick();
        AppHarness.waitUntil("the file picker", () -> AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class) != null);
    }

    /** Clicks the view or its nearest ancestor that has a click listener. */
    static void clickUp(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Puts files of the given sizes into the device's storage root. */
    static void placeFiles(Object... namesAndSizes) throws java.io.IOException {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        for (int i = 0; i < namesAndSizes.length; i += 2) {
            try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(new java.io.File(root, (String) namesAndSizes[i]), "rw")) {
                f.write("%PDF-1.4 test".getBytes());
                f.setLength(((Number) namesAndSizes[i + 1]).longValue());
            }
        }
    }

    /** In the file picker: the source list, then "phone storage". */
    static void browseStorage(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.fileDirLay).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.floderLay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** In the file picker: finds the file by its name (the list shows a screenful) and ticks its row. */
    static void tick(Activity activity, String fileName) throws InterruptedException {
        if (activity.findViewById(R.id.toSearchLay).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.toSearchLay).performClick();
        }
        ((TextView) activity.findViewById(R.id.fileSearchLay).findViewById(R.id.searchEdit)).setText(fileName);
        View list = activity.findViewById(R.id.fileRecyclerView);
        AppHarness.waitUntil(fileName + " listed", () -> findText(list, fileName) != null);
        View row = findText(list, fileName);
        while (row.findViewById(R.id.checkboxLay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkboxLay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * AppHarness.waitUntil, except that an earlier test's activity, whose screens may still be
     * torn down from the shared main looper, is let fail on its own (Robolectric has already
     * dropped the receivers it registered).
     */
    static void settle(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(android.os.Looper.getMainLooper()).idle();
            } catch (IllegalArgumentException stale) {
                if (!String.valueOf(stale.getMessage()).startsWith("Receiver not registered")) {
                    throw stale;
                }
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** After a test: its loading dialog goes, so the next test's activity does not meet it. */
    static void leave() {
        try {
            com.zennotec.basiclibrary.ext.BaseDialogExtKt.dismissBaseLoading();
        } catch (RuntimeException ignored) {
            // a dialog of an activity already gone
        }
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setLoadingDialog(null);
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setAlertDialog(null);
        com.zennotec.base.ext.DialogExtKtKt.setAlertDialog(null);
        // Its screens stop following the app-wide events, as they would once the activity is gone.
        if (last != null) {
            stopFollowing(((androidx.fragment.app.FragmentActivity) last).getSupportFragmentManager());
            last = null;
        }
    }

    private static Activity last;

    private static void stopFollowing(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(f)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(f);
            }
            if (f instanceof com.zennotec.videolibrary.fragment.conference.ConferenceFragment) {
                // The headset receiver goes now, while it is registered; a later test's video
                // events still tear this screen down, and its onDestroy then has nothing to drop.
                try {
                    java.lang.reflect.Field field = f.getClass().getDeclaredField("headsetReceiver");
                    field.setAccessible(true);
                    android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) field.get(f);
                    if (receiver != null) {
                        f.requireActivity().unregisterReceiver(receiver);
                        field.set(f, null);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // nothing registered
                }
            }
            stopFollowing(f.getChildFragmentManager());
        }
    }

    /** The fragment of the given type among the materials screen's pages, or null. */
    static <T extends androidx.fragment.app.Fragment> T page(Activity activity, Class<T> type) {
        MaterialFragment materials = AppHarness.shown(activity, MaterialFragment.class);
        for (androidx.fragment.app.Fragment f : materials.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The first visible text view whose text contains the given text, or null. */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    static void waitFor(Activity activity, String text) throws InterruptedException {
        AppHarness.waitUntil("'" + text + "' on screen", () -> shows(activity, text));
    }

    /** Taps the row (the nearest ancestor with a click listener) that shows the text. */
    static void tapText(Activity activity, String text) throws InterruptedException {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row inside the given view that shows the text. */
    static void tapText(View root, String text) throws InterruptedException {
        AppHarness.waitUntil("'" + text + "' shown", () -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void waitForToast(String text) throws InterruptedException {
        AppHarness.waitUntil("toast '" + text + "'", () -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.contains(text);
        });
    }
}
