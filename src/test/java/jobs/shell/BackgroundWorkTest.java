/*
 * Robolectric tests of work the app does by itself while in hearing SocketMessagesTest.HEARING.
 * Each test joins through SocketMessagesTest.join and triggers one thing, either by queuing data
 * or by sending a socket message. It then polls the server's recorded events, the screen or the
 * notification manager. Steps.close runs after each test to close the activity.
 */
package jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import app.support.AppHarness;
import com.zennotec.HomeActivity;
import com.zennotec.yhy.ys.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Background work while in a conference: transcript heartbeat, log upload; watermark and chat notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    @After
    public void closeTheActivity() {
        Steps.close();
    }

    /**
     * True when any recorded event has the given type and this hearing's reserveId, so events of
     * other hearings do not count.
     */
    static boolean reported(String type) {
        return AppHarness.SERVER.events().stream().anyMatch(e -> type.equals(e.get("type")) && SocketMessagesTest.HEARING.equals(e.get("reserveId")));
    }

    @Test
    public void transcriptHeartbeatSavesTheVoiceRecord() throws Exception {
        SocketMessagesTest.join("80070073", "13870000073");
        // A recognised sentence, queued as sendVoiceInfo queues it.
        HomeActivity.Companion.getParticipantList().add(new java.util.HashMap<String, Object>(Map.of(
                "reserveId", SocketMessagesTest.HEARING, "userName", "孙七", "role", "原告", "content", "原告陈述完毕")));
        // The heartbeat sends queued sentences on its own schedule, so the test waits for a
        // RECOGNITION_RECORD event whose data contains the queued sentence.
        AppHarness.waitUntil("the transcript upload", () -> AppHarness.SERVER.events().stream().anyMatch(e ->
                "RECOGNITION_RECORD".equals(e.get("type")) && String.valueOf(e.get("data")).contains("原告陈述完毕")));
    }

    @Test
    public void collectLogUploadsTheDaysLog() throws Exception {
        SocketMessagesTest.join("80070073", "13870000073");
        // COLLECT_LOG to P73 must lead to a CLIENT_LOG event for this hearing.
        SocketMessagesTest.send("P73", "COLLECT_LOG");
        AppHarness.waitUntil("the log upload", () -> reported("CLIENT_LOG"));
    }

    @Test
    public void watermarkShowsTheNoticeOverTheConference() throws Exception {
        Activity activity = SocketMessagesTest.join("80070073", "13870000073");
        // A null participant id addresses the whole hearing; the payload is type 3 plus the notice
        // text.
        SocketMessagesTest.send(null, "WATERMARK_INFO", "type", 3, "content", "庭审直播禁止录屏");
        // Both the watermark layout must be visible and the notice text must be on screen.
        AppHarness.waitUntil("the watermark", () -> activity.findViewById(R.id.waterLay).getVisibility() == View.VISIBLE
                && AppHarness.screen(activity).contains("庭审直播禁止录屏"));
    }

    @Test
    public void chatMessageWhileTheChatIsClosedNotifies() throws Exception {
        Activity activity = SocketMessagesTest.join("80070073", "13870000073");
        // The message is sent with groupChat 1 while the chat screen is closed. The notification's
        // android.text extra must equal the message content.
        SocketMessagesTest.send(null, "CHAT_MESSAGE_V2", "content", "请准备质证意见", "groupChat", "1");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHarness.waitUntil("the chat notification", () -> shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                "请准备质证意见".equals(String.valueOf(n.extras.getCharSequence("android.text")))));
    }
}
