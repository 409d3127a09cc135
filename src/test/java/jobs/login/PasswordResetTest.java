/*
 * Tests password reset, reached from the account card's forgot-password link, which carries the
 * typed user name into the phone field. The flow runs from the code screen to the new-password
 * screen, and the verification code is read from the test server's record instead of an SMS. The
 * first test shows that after a reset the old password is refused and the new one logs in. The
 * second walks through the refusals for an unregistered phone, a wrong code and a password that
 * breaks the format rule.
 */
package jobs.login;

import static app.support.AppHarness.SERVER;
import static jobs.login.LoginSteps.await;
import static jobs.login.LoginSteps.awaitToast;
import static jobs.login.LoginSteps.tap;
import static jobs.login.LoginSteps.text;
import static jobs.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zennotec.login.LoginFragment;
import com.zennotec.meet.MeetFragment;
import com.zennotec.pwd.code.PwdCodeFragment;
import com.zennotec.pwd.password.PwdFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password reset: registered phone, SMS code, new password; then only the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @After
    public void close() {
        LoginSteps.close();
    }


    /** Login screen → account card → "forgot password" with the phone typed as user name. */
    private static PwdCodeFragment openReset(Activity activity, String phone) throws InterruptedException {
        LoginFragment login = await(activity, LoginFragment.class);
        LoginSteps.swipeToAccountCard(login);
        type(login, R.id.userName, phone);
        tap(login, R.id.findPwd);
        return await(activity, PwdCodeFragment.class);
    }

    @Test
    public void resetPasswordLogsInWithTheNewOneOnly() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        PwdCodeFragment code = openReset(activity, "13700000004");
        // The phone typed as user name on the login card is carried over into the reset screen.
        assertEquals("13700000004", text(code, R.id.pwdPhone));
        tap(code, R.id.pwdGetCode);
        awaitToast("验证码已发送，5分钟内有效");
        // Takes the code the server recorded as sent to this phone.
        type(code, R.id.pwdCode, SERVER.lastVerificationCode("13700000004"));
        tap(code, R.id.pwdNext);
        PwdFragment pwd = await(activity, PwdFragment.class);
        type(pwd, R.id.setPwd, "Renewed0404");
        tap(pwd, R.id.pwdDone);
        awaitToast("密码修改成功");
        // accountLogin swipes and fills the fields again, which works because a failed login
        // leaves the login screen in place for the second attempt.
        LoginSteps.accountLogin(activity, "13700000004", "Reset0404");
        awaitToast("用户名或密码错误");
        LoginSteps.accountLogin(activity, "13700000004", "Renewed0404");
        assertNotNull(await(activity, MeetFragment.class));
    }

    @Test
    public void resetNeedsARegisteredPhoneTheRightCodeAndAValidPassword() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        PwdCodeFragment code = openReset(activity, "13912349999");
        tap(code, R.id.pwdGetCode);
        awaitToast("请输入注册时的手机号");
        type(code, R.id.pwdPhone, "13800000001");
        tap(code, R.id.pwdGetCode);
        awaitToast("验证码已发送，5分钟内有效");
        String sent = SERVER.lastVerificationCode("13800000001");
        // Types a six-digit code sure to differ from the sent one, switching to 111111 only when
        // the sent code is 000000.
        type(code, R.id.pwdCode, sent.equals("000000") ? "111111" : "000000");
        tap(code, R.id.pwdNext);
        awaitToast("验证码错误");
        type(code, R.id.pwdCode, sent);
        tap(code, R.id.pwdNext);
        PwdFragment pwd = await(activity, PwdFragment.class);
        // A six-character password is refused for its format, and the back button then returns all
        // the way to the login screen.
        type(pwd, R.id.setPwd, "short1");
        tap(pwd, R.id.pwdDone);
        awaitToast("密码格式不正确");
        tap(pwd, R.id.pwdBack);
        await(activity, LoginFragment.class);
    }
}
