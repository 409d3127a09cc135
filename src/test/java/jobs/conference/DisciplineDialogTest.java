/*
 * Joins a conference and waits for the conference screen's discipline dialog to show its rules. It
 * then checks that the close button stays unclickable while its label counts down, and becomes
 * clickable once the countdown is gone. After closing, the dialog reports itself finished and
 * stays hidden when the user goes to the chat and comes back.
 */
package jobs.conference;

import static app.support.AppHarness.*;
import static jobs.conference.Conference.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import app.conference.dialog.DisciplineDialog;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discipline dialog. */
@RunWith(RobolectricTestRunner.class)
public class DisciplineDialogTest {
    /**
     * Leaving after each test keeps one test's conference from carrying over into the next.
     */
    @After
    public void leave() throws Exception {
        Conference.leave();
    }

    @Test
    public void showsTheCourtsRulesCountsDownFiveSecondsThenCloses() throws Exception {
        Activity a = join();
        DisciplineDialog d = shown(a, ConferenceFragment.class).getDisciplineDialog();
        waitUntil("the rules", () -> d.isShowing() && screenOf(d).contains("请遵守法庭纪律，保持安静。"));
        TextView close = d.findViewById(R.id.dialogClose);
        assertFalse(close.isClickable());
        // The pattern accepts a label ending in a full-width parenthesised digit from 1 to 5, so
        // the check passes at whatever second of the countdown it lands on.
        assertTrue(close.getText().toString(), close.getText().toString().matches(".*（[1-5]）"));
        waitUntil("the end of the countdown", close::isClickable);
        assertFalse(close.getText().toString().contains("（"));
        close.performClick();
        assertFalse(d.isShowing());
        assertTrue(d.isFinished());
        // read once: coming back to the conference does not show it again
        a.findViewById(R.id.chat).performClick();
        waitUntil("the chat", () -> shown(a, com.zennotec.chat.ChatFragment.class) != null);
        a.onBackPressed();
        waitUntil("the conference again", () -> shown(a, ConferenceFragment.class) != null);
        assertFalse(d.isShowing());
    }

    /**
     * Joins the text of every row's discipline item, one per line, so a single contains check
     * finds a rule in any row.
     */
    static String screenOf(DisciplineDialog d) {
        StringBuilder out = new StringBuilder();
        android.view.ViewGroup rows = d.findViewById(R.id.content_lay);
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.disciplineItem)).getText()).append('\n');
        }
        return out.toString();
    }
}
