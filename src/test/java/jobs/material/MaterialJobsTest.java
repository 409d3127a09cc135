/*
 * Drives the materials screen end to end under Robolectric. Each test logs in through
 * MaterialTestSupport.openMaterials and works on one page of the materials fragment, tapping,
 * typing and pushing socket messages through AppHarness.SERVER. After each step it polls with
 * AppHarness.waitUntil until the views show the result. The tests cover single-case and series
 * hearings, opening a PDF and a picture, the certify list, upload through the type dialog, proof
 * and picker, previewing a PDF in the picker, and what the picker refuses. After each test,
 * leave() clears the shared loading and alert dialogs and the event subscriptions, so the next
 * test's activity starts without them.
 */
package jobs.material;

import static jobs.material.MaterialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.conference.CallManager;
import app.support.AppHarness;
import app.pdf.PdfFragment;
import com.github.barteksc.pdfviewer.PDFView;
import app.certify.ui.CertifyListFragment;
import com.zennotec.material.left.series.MaterialSeriesLeft;
import com.zennotec.material.left.single.MaterialSingleLeft;
import com.zennotec.material.right.series.MaterialSeriesRight;
import com.zennotec.material.right.single.MaterialSingleRight;
import com.zennotec.yhy.ys.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The materials jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {

    /**
     * Builds a map from alternating key/value arguments; for example data("a", 1, "b", 2) gives
     * {a=1, b=2}. A key that appears twice keeps its last value. An odd count throws on pairs[i +
     * 1], and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> data(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * JUnit runs this after every test, including one that failed, so a broken test cannot leave
     * its dialogs or subscribers behind for the next one.
     */
    @After
    public void leave() {
        MaterialTestSupport.leave();
    }

    @Test
    public void singleCaseMaterialsShowBothSidesAndFollowSocketMessages() throws Exception {
        Activity activity = openMaterials("80010013");
        // Own side: the catalog folder opens on a tap; search narrows by name or uploader.
        View left = page(activity, MaterialSingleLeft.class).getView();
        // The folder's content appears asynchronously, so the next line polls instead of asserting
        // right after the tap.
        tapText(left, "原告证据");
        AppHarness.waitUntil("the folder open", () -> findText(left, "买卖合同") != null);
        TextView search = left.findViewById(R.id.searchEdit);
        search.setText("收货");
        // A query that matches neither the material's name nor its uploader makes the list show
        // the configured empty-list text, which waitFor looks for anywhere in the window.
        waitFor(activity, CallManager.INSTANCE.getTextConfig().getMaterialSearchListEmpty());
        assertNull(findText(left, "买卖合同"));
        // This query matches the uploader and not the name, so the material coming back shows that
        // search also covers the uploader field.
        search.setText("张三");
        AppHarness.waitUntil("found by uploader", () -> findText(left, "买卖合同") != null);
        // Clearing the query lets the material pushed below show even though it has a different
        // uploader.
        search.setText("");
        // The court console pushes a new, a renamed and a deleted material.
        Map<String, Object> material = data("fileId", "FX9", "name", "补充证据", "suffix", "pdf", "source", 1,
                "participantId", "P14", "uploader", "被告 李四", "disprove", "2", "status", "approved");
        // The tree node wraps the material map under "data", and its itemId is "file-" followed by
        // the fileId.
        Map<String, Object> node = data("itemId", "file-FX9", "parentId", "-1", "type", "1", "name", "补充证据",
                "order", 9, "page", "1", "data", material);
        // The reserve id is given both as the send target and inside the payload, as "R1001".
        AppHarness.SERVER.send("R1001", null, "NEW_TREE_FILE_UPLOAD", data("reserveId", "R1001", "nodes", List.of(node)));
        AppHarness.waitUntil("new", () -> findText(left, "补充证据") != null);
        AppHarness.SERVER.send("R1001", null, "RENAME_EVIDENCE",
                data("reserveId", "R1001", "fileList", List.of(data("fileId", "FX9", "name", "补充证据甲"))));
        AppHarness.waitUntil("renamed", () -> findText(left, "补充证据甲") != null);
        AppHarness.SERVER.send("R1001", null, "DELETE_FILE_UPLOAD",
                data("reserveId", "R1001", "participantId", "P14", "deletefiles", List.of(data("fileid", "FX9"))));
        // findText matches by "contains", so a null here also shows that the renamed "补充证据甲" has
        // gone.
        AppHarness.waitUntil("deleted", () -> findText(left, "补充证据") == null);
        // The other side's page lists the defendant's material with its uploader.
        activity.findViewById(R.id.qtzj).performClick();
        View right = page(activity, MaterialSingleRight.class).getView();
        // The uploader shows as role and name joined by " | ", while the pushed data used a space.
        AppHarness.waitUntil("the other side", () -> findText(right, "收货单") != null && findText(right, "被告 | 李四") != null);
    }

    @Test
    public void seriesHearingMaterialsAreGroupedByCase() throws Exception {
        // R1002 is a series hearing; its trial number asks the meeting password first.
        Activity activity = openMaterials("80020023", "246810");
        View left = page(activity, MaterialSeriesLeft.class).getView();
        // A series hearing lists its cases first, so a case must be opened before its folder.
        tapText(left, "张三诉示例科技公司劳动争议（一）");
        tapText(left, "原告证据");
        AppHarness.waitUntil("the case's material", () -> findText(left, "劳动合同") != null);
        activity.findViewById(R.id.qtzj).performClick();
        View right = page(activity, MaterialSeriesRight.class).getView();
        AppHarness.waitUntil("the other side's cases", () -> findText(right, "张三诉示例科技公司劳动争议（二）") != null);
    }

    @Test
    public void openingAMaterialDownloadsItThenShowsIt() throws Exception {
        Activity activity = openMaterials("80010013");
        // The expected toast text comes from the app's text config, so the wait follows whatever
        // wording is configured.
        String done = CallManager.INSTANCE.getTextConfig().getDownLoadCompletedRemind();
        // PDF: the tap shows its name and proof target; the first "view" downloads into the cache,
        // the next one opens the in-app PDF page.
        tapText(activity, "买卖合同");
        Dialog target = ShadowDialog.getLatestDialog();
        assertNotNull(findText(target.getWindow().getDecorView(), "买卖合同"));
        target.findViewById(R.id.commit).performClick();
        // Either outcome is accepted. An uncached file only downloads and shows the completion
        // toast, while a cached one opens the PDF page directly.
        AppHarness.waitUntil("downloaded or shown", () -> AppHarness.shown(activity, PdfFragment.class) != null
                || (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(done)));
        // A second "view" tap is needed only when the first one just downloaded the file.
        if (AppHarness.shown(activity, PdfFragment.class) == null) {
            target.findViewById(R.id.commit).performClick();
            AppHarness.waitUntil("the PDF page", () -> AppHarness.shown(activity, PdfFragment.class) != null);
        }
        // Back on the materials screen, a picture goes to another app once it is in the cache.
        activity.onBackPressed();
        // Going back pops the PDF page and returns to the materials fragment.
        AppHarness.waitUntil("the materials screen", () -> AppHarness.shown(activity, com.zennotec.material.MaterialFragment.class) != null);
        View right = page(activity, MaterialSingleRight.class).getView();
        tapText(right, "收货单");
        Dialog picture = ShadowDialog.getLatestDialog();
        Intent viewer = null;
        // At most two taps: the first may only download, with a toast starting with the file name,
        // and the second starts the viewer. The wait peeks at the started activity, and
        // getNextStartedActivity then consumes it.
        for (int tap = 0; tap < 2 && viewer == null; tap++) {
            picture.findViewById(R.id.commit).performClick();
            AppHarness.waitUntil("downloaded or opened", () -> shadowOf(activity).peekNextStartedActivity() != null
                    || (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("收货单")));
            viewer = shadowOf(activity).getNextStartedActivity();
        }
        // The picture goes out as an ACTION_VIEW intent with MIME type image/jpeg, meaning another
        // app shows it.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/jpeg", viewer.getType());
    }

    @Test
    public void certifyIconShowsTheBlockchainDetail() throws Exception {
        Activity activity = openMaterials("80010013");
        View left = page(activity, MaterialSingleLeft.class).getView();
        tapText(left, "原告证据");
        AppHarness.waitUntil("the folder open", () -> findText(left, "买卖合同") != null);
        View row = findText(left, "买卖合同");
        // The certify icon is a sibling of the name's text view, so it is looked up from the row's
        // parent.
        View certify = ((View) row.getParent()).findViewById(R.id.certifyPic);
        certify.performClick();
        // The list must be shown and must also name the file with its ".pdf" suffix.
        AppHarness.waitUntil("the certify list", () -> AppHarness.shown(activity, CertifyListFragment.class) != null
                && shows(activity, "买卖合同.pdf"));
    }

    @Test
    public void uploadGoesThroughTypeProofAndPickerAndShowsInTheTree() throws Exception {
        Activity activity = openMaterials("80140143");
        // Storage permissions let the picker list the files placed in external storage.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // placeFiles writes a short PDF header and then extends the file to 2048 bytes.
        placeFiles("发票.pdf", 2048);
        // With this court setting, toFilePicker returns as soon as the picker shows, so the name
        // and proof arguments go unused here.
        toFilePicker(activity, "购货发票", "证明已付款");
        browseStorage(activity);
        tick(activity, "发票.pdf");
        // The counter reads selected over the limit of nine, here 1/9.
        assertEquals("完成（1/9）", ((TextView) activity.findViewById(R.id.finish)).getText().toString());
        activity.findViewById(R.id.finish).performClick();
        AppHarness.waitUntil("the materials screen", () -> AppHarness.shown(activity, com.zennotec.material.MaterialFragment.class) != null);
        // The file flies to the upload counter, then pre, PUT and confirm run; the court's catalog
        // setting skips name and proof, so the file's name is the material's.
        View left = page(activity, MaterialSingleLeft.class).getView();
        // The upload runs in the background. Each round advances the main looper clock by 500 ms
        // and taps refresh, until the folder appears.
        AppHarness.waitUntil("the uploaded material's folder", () -> {
            pass(500);
            activity.findViewById(R.id.refresh).performClick();
            return findText(left, "举证材料") != null;
        });
        tapText(left, "举证材料");
        // The material takes the file name without its suffix, "发票"; findText matches by
        // containment.
        AppHarness.waitUntil("the new material in the tree", () -> findText(left, "发票") != null);
        // The upload list: a finished upload has left it.
        activity.findViewById(R.id.toMaterialUpload).performClick();
        AppHarness.waitUntil("the upload list", () -> AppHarness.shown(activity, app.material.picker.UploadFragment.class) != null);
        // noneData is visible only when the upload list is empty, which shows the finished upload
        // was removed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noneData).getVisibility());
    }

    @Test
    public void aPdfTappedInThePickerOpensWithItsPagesAndBackReturnsToThePicker() throws Exception {
        Activity activity = openMaterials("80140143");
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // placePdf writes a real PDF of eleven pages, which the page-count check below relies on.
        AppHarness.placePdf("庭审笔录草稿.pdf", 11);
        toFilePicker(activity, "购货发票", "证明已付款");
        browseStorage(activity);
        ((TextView) activity.findViewById(R.id.fileSearchLay).findViewById(R.id.searchEdit)).setText("庭审笔录草稿.pdf");
        AppHarness.waitUntil("the file listed", () -> findText(activity.findViewById(R.id.fileRecyclerView), "庭审笔录草稿.pdf") != null);
        View row = findText(activity.findViewById(R.id.fileRecyclerView), "庭审笔录草稿.pdf");
        // The code climbs from the text view to the row holding detailLay, the preview target;
        // tick uses checkboxLay instead.
        while (row.findViewById(R.id.detailLay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.detailLay).performClick();
        AppHarness.waitUntil("the PDF page", () -> AppHarness.shown(activity, PdfFragment.class) != null);
        // The count of eleven matches the pages placePdf wrote.
        AppHarness.waitUntil("its eleven pages", () -> ((PDFView) activity.findViewById(R.id.pdfView)).getPageCount() == 11);
        activity.findViewById(R.id.pdfBack).performClick();
        AppHarness.waitUntil("the materials picker", () -> AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class) != null);
        assertEquals(10, AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class).getArguments().getInt("pageRef"));
    }

    @Test
    public void filePickerRefusesUnsupportedBigAndTooManyFiles() throws Exception {
        Activity activity = openMaterials("80140143");
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The video is 101 × 1024 × 1024 = 105,906,176 bytes, just over the 100M limit. The other
        // files are 10 bytes each. setLength sizes the files without writing their content.
        placeFiles("笔记.txt", 10, "录像.mp4", 101L * 1024 * 1024, "p1.jpg", 10, "p2.jpg", 10, "p3.jpg", 10, "p4.jpg", 10,
                "p5.jpg", 10, "p6.jpg", 10, "p7.jpg", 10, "p8.jpg", 10, "p9.jpg", 10, "p10.jpg", 10);
        toFilePicker(activity, "照片", "证明现场");
        browseStorage(activity);
        // The .txt file is refused for its format before any size check applies.
        tick(activity, "笔记.txt");
        assertEquals("不支持的文件格式", ShadowToast.getTextOfLatestToast());
        tick(activity, "录像.mp4");
        assertEquals("文件大小不能超过100M", ShadowToast.getTextOfLatestToast());
        // Nine pictures fill the limit, and the counter then reads 9/9.
        for (int i = 1; i <= 9; i++) {
            tick(activity, "p" + i + ".jpg");
        }
        assertEquals("完成（9/9）", ((TextView) activity.findViewById(R.id.finish)).getText().toString());
        tick(activity, "p10.jpg");
        assertEquals("最多只能选择9个文件", ShadowToast.getTextOfLatestToast());
        // The name filter leaves only the matching file.
        View list = activity.findViewById(R.id.fileRecyclerView);
        assertNotNull(findText(list, "p10.jpg"));
        assertNull(findText(list, "p1.jpg"));
    }
}
