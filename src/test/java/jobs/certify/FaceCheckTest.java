package jobs.certify;

import static app.support.AppHarness.screen;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.certify.Hearing.consoleAsksForFaceCheck;
import static jobs.certify.Hearing.faceResults;
import static jobs.certify.Hearing.join;
import static jobs.certify.Hearing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.caltatia.CaltaTiaFragment;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face check from the court console's message during a hearing (P64 of R1006 has an id number). */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    @After
    public void leave() throws Exception {
        Hearing.leave();
    }

    private static final String MARK = "13900000064";

    /** Job 1: leave the call, camera preview, start → 3 s countdown → photo → upload; the result reaches the console and the call is joined again. */
    @Test
    public void faceCheckFromTheConsolePhotographsReportsAndRejoins() throws Exception {
        Activity a = join("80060064");
        long passed = faceResults(MARK, true);
        consoleAsksForFaceCheck("P64");
        waitFor(15, "the face check", () -> shown(a, CaltaTiaFragment.class) != null);
        assertTrue(screen(a).contains("title: 身份核验"));
        assertEquals(null, NemoSDK.getInstance().getCurrentCall());

        a.findViewById(R.id.beginCertify).performClick();
        waitUntil("the countdown", () -> ((TextView) a.findViewById(R.id.txtScript)).getText().toString().equals("请保持人脸在框内 2s"));
        waitFor(15, "a passed face check at the console", () -> faceResults(MARK, true) > passed);
        waitUntil("the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
        assertEquals("9100006", NemoSDK.getInstance().getCurrentCall());
    }

    /** No tap within 17 s: the call is joined again without a photo, and no result is reported. */
    @Test
    public void noTapWithin17SecondsRejoinsWithoutAPhoto() throws Exception {
        Activity a = join("80060064");
        long reported = faceResults(MARK, null);
        consoleAsksForFaceCheck("P64");
        waitFor(15, "the face check", () -> shown(a, CaltaTiaFragment.class) != null);
        long shownAt = System.currentTimeMillis();
        waitFor(25, "the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
        assertTrue(System.currentTimeMillis() - shownAt > 16_000);
        assertEquals("9100006", NemoSDK.getInstance().getCurrentCall());
        assertEquals(reported, faceResults(MARK, null));
    }
}
