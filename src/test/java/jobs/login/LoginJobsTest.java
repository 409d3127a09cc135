/*
 * Tests the login screen's two cards. On the number card, a trial number is followed by a
 * meeting-password dialog. The account card is reached by swiping, and there a user name and
 * password log in. Each test launches the app through LoginSteps, fills fields and taps with its
 * helpers, and reads the result from a toast or from which fragment is shown, and close ends the
 * activity after every test. trialLogin answers the password dialog, and drawnArcs counts the page
 * indicator's arcs.
 */
package jobs.login;

import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.login.LoginSteps.await;
import static jobs.login.LoginSteps.awaitToast;
import static jobs.login.LoginSteps.tap;
import static jobs.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;

import com.zennotec.connect.ConnectFragment;
import com.zennotec.login.LoginFragment;
import com.zennotec.meet.MeetFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login screen's number card (trial number) and account card. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void close() {
        LoginSteps.close();
    }


    /** Logs in with a trial number whose hearing has a meeting password and answers the dialog with it. */
    private static void trialLogin(Activity activity, String number, String meetingPassword) throws InterruptedException {
        LoginFragment login = await(activity, LoginFragment.class);
        // Remembering the latest dialog before the tap lets the wait below tell the new password
        // dialog apart from an older one still on record.
        Dialog before = ShadowDialog.getLatestDialog();
        type(login, R.id.numberAccount, number);
        tap(login, R.id.submitLogin);
        waitUntil("the meeting password dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwdContent)).setText(meetingPassword);
        // The password is checked only after this confirm click, so success or refusal shows up
        // later as a screen change or toast.
        dialog.findViewById(R.id.sure).performClick();
    }

    /** How many arcs the screen draws (the card switcher's page indicator is two arcs). */
    private static int drawnArcs(View screen) {
        // A one-element array lets the anonymous Canvas subclass add to the count, since a
        // captured local must stay effectively final.
        int[] arcs = {0};
        // Draws the whole view into an off-screen bitmap through a Canvas whose drawArc only
        // counts calls, so arcs are counted but nothing is painted.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs[0]++;
            }
        });
        return arcs[0];
    }

    @Test
    public void trialNumberLoginWithTheMeetingPasswordReachesTheConnectScreen() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        trialLogin(activity, "80020023", "246810");
        waitUntil("the connect screen", () -> shown(activity, ConnectFragment.class) != null);
    }

    @Test
    public void trialNumberTooShortOrWrongMeetingPasswordIsRefused() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        LoginFragment login = await(activity, LoginFragment.class);
        // Seven digits are refused by the app itself. An eight-digit number unknown to the server
        // gets the server's message. A known number with a wrong meeting password gets the
        // password error and stays on login.
        type(login, R.id.numberAccount, "8002002");
        tap(login, R.id.submitLogin);
        awaitToast("请输入正确的庭审号");
        type(login, R.id.numberAccount, "80099999");
        tap(login, R.id.submitLogin);
        awaitToast("庭审虚拟号不存在，请核对后重新输入");
        trialLogin(activity, "80020023", "135790");
        awaitToast("密码错误");
        assertTrue(shown(activity, LoginFragment.class) != null);
    }

    @Test
    public void accountLoginReachesTheMeetingList() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        LoginSteps.accountLogin(activity, "13800000002", "Defendant02");
        assertNotNull(await(activity, MeetFragment.class));
    }

    @Test
    public void accountLoginButtonNeedsBothFieldsAndAWrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        LoginFragment login = await(activity, LoginFragment.class);
        LoginSteps.swipeToAccountCard(login);
        // After the swipe the indicator draws exactly two arcs, its track and its highlight.
        assertEquals("the page indicator: track and highlight", 2, drawnArcs(login.requireView()));
        type(login, R.id.userName, "13800000002");
        // With only the user name filled the button is unclickable, and it becomes clickable once
        // the password is typed too.
        assertFalse(activity.findViewById(R.id.submitLogin).isClickable());
        type(login, R.id.password, "Wrong0002");
        assertTrue(activity.findViewById(R.id.submitLogin).isClickable());
        tap(login, R.id.submitLogin);
        awaitToast("用户名或密码错误");
        assertTrue(shown(activity, LoginFragment.class) != null);
    }
}
