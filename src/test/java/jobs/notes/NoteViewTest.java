/*
 * Robolectric tests that drive the note screens of a joined hearing. Each test joins with a trial
 * number through NotesFlow, then either opens the note list and taps a row's button or receives a
 * message from the test server. It then waits for a fragment and its content to appear. Web pages
 * are checked by the URL last loaded into the WebView found under a holder view. settle runs
 * around every test so that leftover subscribers, receivers, dialogs and main-looper work from one
 * test cannot act on the next.
 */
package jobs.notes;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.zennotec.note.NoteListFragment;
import com.zennotec.note.comments.NoteCommentFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import app.note.reserve.NoteReserveFragment;
import app.note.text.NoteTextFragment;
import app.pdf.PdfFragment;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NoteViewTest {

    /**
     * Putting both annotations on one method makes JUnit run NotesFlow.settle before and after
     * each test.
     */
    @Before
    @After
    public void settle() throws Exception {
        NotesFlow.settle();
    }

    /**
     * Returns null rather than failing when no WebView exists yet, so waitUntil predicates can
     * poll it before the page is built. Robolectric's getLastLoadedUrl also stays null until the
     * first load.
     */
    static String loadedUrl(View webHolder) {
        android.webkit.WebView web = find(webHolder);
        return web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search that checks the view itself, then its children in index order, and
     * returns the first WebView. A null view, as findViewById gives before the page is inflated,
     * fails both checks and yields null. Hidden views are searched too, unlike in NotesFlow.find.
     */
    private static android.webkit.WebView find(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Job 3: the note row's view button opens the note web page with the token; a published document opens as PDF. */
    @Test
    public void viewButtonsOpenTheNotePageAndThePublishedPdf() throws Exception {
        Activity activity = NotesFlow.join("80040043");
        NotesFlow.openNotes(activity, "庭审笔录");

        // The row is located by its title text; documentCheck is the row's view button.
        NotesFlow.row(activity, "庭审笔录").findViewById(R.id.documentCheck).performClick();
        // The fragment appears before its WebView has loaded anything, so both conditions are
        // polled before the URL is read.
        waitUntil("the note web page", () -> shown(activity, NoteCommentFragment.class) != null
                && loadedUrl(activity.findViewById(R.id.noteContent)) != null);
        String url = loadedUrl(activity.findViewById(R.id.noteContent));
        // The URL is the assertion message, so a failure shows what was loaded. Only the base URL,
        // the record page's hash route and the presence of a token parameter are fixed, not the
        // token value.
        assertTrue(url, url.startsWith(SERVER.baseUrl() + "/cloud-web-record/#/") && url.contains("token="));

        // The wait also needs the second row, because the rows can appear after the list fragment
        // does.
        activity.onBackPressed();
        waitUntil("the note list", () -> shown(activity, NoteListFragment.class) != null && NotesFlow.row(activity, "送达地址确认书") != null);
        NotesFlow.row(activity, "送达地址确认书").findViewById(R.id.documentCheck).performClick();
        waitUntil("the PDF view", () -> shown(activity, PdfFragment.class) != null);
        // The PDF title must equal the title of the row that was tapped.
        assertEquals("送达地址确认书", ((TextView) activity.findViewById(R.id.pdfTitle)).getText().toString());
    }

    /** Job 3, document text (fused hearing, pattern 3): a document not yet put to signing refuses the sign tap; view shows its text. */
    @Test
    public void fusedHearingShowsDocumentTextAndRefusesUnbegunSigning() throws Exception {
        Activity activity = NotesFlow.join("80050053");
        NotesFlow.openNotes(activity, "权利义务告知书");

        // Signing a document whose signing has not begun gives a toast, not a page, and waitToast
        // polls for that exact text.
        NotesFlow.row(activity, "权利义务告知书").findViewById(R.id.documentSign).performClick();
        NotesFlow.waitToast("签名尚未开始，请稍后操作");

        NotesFlow.row(activity, "举证通知书").findViewById(R.id.documentCheck).performClick();
        // The text view can exist before the document text arrives, so the wait requires non-empty
        // text before the exact comparison.
        waitUntil("the document text", () -> shown(activity, NoteTextFragment.class) != null
                && ((TextView) activity.findViewById(R.id.nodeContent)).getText().length() > 0);
        // The expected text is the title, a newline, then the case line.
        assertEquals("举证通知书\n钱九诉吴十房屋租赁合同纠纷", ((TextView) activity.findViewById(R.id.nodeContent)).getText().toString());

        activity.onBackPressed();
        waitUntil("the note list", () -> shown(activity, NoteListFragment.class) != null && NotesFlow.row(activity, "举证通知书") != null);
    }

    /** Job 5: the PDF viewer shows the downloaded file's pages and goes back to the page it came from (50: note list). */
    @Test
    public void pdfViewShowsTheFileAndGoesBackToTheNoteList() throws Exception {
        Activity activity = NotesFlow.join("80040046");
        NotesFlow.openNotes(activity, "送达地址确认书");
        NotesFlow.row(activity, "送达地址确认书").findViewById(R.id.documentCheck).performClick();
        waitUntil("the PDF view", () -> shown(activity, PdfFragment.class) != null);

        PDFView pdf = activity.findViewById(R.id.pdfView);
        // The downloaded file has one page, and the visible text must include the file name with
        // its page-count suffix.
        assertEquals(1, pdf.getPageCount());
        assertTrue(AppHarnessScreen.of(activity), AppHarnessScreen.of(activity).contains("bl.pdf（共1页）"));

        // The viewer's own back button, not the system back press, must lead back to the note
        // list.
        activity.findViewById(R.id.pdfBack).performClick();
        waitUntil("the note list", () -> shown(activity, NoteListFragment.class) != null);
    }

    /** Job 4: the court's PLACEHOLDER_SIGN_START opens the sign-in pad page; back returns to the conference. */
    @Test
    public void placeholderSignMessageOpensTheSignInPad() throws Exception {
        Activity activity = NotesFlow.join("80040043");
        // The server pushes PLACEHOLDER_SIGN_START with an empty payload to participant P43 of
        // hearing R1004. No tap is needed to open the pad.
        SERVER.send("R1004", "P43", "PLACEHOLDER_SIGN_START", new HashMap<>());
        waitUntil("the sign-in pad page", () -> shown(activity, NoteReserveFragment.class) != null
                && loadedUrl(activity.findViewById(R.id.noteBufferContent)) != null);
        String url = loadedUrl(activity.findViewById(R.id.noteBufferContent));
        // Only the part up to data= and the type=1 ending are checked; the data value between them
        // is not.
        assertTrue(url, url.startsWith(SERVER.baseUrl() + "/cloud-web-record/#/signInPad?data=") && url.endsWith("&type=1"));

        // Back returns to the conference here because the pad page opened over it, not over the
        // note list.
        activity.onBackPressed();
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
    }

    /** Visible screen text (AppHarness.screen). */
    static final class AppHarnessScreen {
        /**
         * Used as an assertion message, so a failed contains check prints the whole visible screen
         * text.
         */
        static String of(Activity activity) {
            return app.support.AppHarness.screen(activity);
        }
    }
}
