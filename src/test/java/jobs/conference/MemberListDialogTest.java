/*
 * Tests the conference member list dialog: the order of its rows, the head count in its title,
 * each row's mic, video and hand-up icons, and where the rows come from once many people are
 * present. Roster changes from the video SDK and pushes from the test server drive the dialog.
 * Each test undoes its renamed device, raised hand or extra guests in a finally block, so the next
 * test starts from the same two-person roster. The row helpers index the list directly and rely on
 * open having waited for at least one row.
 */
package jobs.conference;

import static app.support.AppHarness.*;
import static jobs.conference.Conference.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.conference.dialog.ConferenceMemberDialog;
import app.ui.ids.DrawableIds;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Member list dialog. */
@RunWith(RobolectricTestRunner.class)
public class MemberListDialogTest {
    @After
    public void leave() throws Exception {
        Conference.leave();
    }

    /**
     * Clicks the person button, then waits until the dialog is showing and its list has a child,
     * so the row helpers never index an empty list.
     */
    static ConferenceMemberDialog open(Activity a) throws Exception {
        a.findViewById(R.id.conferencePerson).performClick();
        ConferenceMemberDialog d = shown(a, ConferenceFragment.class).getMemberDialog();
        waitUntil("the member list", () -> d.isShowing() && ((ViewGroup) d.findViewById(R.id.persons)).getChildCount() > 0);
        return d;
    }

    static String title(ConferenceMemberDialog d) {
        return ((TextView) d.findViewById(R.id.title1)).getText().toString();
    }

    static View row(ConferenceMemberDialog d, int i) {
        return ((ViewGroup) d.findViewById(R.id.persons)).getChildAt(i);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.videoPerson)).getText().toString();
    }

    /**
     * Tells the icon states apart by the drawable resource the background was created from, not by
     * pixels.
     */
    static int mic(View row) {
        return shadowOf(row.findViewById(R.id.micState).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsThePeopleJudgeFirstWithTheirMuteStateAndHandUp() throws Exception {
        Activity a = join();
        // a judge's video device carries "title name", as the app names its own
        NemoSDK.getInstance().joinRoster(ROOM, 100, "审判长 赵法官");
        ConferenceMemberDialog d = open(a);
        // Renaming device 100 with a title puts it in the list, making three people, with the
        // titled device first and the own participant second.
        assertEquals("人员列表（3人）", title(d));
        assertEquals("审判长 赵法官", name(row(d, 0)));
        assertEquals("原告 张三", name(row(d, 1)));
        assertEquals("钱书记员", name(row(d, 2)));
        // The hand-up icon stays hidden until the server pushes a raise-hand event.
        assertEquals(View.GONE, row(d, 1).findViewById(R.id.handUp).getVisibility());
        assertEquals(DrawableIds.person_mic_normal, mic(row(d, 0)));
        try {
            // Muting both audio and video of device 100 must switch its mic and video icons to the
            // closed drawables.
            NemoSDK.getInstance().setRosterMute(ROOM, 100, true, true);
            waitUntil("the judge's muted icons", () -> mic(row(d, 0)) == DrawableIds.person_mic_close);
            assertEquals(DrawableIds.person_video_close,
                    shadowOf(row(d, 0).findViewById(R.id.videoState).getBackground()).getCreatedFromResId());
            // The server's raise-hand push for this participant makes the icon visible on the own
            // row, which is the second row here.
            SERVER.send("R1001", "P13", "RAISE_HAND", data("reserveId", "R1001"));
            waitUntil("the hand-up icon on the own row", () -> row(d, 1).findViewById(R.id.handUp).getVisibility() == View.VISIBLE);
        } finally {
            // Restores the untitled device name and lowers the hand, so later tests see the roster
            // they expect.
            NemoSDK.getInstance().joinRoster(ROOM, 100, "赵法官");
            SERVER.send("R1001", "P13", "OFF_RAISE_HAND", data("reserveId", "R1001"));
        }
    }

    @Test
    public void theHandUpIconRaisesTheHandAtTheCourt() throws Exception {
        Activity a = join();
        ConferenceMemberDialog d = open(a);
        // the judge's device carries no title here, so the own row leads
        try {
            // Here the icon appears on row 0, because without the titled device the own row comes
            // first.
            SERVER.send("R1001", "P13", "RAISE_HAND", data("reserveId", "R1001"));
            waitUntil("the hand-up icon on the own row", () -> row(d, 0).findViewById(R.id.handUp).getVisibility() == View.VISIBLE);
            row(d, 0).findViewById(R.id.handUp).performClick();
            waitUntil("举手成功", () -> "举手成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The click must reach the server as a dts:raise event whose data names this
            // participant.
            assertTrue(SERVER.events().stream().anyMatch(e -> "dts:raise".equals(e.get("type"))
                    && "P13".equals(((Map<?, ?>) e.get("data")).get("participantId"))));
            // the court has not taken the first hand down yet: a second one is refused
            row(d, 0).findViewById(R.id.handUp).performClick();
            waitUntil("举手失败", () -> "举手失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Lowering the hand from the server side resets the state even when an assertion above
            // failed.
            SERVER.send("R1001", "P13", "OFF_RAISE_HAND", data("reserveId", "R1001"));
        }
    }

    @Test
    public void fromNineteenPeopleTheListComesFromTheServersRoster() throws Exception {
        Activity a = join();
        try {
            // Seventeen extra devices plus the two already present make 19, the count at which the
            // list is taken from the server's roster.
            for (int i = 0; i < 17; i++) NemoSDK.getInstance().joinRoster(ROOM, 800 + i, "旁听" + i);
            waitUntil("19 people", () -> ConferenceFragment.Companion.getPersons().size() == 19);
            ConferenceMemberDialog d = open(a);
            // the server's roster holds who entered the hearing, not the 17 video-only guests
            waitUntil("the server's roster", () -> name(row(d, 0)).equals("原告 张三"));
            // The title must not count the 19 video devices.
            assertFalse(title(d), title(d).contains("19"));
        } finally {
            // Removing the guests brings the roster back to its starting size.
            for (int i = 0; i < 17; i++) NemoSDK.getInstance().leaveRoster(ROOM, 800 + i);
        }
    }
}
