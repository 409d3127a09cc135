/*
 * Robolectric tests of where the connect screen sends each trial login on hearing R1008, and how
 * it reacts to court messages. Each test logs in through MeetFlow.trialLogin, waits for
 * ConnectFragment to show a waiting or applying message, then sends messages through the shared
 * SERVER and waits for ConferenceFragment or the login screen. MeetFlow.serverSaw checks what the
 * app reported to the server. The server and the SDK's current call outlive each test, so launch
 * and the @After hook both end any call still open before the next start.
 */
package jobs.meet;

import static app.support.AppHarness.SERVER;
import static jobs.meet.MeetFlow.launch;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.meet.MeetFlow.serverSaw;
import static jobs.meet.MeetFlow.trialLogin;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.support.AppHarness;
import com.zennotec.connect.ConnectFragment;
import com.zennotec.login.LoginFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connect screen routes by role and state (hearing R1008: in progress, series case). */
@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {

    /**
     * Ends any call after every test, passing or failing, so the next test class also starts with
     * no current call.
     */
    @After
    public void leaveCall() throws Exception {
        MeetFlow.leaveCall();
    }

    @Test
    public void witnessWaitsForTheCallAndJoinsWhenSummoned() throws Exception {
        Activity activity = launch();
        trialLogin(activity, "80080084");
        // waitOn is used instead of plain waitUntil so that a timeout also reports the screen
        // text, the latest toast, the call orientation and the current call.
        MeetFlow.waitOn(activity, "the wait-for-call message", () -> shown(activity, ConnectFragment.class) != null
                && "请等待传唤，传唤后即可进入庭审".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
        // While waiting, the app must report summonedStatus "2"; after the summons it reports "1".
        // serverSaw matches the data by substring, so the quoted key and value must appear exactly
        // as the data renders them.
        assertTrue(serverSaw("USER_STATUS", "R1008", "P84", "\"summonedStatus\":\"2\""));
        assertTrue(serverSaw("WITNESS_STATUS", "R1008", "\"msgStatus\":\"0\""));

        // The summons arrives over the socket, so the test first waits until the app's socket for
        // R1008 is open under the mark witness-84.
        AppHarness.waitForSocket("R1008", "witness-84");
        SERVER.send("R1008", "P84", "SUMMON_WITNESS", new HashMap<>());
        // The judge's name in the screen text shows the conference view has loaded its
        // participants, not just the fragment.
        MeetFlow.waitOn(activity, "the conference screen with the judge", () -> shown(activity, ConferenceFragment.class) != null
                && AppHarness.screen(activity).contains("冯法官"));
        assertTrue(serverSaw("USER_STATUS", "R1008", "P84", "\"summonedStatus\":\"1\""));

        // sent back and summoned again, twice: the same conference screen comes back each time
        for (int i = 0; i < 2; i++) {
            SERVER.send("R1008", "P84", "KICKOFF_WITNESS", new HashMap<>());
            MeetFlow.waitOn(activity, "the wait-for-call message again", () -> shown(activity, ConnectFragment.class) != null
                    && "请等待传唤，传唤后即可进入庭审".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
            // Repeating the summons after each kick-off checks that the conference can be entered
            // again, not only the first time.
            SERVER.send("R1008", "P84", "SUMMON_WITNESS", new HashMap<>());
            MeetFlow.waitOn(activity, "the conference screen with the judge again", () -> shown(activity, ConferenceFragment.class) != null
                    && AppHarness.screen(activity).contains("冯法官"));
        }
    }

    @Test
    public void seriesAndKickedPartiesApplyToJoinAndBackLeaves() throws Exception {
        // in progress, series case: the party applies and waits for the court
        Activity activity = launch();
        // A party in an in-progress series case gets no summons wait: the connect screen says it
        // has applied, and the app sends APPLY_JOINMEETING.
        trialLogin(activity, "80080083");
        waitUntil("the apply message", () -> shown(activity, ConnectFragment.class) != null
                && "已申请进入庭审，请等待主持人审核".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
        // Polled rather than asserted once, since the application can reach the server after the
        // message is already on screen.
        waitUntil("the application at the server", () -> serverSaw("APPLY_JOINMEETING", "R1008", "P83"));
        // Back on the connect screen leaves the hearing for the login screen instead of staying in
        // the queue.
        activity.onBackPressed();
        waitUntil("the login screen", () -> shown(activity, LoginFragment.class) != null);

        // kicked out earlier: the party applies again with the kick-out warning
        SERVER.send("R1008", "P85", "KICKOUT_PARTICIPANT", new HashMap<>());
        // The kick-out for P85 is sent before this login, so the warning shown below comes from
        // state the server keeps for P85.
        Activity kicked = launch();
        trialLogin(kicked, "80080085");
        MeetFlow.waitOn(kicked, "the kick-out message", () -> shown(kicked, ConnectFragment.class) != null
                && "您已被移出庭审，已重新申请进入，请等待主持人审核".contentEquals(((TextView) kicked.findViewById(R.id.waitTxt)).getText()));
        waitUntil("the application at the server", () -> serverSaw("APPLY_JOINMEETING", "R1008", "P85"));
        kicked.onBackPressed();
        waitUntil("the login screen", () -> shown(kicked, LoginFragment.class) != null);
    }

    @Test
    public void theCourtsApprovalBringsApplicantsIntoTheHearing() throws Exception {
        Activity activity = launch();
        trialLogin(activity, "80080083");
        waitUntil("the apply message", () -> shown(activity, ConnectFragment.class) != null
                && "已申请进入庭审，请等待主持人审核".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
        // The approvals below go over the socket, so the test waits until party-83 is connected.
        AppHarness.waitForSocket("R1008", "party-83");
        // an approval that names another participant's mark leaves the application waiting
        HashMap<String, Object> other = new HashMap<>();
        // The mark party-85 names another participant, so the app must keep waiting after this
        // approval.
        other.put("mark", "party-85");
        SERVER.send("R1008", "P83", "AGREE_JOINMEETING", other);
        // Nothing can be waited on to prove that nothing happens, so the test runs the main looper
        // for a fixed 1.5 s, idling about every 50 ms (about 30 rounds), to let any handling of
        // the approval finish.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("已申请进入庭审，请等待主持人审核".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
        // An approval with an empty map carries no mark, and this one lets P83 in.
        SERVER.send("R1008", "P83", "AGREE_JOINMEETING", new HashMap<>());
        MeetFlow.waitOn(activity, "the conference screen after the approval", () -> shown(activity, ConferenceFragment.class) != null
                && AppHarness.screen(activity).contains("冯法官"));
        // Hangs up the approved call before the second launch, so the kicked party's run starts
        // with no call open.
        MeetFlow.leaveCall();

        // kicked out, applied again, approved
        SERVER.send("R1008", "P85", "KICKOUT_PARTICIPANT", new HashMap<>());
        Activity kicked = launch();
        trialLogin(kicked, "80080085");
        waitUntil("the kick-out message", () -> shown(kicked, ConnectFragment.class) != null
                && "您已被移出庭审，已重新申请进入，请等待主持人审核".contentEquals(((TextView) kicked.findViewById(R.id.waitTxt)).getText()));
        AppHarness.waitForSocket("R1008", "party-85");
        SERVER.send("R1008", "P85", "AGREE_JOINMEETING", new HashMap<>());
        MeetFlow.waitOn(kicked, "the conference screen after the approval", () -> shown(kicked, ConferenceFragment.class) != null
                && AppHarness.screen(kicked).contains("冯法官"));
    }
}
