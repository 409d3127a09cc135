/*
 * Exercises the conference screen as the plaintiff: the video grid and its pages, the toolbar's
 * device switches and screen buttons, the hang-up confirmation, the pause overlay and the gavel.
 * Roster changes are made through the SDK's join and leave calls, and court events are sent from
 * the test server as room messages. Every test joins through Conference.join, and the After method
 * ends any open call so that the next launch starts clean.
 */
package jobs.conference;

import static app.support.AppHarness.*;
import static jobs.conference.Conference.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import app.conference.pager.VideoPagerAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Conference screen: grid and pages, toolbar, pause overlay, gavel. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceScreenTest {
    @After
    public void leave() throws Exception {
        Conference.leave();
    }

    @Test
    public void gridShowsTilesAndASecondPageWhenMoreJoin() throws Exception {
        Activity a = join();
        String s = screen(a);
        assertTrue(s, s.contains("原告 张三") && s.contains("钱书记员"));
        View pager = a.findViewById(R.id.videoPager);
        try {
            // Seven extra participants push the grid past one page, so the pager adapter must grow
            // to 2 pages.
            for (int i = 0; i < 7; i++) NemoSDK.getInstance().joinRoster(ROOM, 700 + i, "旁听" + i);
            waitUntil("a second page", () -> ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount() == 2);
            assertFalse(screen(a).contains("旁听6"));
            // a tap on the video hides the toolbars and brings up the page arrows
            ((View) a.findViewById(R.id.judgeGroup).getParent()).performClick();
            waitUntil("the next arrow", () -> a.findViewById(R.id.videoNext).getVisibility() == View.VISIBLE);
            // On the first page only the next arrow shows.
            assertEquals(View.GONE, a.findViewById(R.id.videoBefore).getVisibility());
            a.findViewById(R.id.videoNext).performClick();
            waitUntil("the second page's tiles", () -> screen(a).contains("旁听6"));
            // selectedIndex is static and must follow the page shown; it must return to 0 when the
            // extra page goes away.
            assertEquals(1, VideoPagerAdapter.selectedIndex);
        } finally {
            // The extra participants leave even on failure, so later tests see the plain roster.
            for (int i = 0; i < 7; i++) NemoSDK.getInstance().leaveRoster(ROOM, 700 + i);
        }
        waitUntil("one page again", () -> ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount() == 1);
        assertEquals(0, VideoPagerAdapter.selectedIndex);
    }

    /** Taps a toolbar view, waits for the screen it opens, then goes back to the conference. */
    static void opens(Activity a, int id, Class<? extends androidx.fragment.app.Fragment> screen) throws Exception {
        // The screen is shown first, then back must return to the conference, so each button is
        // checked for both directions.
        a.findViewById(id).performClick();
        waitUntil(screen.getSimpleName(), () -> shown(a, screen) != null);
        a.onBackPressed();
        waitUntil("the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
    }

    /** On a Chinese device the phone's own audio route is named "手机", the one route where the speaker toggles. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void toolbarButtonsSwitchDevicesAndOpenTheirScreens() throws Exception {
        Activity a = join();
        boolean speaker = NemoSDK.getInstance().isSpeakerOn();
        // Two taps must toggle the speaker away and back to its starting state.
        a.findViewById(R.id.outward).performClick();
        assertNotEquals(speaker, NemoSDK.getInstance().isSpeakerOn());
        a.findViewById(R.id.outward).performClick();
        assertEquals(speaker, NemoSDK.getInstance().isSpeakerOn());
        int camera = NemoSDK.getInstance().getCameraId();
        // A camera switch must change the SDK's camera id.
        a.findViewById(R.id.switchCamera).performClick();
        assertNotEquals(camera, NemoSDK.getInstance().getCameraId());
        opens(a, R.id.chat, com.zennotec.chat.ChatFragment.class);
        opens(a, R.id.materialUpload, com.zennotec.material.MaterialFragment.class);
        opens(a, R.id.noteSign, com.zennotec.note.NoteListFragment.class);
        opens(a, R.id.signIn, app.signin.SignInFragment.class);
        opens(a, R.id.reportBtn, app.feedback.TextInputFragment.class);
    }

    @Test
    public void dropCallAsksThenEndsTheCall() throws Exception {
        Activity a = join();
        a.findViewById(R.id.dropCall).performClick();
        waitUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定退出吗？", ((TextView) d.findViewById(R.id.alertContent)).getText().toString());
        // Cancel must close the dialog and leave the call in the room.
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(ROOM, NemoSDK.getInstance().getCurrentCall());
        a.findViewById(R.id.dropCall).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirm must end the call and return the app to login.
        again.findViewById(R.id.sure).performClick();
        waitUntil("the call ended", () -> NemoSDK.getInstance().getCurrentCall() == null);
        waitUntil("back at the login screen", () -> shown(a, com.zennotec.login.LoginFragment.class) != null);
    }

    @Test
    public void pauseShowsTheOverlayAndResumeHidesIt() throws Exception {
        Activity a = join();
        try {
            // The null target sends the pause to the room rather than to one participant.
            SERVER.send("R1001", null, "PAUSE", data("reserveId", "R1001", "isSocket", true));
            waitUntil("the pause overlay", () -> a.findViewById(R.id.pauseLay).getVisibility() == View.VISIBLE);
            assertTrue(screen(a).contains("庭审暂停中，请勿离开"));
            // while paused the member list stays shut
            a.findViewById(R.id.conferencePerson).performClick();
            // While paused, the member button only shows a toast and its dialog stays closed.
            assertEquals("庭审已暂停，暂时无法操作", ShadowToast.getTextOfLatestToast());
            assertFalse(shown(a, ConferenceFragment.class).getMemberDialog().isShowing());
        } finally {
            // Resume is sent even on failure, so the room is never left paused for later tests.
            SERVER.send("R1001", null, "RESUME", data("reserveId", "R1001", "isSocket", true));
        }
        waitUntil("the overlay gone", () -> a.findViewById(R.id.pauseLay).getVisibility() == View.GONE);
    }

    @Test
    public void gavelMessageShowsTheGavelDialog() throws Exception {
        Activity a = join();
        SERVER.send("R1001", "P13", "VIRTUAL_MALLET", data("reserveId", "R1001"));
        // The gavel shows as the app's loading-style dialog and sets the fragment's static flag
        // checked next.
        waitUntil("the gavel", () -> ShadowDialog.getLatestDialog() instanceof unnamed.LoadingDialog);
        assertTrue(ConferenceFragment.Companion.getGavelShowing());
    }
}
