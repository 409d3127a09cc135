package jobs.certify;

import static app.support.AppHarness.SERVER;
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
import android.widget.EditText;
import android.widget.TextView;

import app.caltatia.CaltaTiaFragment;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.base.Tools;
import com.zennotec.certify.IdcardWriteFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Id-card entry, reached from the console's face check by a participant without an id number (R1006: P63, P65). */
@RunWith(RobolectricTestRunner.class)
public class IdCardEntryTest {
    @After
    public void leave() throws Exception {
        Hearing.leave();
    }

    private static Activity idCardEntryOf(String trialNumber, String participantId) throws Exception {
        Activity a = join(trialNumber);
        consoleAsksForFaceCheck(participantId);
        waitFor(15, "the id-card entry", () -> shown(a, IdcardWriteFragment.class) != null);
        // The entry must also show its 60-second notice in a dialog's alertContent view; the
        // second test relies on that timer.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && "请在60秒内完成认证".equals(((TextView) d.findViewById(R.id.alertContent)).getText().toString())));
        return a;
    }

    private static void submit(Activity a, String idNumber) {
        ((EditText) a.findViewById(R.id.idNum)).setText(idNumber);
        a.findViewById(R.id.cardSubmit).performClick();
    }

    /**
     * Scans the server's state of the hearing for the participant's id and decrypts its stored id
     * number with decrypt2; null means the participant was not found.
     */
    private static String savedIdNumber(String participantId) {
        for (Object p : (List<?>) SERVER.meetingState(Hearing.RESERVE_ID).get("participants")) {
            if (participantId.equals(((Map<?, ?>) p).get("id"))) {
                return Tools.INSTANCE.decrypt2((String) ((Map<?, ?>) p).get("idNumber"));
            }
        }
        return null;
    }

    /** Job 2 (and job 1's first step): the face check sends P63 to the id-card entry; a valid number is saved on the server and leads on to the face check, which now passes. */
    @Test
    public void validIdNumberIsSavedAndLeadsOnToTheFaceCheck() throws Exception {
        Activity a = idCardEntryOf("80060063", "P63");
        // The screen lists views in tree order, so name must come directly before phoneNum; the
        // phone number is the mark join derives, "139000000" plus "63" from "80060063".
        assertTrue(screen(a).contains("name: 陈六\nphoneNum: 13900000063\n"));
        // Counted before submitting, so a later count above it shows a new passed result.
        long passed = faceResults("13900000063", true);

        submit(a, "11010119950606123X");
        waitUntil("the face check", () -> shown(a, CaltaTiaFragment.class) != null);
        assertEquals("11010119950606123X", savedIdNumber("P63"));

        a.findViewById(R.id.beginCertify).performClick();
        waitFor(15, "a passed face check at the console", () -> faceResults("13900000063", true) > passed);
        waitUntil("the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
    }

    /** An empty or invalid number is refused and nothing is saved; after 60 s the entry returns to the hearing by itself. */
    @Test
    public void badNumbersAreRefusedAndTheEntryReturnsAfter60Seconds() throws Exception {
        Activity a = idCardEntryOf("80060065", "P65");
        long shownAt = System.currentTimeMillis();
        submit(a, "");
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        submit(a, "110101199506061230");
        assertEquals("身份证号有误", ShadowToast.getTextOfLatestToast());
        // Neither refused number is stored for P65; the second differs from the accepted one only
        // in its last character.
        assertEquals("", savedIdNumber("P65"));

        // 70 s reaches past the entry's 60 s timer, which the 15 s of AppHarness.waitUntil could
        // not wait out.
        waitFor(70, "the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
        // shownAt is taken after the entry appeared, so the timer had already run briefly; 58 s
        // leaves that slack while still ruling out an early return.
        assertTrue(System.currentTimeMillis() - shownAt > 58_000);
        assertEquals("9100006", NemoSDK.getInstance().getCurrentCall());
    }
}
