/*
 * Robolectric test of the note list opened from a conference. A trial login joins the hearing
 * through NotesFlow, and the test opens the notes, compares the rendered rows in their order, and
 * goes back to the conference.
 */
package jobs.notes;

import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {

    /**
     * Runs both before and after each test, so the test starts from a settled state and leaves
     * none behind.
     */
    @Before
    @After
    public void settle() throws Exception {
        NotesFlow.settle();
    }

    /** Job 1: the conference's note button lists the hearing's documents by weight with the built-in note row; back returns. */
    @Test
    public void noteButtonListsDocumentsByWeightAndBackReturnsToConference() throws Exception {
        Activity activity = NotesFlow.join("80040043");
        NotesFlow.openNotes(activity, "调解协议");

        // Each row is rendered as "name|state" on its own line, so the whole order is checked at
        // once, the built-in note row included.
        assertEquals("送达地址确认书|待签名\n调解协议|待签名\n庭审笔录|待签名\n", NotesFlow.rows(activity));

        // Back from the note list must return to the conference screen.
        activity.onBackPressed();
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
    }
}
