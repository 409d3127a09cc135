/*
 * Robolectric tests of the meeting list reached by an account login with MeetFlow.accountLogin.
 * They check how the list sorts, reloads on a pull, logs out and handles back, and joins a hearing
 * with its meeting password. They also open the series-case dialog and the playback link. Each
 * test starts from a fresh launch and reads screen text, dialogs, toasts and the started intent.
 * The @After hook ends any call a join left open.
 */
package jobs.meet;

import static app.support.AppHarness.screen;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.meet.MeetFlow.accountLogin;
import static jobs.meet.MeetFlow.row;
import static jobs.meet.MeetFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennotec.base.Tools;
import com.zennotec.connect.ConnectFragment;
import com.zennotec.login.LoginFragment;
import com.zennotec.meet.MeetFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Meeting list after an account login: load, sort, refresh, logout, join with password, series cases, playback. */
@RunWith(RobolectricTestRunner.class)
public class MeetListTest {

    /**
     * Needed because the password test ends inside a conference, and the SDK's current call
     * outlives the test.
     */
    @After
    public void leaveCall() throws Exception {
        MeetFlow.leaveCall();
    }

    @Test
    public void accountLoginListsTheHearingsSortedByStateAndPullRefreshReloadsThem() throws Exception {
        Activity activity = accountLogin("13800000001", "Plaintiff01");
        // screen renders each row's fields as "label: value" text, so order is checked by
        // comparing where each text first appears.
        String shown = screen(activity);
        // in progress (R1001) before not begun (R1002), each row with its case, type and state
        assertTrue(shown, shown.indexOf("name: 张三诉李四买卖合同纠纷") < shown.indexOf("name: 张三诉示例科技公司系列劳动争议"));
        assertTrue(shown, shown.contains("content: (2026)示0101民初100号") && shown.contains("typeName: 买卖合同纠纷")
                && shown.contains("conferenceState: 进行中") && shown.contains("conferenceState: 未开始"));
        // In-progress rows come before not-begun rows no matter what order the server sends them
        // in.
        assertTrue(shown, shown.indexOf("conferenceState: 进行中") < shown.indexOf("conferenceState: 未开始"));

        TextView refreshed = activity.findViewById(R.id.xlistview_header_time);
        String before = refreshed.getText().toString();
        // The pause of more than a second lets the header's refresh-time text differ after a
        // reload; the wait below compares against the saved text.
        Thread.sleep(1100);
        android.view.View list = activity.findViewById(R.id.meetList);
        long t = SystemClock.uptimeMillis();
        // A downward drag on the list: press at y 100, ten moves from y 150 to y 600 in 50-pixel
        // steps, each timed t + y ms, then release at y 600 at t + 700. This pulls the header far
        // enough to start a refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil("the list reloaded", () -> !before.contentEquals(refreshed.getText()));
        // Still 2 rows after the reload, so the reload replaces the list rather than appending to
        // it.
        assertEquals(2, shown(activity, MeetFragment.class).getAdapter().getCount());
    }

    @Test
    public void logoutButtonAndBackKeyReturnToLogin() throws Exception {
        Activity activity = accountLogin("13800000001", "Plaintiff01");
        activity.findViewById(R.id.logOut).performClick();
        waitUntil("the login screen", () -> shown(activity, LoginFragment.class) != null);

        // A second account login, because the logout above left the first activity on the login
        // screen.
        Activity again = accountLogin("13800000001", "Plaintiff01");
        again.onBackPressed();
        waitUntil("the login screen after back", () -> shown(again, LoginFragment.class) != null);
    }

    @Test
    public void rowTapAsksTheMeetingPasswordAndOnlyTheRightOneConnects() throws Exception {
        Activity activity = accountLogin("13800000001", "Plaintiff01");
        String hearing = "张三诉示例科技公司系列劳动争议";
        // iteemItem is tapped by its id as it stands in the layout; the dialog it opens is found
        // by its password field.
        row(activity, hearing).findViewById(R.id.iteemItem).performClick();
        Dialog dialog = waitForDialog();
        ((EditText) dialog.findViewById(R.id.pwdContent)).setText("123456");
        dialog.findViewById(R.id.sure).performClick();
        // With a wrong password the app shows a toast and stays on the meeting list.
        waitUntil("the wrong-password toast", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity, MeetFragment.class) != null);

        row(activity, hearing).findViewById(R.id.iteemItem).performClick();
        Dialog second = waitForDialog();
        ((EditText) second.findViewById(R.id.pwdContent)).setText("246810");
        second.findViewById(R.id.sure).performClick();
        waitUntil("the connect screen", () -> shown(activity, ConnectFragment.class) != null);
        // R1002 has not begun: the party goes in without approval and reports itself online
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
        // The app must report this participant's status to the server once it is in the
        // conference.
        assertTrue(MeetFlow.serverSaw("PARTICIPANT_STATUS", "R1002", "P23"));
    }

    @Test
    public void seriesButtonShowsTheServersCases() throws Exception {
        Activity activity = accountLogin("13800000001", "Plaintiff01");
        row(activity, "张三诉示例科技公司系列劳动争议").findViewById(R.id.ckca).performClick();
        // Waits for the case-count text, so the dialog's texts are read only after the server's
        // list has filled it.
        waitUntil("the series dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("（2件）"));
        String cases = texts(ShadowDialog.getLatestDialog());
        assertTrue(cases, cases.contains("张三诉示例科技公司劳动争议（一）") && cases.contains("(2026)示0101民初201号"));
    }

    @Test
    public void playbackLinkOpensTheBrowserWithTheBuiltUrl() throws Exception {
        Activity activity = accountLogin("13800000001", "Plaintiff01");
        activity.findViewById(R.id.liveShow).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String url = intent.getDataString();
        assertTrue(url, url.contains("/#/mobile?clientType=2&mark=") && url.contains("&reserveType=1&idNumber=110101199001011237&token="));
        // The encrypted mark is cut out between "&mark=" (indexOf + 6 skips those six characters)
        // and "&name=". It is URL-decoded and then decrypted, and it must give back the login
        // phone number.
        String mark = url.substring(url.indexOf("&mark=") + 6, url.indexOf("&name="));
        assertEquals("13800000001", Tools.INSTANCE.decrypt2(URLDecoder.decode(mark, "UTF-8")));
    }

    /**
     * Waits for the latest dialog to be showing and to have the password field, so another dialog
     * is never taken for the password dialog.
     */
    private static Dialog waitForDialog() throws InterruptedException {
        waitUntil("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwdContent) != null);
        return ShadowDialog.getLatestDialog();
    }
}
