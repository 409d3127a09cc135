/*
 * Runs two upload scenarios from the materials screen: naming a material by picking a proof
 * template, and an upload that fails, offers a retry and is deleted from the upload list. Each
 * test logs in through MaterialTestSupport.openMaterials, grants storage access, places a file in
 * external storage, then drives the dialogs and the file picker. It polls with the main looper
 * clock advancing until the background upload shows its result. leave() after each test clears the
 * shared dialogs and event subscriptions.
 */
package jobs.material;

import static jobs.material.MaterialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.conference.VideoTools;
import app.dialog.MaterialProofDialog;
import app.fileselect.page.FileSelectFragment;
import app.material.input.MaterialInputFragment;
import app.material.picker.UploadFragment;
import app.support.AppHarness;
import com.zennotec.material.MaterialFragment;
import com.zennotec.material.left.single.MaterialSingleLeft;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Naming a material from the proof templates, and the upload list. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTemplateUploadTest {

    @After
    public void leave() {
        MaterialTestSupport.leave();
    }

    /**
     * Permissions are granted on the application's shadow so that the file picker can read the
     * files placeFiles puts in external storage.
     */
    private static void grantStorage(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedTemplateNamesTheUploadedMaterial() throws Exception {
        // R1010's court does not skip name and proof (its catalog setting "2" brings the proof templates).
        Activity activity = openMaterials("80100101");
        grantStorage(activity);
        placeFiles("货款回单.pdf", 1024);
        activity.findViewById(R.id.selectMaterialUpload).performClick();
        AppHarness.waitUntil("the type dialog", () -> ShadowDialog.getLatestDialog() instanceof app.dialog.MaterialUploadDialog);
        // clickUp climbs to the nearest ancestor with a click listener, since the type row's
        // listener may sit above materialLay.
        clickUp(ShadowDialog.getLatestDialog().findViewById(R.id.materialLay));
        AppHarness.waitUntil("the proof dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialProofDialog);
        // cataNameLay opens the template picker for the material's name.
        ShadowDialog.getLatestDialog().findViewById(R.id.cataNameLay).performClick();
        AppHarness.waitUntil("the template picker", () -> AppHarness.shown(activity, MaterialInputFragment.class) != null);
        View picker = AppHarness.shown(activity, MaterialInputFragment.class).getView();
        tapText(picker, "货款收据");
        picker.findViewById(R.id.templateSure).performClick();
        // The proof dialog comes back once the template picker closes; both conditions must hold,
        // since the materials fragment alone would pass before the dialog shows.
        AppHarness.waitUntil("the proof dialog again", () -> AppHarness.shown(activity, MaterialFragment.class) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog proof = ShadowDialog.getLatestDialog();
        assertNotNull(findText(proof.getWindow().getDecorView(), "货款收据"));
        // Picking the template filled in the proof as well as the name.
        assertNotNull(findText(proof.getWindow().getDecorView(), "证明已收到货款"));
        proof.findViewById(R.id.cataLogSure).performClick();
        AppHarness.waitUntil("the file picker", () -> AppHarness.shown(activity, FileSelectFragment.class) != null);
        browseStorage(activity);
        tick(activity, "货款回单.pdf");
        activity.findViewById(R.id.finish).performClick();
        AppHarness.waitUntil("the materials screen", () -> AppHarness.shown(activity, MaterialFragment.class) != null);
        View left = page(activity, MaterialSingleLeft.class).getView();
        // Each round advances the clock by 500 ms and taps refresh until the upload's folder
        // appears.
        AppHarness.waitUntil("the uploaded material's folder", () -> {
            pass(500);
            activity.findViewById(R.id.refresh).performClick();
            return findText(left, "举证材料") != null;
        });
        tapText(left, "举证材料");
        // The material is named by the template, not by the file name "货款回单".
        AppHarness.waitUntil("the material named by the template", () -> findText(left, "货款收据") != null);
    }

    @Test
    public void failedUploadOffersRetryAndIsDeletedFromTheList() throws Exception {
        Activity activity = openMaterials("80140143");
        grantStorage(activity);
        placeFiles("拒收.pdf", 1024); // the stand-in refuses to store this file
        toFilePicker(activity, "拒收", "证明拒收");
        browseStorage(activity);
        tick(activity, "拒收.pdf");
        activity.findViewById(R.id.finish).performClick();
        AppHarness.waitUntil("the materials screen", () -> AppHarness.shown(activity, MaterialFragment.class) != null);
        activity.findViewById(R.id.toMaterialUpload).performClick();
        AppHarness.waitUntil("the upload list", () -> AppHarness.shown(activity, UploadFragment.class) != null);
        View list = activity.findViewById(R.id.uploadLay);
        // The retry label is read from the text config, so the wait does not depend on its
        // wording.
        String retry = VideoTools.INSTANCE.getTextConfig().getReUploadBtn();
        // The failure shows up only after the background upload runs, so each round advances the
        // clock by 500 ms before looking for the retry label.
        AppHarness.waitUntil("the failed upload offering retry", () -> {
            pass(500);
            return findText(list, retry) != null;
        });
        // The swipe reveals the delete button; the row goes and the list is empty.
        findText(list, VideoTools.INSTANCE.getTextConfig().getFileDelBtn()).performClick();
        // Idling the main looper runs the removal the click posted, so the checks below see the
        // list without the row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(findText(list, retry));
        // noneData becomes visible once the upload list has no rows left.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noneData).getVisibility());
    }
}
