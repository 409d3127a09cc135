package jobs.material;

import static jobs.material.MaterialTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import app.conference.CallManager;
import app.support.AppHarness;
import com.zennotec.material.left.single.MaterialSingleLeft;
import com.zennotec.yhy.ys.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What opening and certifying a material refuse, and what the file picker needs before it finishes. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRulesTest {

    private static Map<String, Object> node(String fileId, String name, String suffix) {
        Map<String, Object> material = new HashMap<>(Map.of("fileId", fileId, "name", name, "suffix", suffix, "source", 1,
                "participantId", "P14", "uploader", "被告 李四", "disprove", "2", "status", "approved", "target", ""));
        return new HashMap<>(Map.of("itemId", "file-" + fileId, "parentId", "-1", "type", "1", "name", name,
                "order", 20, "page", "1", "data", material));
    }

    private static void view(View left, String name) throws InterruptedException {
        tapText(left, name);
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
    }

    @After
    public void leave() {
        MaterialTestSupport.leave();
    }

    @Test
    public void openingAndCertifyingRefuseWhatTheServerCannotServe() throws Exception {
        Activity activity = openMaterials("80010013");
        View left = page(activity, MaterialSingleLeft.class).getView();
        AppHarness.SERVER.send("R1001", null, "NEW_TREE_FILE_UPLOAD", new HashMap<>(Map.of("reserveId", "R1001",
                "nodes", List.of(node("FT1", "庭审录音说明", "txt"), node("F3", "劳动合同", "docx")))));
        AppHarness.waitUntil("pushed materials", () -> findText(left, "劳动合同") != null);
        // An unsupported suffix is refused before any download.
        view(left, "庭审录音说明");
        waitForToast(CallManager.INSTANCE.getTextConfig().getFileFormatNotSupportRemind());
        // A Word file without a PDF asks the server to translate it; this one belongs to another
        // hearing, and the server's answer is shown.
        view(left, "劳动合同");
        waitForToast("证据不属于该庭审");
        // The blockchain detail of a material the server does not know gives the service error.
        View row = findText(left, "庭审录音说明");
        ((View) row.getParent()).findViewById(R.id.certifyPic).performClick();
        waitForToast(CallManager.INSTANCE.getTextConfig().getServiceErrRemind());
    }

    @Test
    public void filePickerFinishNeedsASelection() throws Exception {
        Activity activity = openMaterials("80140143");
        toFilePicker(activity, "照片", "证明现场");
        activity.findViewById(R.id.finish).performClick();
        AppHarness.waitUntil("still the picker", () -> AppHarness.shown(activity, app.fileselect.page.FileSelectFragment.class) != null);
        assertEquals("完成", ((android.widget.TextView) activity.findViewById(R.id.finish)).getText().toString());
    }
}
