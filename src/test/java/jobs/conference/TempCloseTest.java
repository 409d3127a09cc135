/*
 * Checks that the server's shield push replaces the conference with the temp-close screen and ends
 * the video call. While shielded, the back key only shows a warning. The unblock push, sent in
 * finally so a failed assertion does not leave the app shielded for later tests, brings back the
 * conference screen and redials the same room.
 */
package jobs.conference;

import static app.support.AppHarness.*;
import static jobs.conference.Conference.*;
import static org.junit.Assert.*;

import android.app.Activity;

import app.conference2.CallFragment;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Temp-close (shield) screen and redial. */
@RunWith(RobolectricTestRunner.class)
public class TempCloseTest {
    @After
    public void leave() throws Exception {
        Conference.leave();
    }

    @Test
    public void shieldClosesTheCallAndUnblockRedials() throws Exception {
        Activity a = join();
        try {
            SERVER.send("R1001", "P13", "SHIELD_SCREEN", data("reserveId", "R1001"));
            waitUntil("the temp-close screen", () -> shown(a, CallFragment.class) != null);
            assertTrue(screen(a).contains("您已被暂时屏蔽，请勿离开"));
            waitUntil("the call closed", () -> NemoSDK.getInstance().getCurrentCall() == null);
            // the back key does not leave the shield
            a.onBackPressed();
            // The warning toast, with the call screen still shown, is how the test sees that back
            // was refused.
            waitUntil("the warning", () -> "屏蔽期间请勿离开".equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(shown(a, CallFragment.class));
        } finally {
            SERVER.send("R1001", "P13", "UNBLOCK", data("reserveId", "R1001"));
        }
        waitUntil("the conference again", () -> shown(a, ConferenceFragment.class) != null);
        // The redial counts as done once the current call is the test room again.
        waitUntil("the call redialled", () -> ROOM.equals(NemoSDK.getInstance().getCurrentCall()));
    }
}
