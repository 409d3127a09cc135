/*
 * Robolectric tests of console socket messages, using SocketMessagesTest's join, send, toast and
 * alertText helpers, with Steps.close after each test. Each test sends messages and waits for
 * their effects on the SDK's mic state, the meeting status, the app mode, a shown fragment, a
 * toast or an alert. The last two tests cut the app's socket. One stores a reliable MUTE while the
 * socket is down and checks it is applied after fetchTimestamp reconnects. The other points the
 * API at a refused URL while the server drops the socket, and checks the socket returns once the
 * URL is restored.
 */
package jobs.shell;

import static jobs.shell.SocketMessagesTest.alertText;
import static jobs.shell.SocketMessagesTest.join;
import static jobs.shell.SocketMessagesTest.send;
import static jobs.shell.SocketMessagesTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.conference.CallManager;
import app.conference2.CallFragment;
import app.net.ApiClient;
import app.support.AppHarness;
import court.standin.CourtServer;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.net.SocketData;
import com.valvirex.sdk.otf.NemoSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rest of the console's socket messages (hearing R7001; the court-closing EXIT on its own
 * hearing R1011), and a reliable message queued while the app's socket is down, replayed on reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSocketMessagesTest {
    @After
    public void closeTheActivity() {
        Steps.close();
    }

    /** One uploaded main-file material of this hearing's case, finished. */
    private static final List<Object> NODES = List.of(Map.of("type", "1", "data", Map.of("ajbh", "AJ7001", "process", "done")));

    /**
     * Counts recorded events of the type across all hearings; only the difference before and after
     * a step is used.
     */
    private static long reports(String type) {
        return AppHarness.SERVER.events().stream().filter(e -> type.equals(e.get("type"))).count();
    }

    @Test
    public void oneTouchMuteUnmuteShieldAndUnblock() throws Exception {
        Activity activity = join("80070073", "13870000073");
        // Opens the mic first, so the one-touch mute causes a visible change.
        send("P73", "UNMUTE");
        AppHarness.waitUntil("the open mic", () -> !NemoSDK.getInstance().isMicMuted());
        send(null, "ONETOUCH_MUTE");
        // The expected reminder is taken from CallManager's text config rather than written as a
        // literal.
        toast(CallManager.INSTANCE.getTextConfig().audioCloseRemind);
        assertTrue(NemoSDK.getInstance().isMicMuted());
        send(null, "ONETOUCH_UNMUTE");
        toast(CallManager.INSTANCE.getTextConfig().audioOpenRemind);
        assertFalse(NemoSDK.getInstance().isMicMuted());
        send(null, "ONETOUCH_SHIELD_SCREEN");
        // The shield message must bring up CallFragment; ONETOUCH_UNBLOCK is then sent with no
        // check.
        AppHarness.waitUntil("the temp-close screen", () -> AppHarness.shown(activity, CallFragment.class) != null);
        send(null, "ONETOUCH_UNBLOCK");
    }

    @Test
    public void ownRecessLiftedAndRestored() throws Exception {
        join("80070073", "13870000073");
        send(null, "PAUSE");
        // The waits pair status 5 with the recess and status 2 with a sitting court.
        AppHarness.waitUntil("the recess", () -> YhyApplication.meetItem.getStatus() == 5);
        // The recess is lifted for this participant only, then put back.
        send("P73", "CLEAR_CONSTRAINTS");
        AppHarness.waitUntil("the own recess lifted", () -> YhyApplication.meetItem.getStatus() == 2);
        // Cancelling the lift puts this participant back in recess (5). Only RESUME then brings
        // the status back to 2.
        send("P73", "CANCEL_CLEAR_CONSTRAINTS");
        AppHarness.waitUntil("the recess again", () -> YhyApplication.meetItem.getStatus() == 5);
        send(null, "RESUME");
        AppHarness.waitUntil("the court resumed", () -> YhyApplication.meetItem.getStatus() == 2);
    }

    @Test
    public void courtClosedByTheConsole() throws Exception {
        Activity activity = Steps.launchToLogin();
        // Uses hearing R1011 so the court close does not affect the hearing the other tests join.
        AppHarness.joinWithTrialNumber(activity, "80110111");
        // Waits until the server counts a connection for this hearing and number, so EXIT goes to
        // a connected app.
        AppHarness.waitUntil("the socket", () -> AppHarness.SERVER.connections("R1011", "13900110111") > 0);
        AppHarness.SERVER.send("R1011", null, "EXIT", new HashMap<>());
        toast(CallManager.INSTANCE.getTextConfig().courtClosedRemind);
        // After EXIT the meeting item's status is 3.
        assertEquals(3, YhyApplication.meetItem.getStatus());
    }

    @Test
    public void materialUploadAndDeleteNotices() throws Exception {
        join("80070073", "13870000073");
        // The nodes hold one finished main-file material of case AJ7001 uploaded for P73.
        send(null, "NEW_FILE_UPLOAD", "participantId", "P73", "nodes", NODES);
        toast(CallManager.INSTANCE.getTextConfig().materialUploadedRemind);
        send(null, "DELETE_FILE_UPLOAD", "deletefiles", List.of(Map.of("ajbs", "AJ7001")));
        // Clears toasts so the next check cannot pass on the first upload's toast; the delete
        // message itself has no check.
        org.robolectric.shadows.ShadowToast.reset();
        send(null, "NEW_TREE_FILE_UPLOAD", "participantId", "P73", "nodes", NODES);
        toast(CallManager.INSTANCE.getTextConfig().materialUploadedRemind);
    }

    @Test
    public void rosterSpeechJudgeParticipantAndErrorMessages() throws Exception {
        join("80070073", "13870000073");
        // These messages have no asserted effect; they are sent before the checked speech-mode
        // change.
        send(null, "NEMO_ROSTER_CALLBACK", "rosterInfo", "[]");
        send(null, "JUDGE_ONLINE");
        send(null, "ADD_PARTICIPANT");
        // Speech mode off, then back to the app's default (1).
        send(null, "ConcurrencyChange", "Features", Map.of("VoiceServeFlag", 0));
        // VoiceServeFlag 0 sets the application mode to 0, and flag 1 sets it back to 1.
        AppHarness.waitUntil("speech mode off", () -> YhyApplication.instance.getMode() == 0);
        send(null, "ConcurrencyChange", "Features", Map.of("VoiceServeFlag", 1));
        AppHarness.waitUntil("speech mode", () -> YhyApplication.instance.getMode() == 1);
        send("P73", "SYSTEM_ERROR", "errorMsg", "系统异常，请稍后重试");
        // The SYSTEM_ERROR errorMsg text must appear in the alert.
        AppHarness.waitUntil("the error alert", () -> alertText().contains("系统异常，请稍后重试"));
    }

    @Test
    public void reliableMessageQueuedWhileDisconnectedIsReplayedOnReconnect() throws Exception {
        join("80070073", "13870000073");
        send("P73", "UNMUTE");
        AppHarness.waitUntil("the open mic", () -> !NemoSDK.getInstance().isMicMuted());
        // Keeps the current connection count so the wait below sees the drop as a lower count.
        int connected = AppHarness.SERVER.connections(SocketMessagesTest.HEARING, "13870000073");
        SocketData.Companion.getInstance().disconnectTemporarily();
        AppHarness.waitUntil("the socket down", () -> AppHarness.SERVER.connections(SocketMessagesTest.HEARING, "13870000073") < connected);
        // The console mutes the plaintiff while the app is away: the app's socket doesn't get it live.
        AppHarness.SERVER.sendReliable(SocketMessagesTest.HEARING, "P73", "MUTE", new HashMap<>(), "AUDIO_STATUS");
        // Counted before reconnecting so the online report caused by the reconnect shows as an
        // increase.
        long before = reports("PARTICIPANT_STATUS");
        // The app's reconnect path: a fresh timestamp reopens the socket, which reports the
        // participant online again and reloads the reliable messages.
        SocketData.Companion.getInstance().fetchTimestamp();
        // The mic becomes muted only if the stored MUTE is replayed after the reconnect.
        AppHarness.waitUntil("the replayed mute", () -> NemoSDK.getInstance().isMicMuted());
        AppHarness.waitUntil("the online report", () -> reports("PARTICIPANT_STATUS") > before);
        // A live UNMUTE and its toast show the reconnected socket carries messages again.
        send("P73", "UNMUTE");
        toast(CallManager.INSTANCE.getTextConfig().audioOpenRemind);
    }

    @Test
    public void socketClosedByTheCourtWhileTheTimestampFailsComesBack() throws Exception {
        join("80070073", "13870000073");
        String base = ApiClient.getBaseUrl();
        // Points the API client at a URL the server refuses, so timestamp requests fail while the
        // socket is down.
        ApiClient.getInstance().setBaseUrl(CourtServer.refusedUrl());
        try {
            // The server must close exactly one connection of this hearing and number.
            assertEquals(1, AppHarness.SERVER.disconnect(SocketMessagesTest.HEARING, "13870000073"));
            AppHarness.waitUntil("the socket down", () -> !SocketData.Companion.getInstance().getSocket().connected());
            // Leaves a second for reconnect attempts to run against the refused URL before it is
            // restored.
            Thread.sleep(1000);
        } finally {
            // Restores the base URL even if a wait throws, so later steps and tests reach the
            // server.
            ApiClient.getInstance().setBaseUrl(base);
        }
        // Once the URL works again the socket must reconnect by itself; the following UNMUTE and
        // its toast confirm that messages arrive.
        AppHarness.waitUntil("the socket back", () -> AppHarness.SERVER.connections(SocketMessagesTest.HEARING, "13870000073") > 0);
        send("P73", "UNMUTE");
        toast(CallManager.INSTANCE.getTextConfig().audioOpenRemind);
    }
}
