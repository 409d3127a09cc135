/*
 * Tests registration. From the account card, the register link opens step 1 with the typed phone,
 * where a code is requested and typed along with a password. Step 2 takes a name and an id card
 * number. passStepOne chains the shared part of step 1 and returns step 2, so a test can start
 * from either step. A full registration ends with a working account login to the meeting list, and
 * the other tests check each step's refusals in turn.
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
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zennotec.login.LoginFragment;
import com.zennotec.meet.MeetFragment;
import com.zennotec.regist.code.RegistCodeFragment;
import com.zennotec.regist.info.RegistInfoFragment;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration: phone, SMS code and password, then name and id card; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @After
    public void close() {
        LoginSteps.close();
    }


    /** Login screen → account card → "register" with the phone typed as user name. */
    private static RegistCodeFragment openRegistration(Activity activity, String phone) throws InterruptedException {
        LoginFragment login = await(activity, LoginFragment.class);
        LoginSteps.swipeToAccountCard(login);
        type(login, R.id.userName, phone);
        tap(login, R.id.registUser);
        return await(activity, RegistCodeFragment.class);
    }

    /** Step 1 for the phone already in the field: get the code, type it and the password, next. */
    private static RegistInfoFragment passStepOne(Activity activity, RegistCodeFragment step1, String phone, String pwd) throws InterruptedException {
        tap(step1, R.id.getRegistCode);
        awaitToast("验证码已发送，5分钟内有效");
        // After a code is sent, the button's label turns into a resend countdown, which stops an
        // immediate second request.
        assertTrue(text(step1, R.id.getRegistCode).startsWith("重新发送("));
        // The code comes from the server's record for this phone, not from a message.
        type(step1, R.id.registCode, SERVER.lastVerificationCode(phone));
        type(step1, R.id.registPwd, pwd);
        tap(step1, R.id.registNext);
        return await(activity, RegistInfoFragment.class);
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        RegistCodeFragment step1 = openRegistration(activity, "13912345678");
        assertEquals("13912345678", text(step1, R.id.registPhone));
        RegistInfoFragment step2 = passStepOne(activity, step1, "13912345678", "Court2026a");
        type(step2, R.id.userName, "赵六");
        type(step2, R.id.idCard, "110101199203033456");
        tap(step2, R.id.registDone);
        awaitToast("注册成功");
        // The new account must log in with the password chosen in step 1.
        LoginSteps.accountLogin(activity, "13912345678", "Court2026a");
        assertNotNull(await(activity, MeetFragment.class));
    }

    @Test
    public void stepOneChecksPhoneCodeAndPasswordRule() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        RegistCodeFragment step1 = openRegistration(activity, "12812345678");
        // The first phone is refused as incorrect and an already registered one as taken, and only
        // the fresh phone gets a code.
        tap(step1, R.id.getRegistCode);
        awaitToast("手机号不正确");
        type(step1, R.id.registPhone, "13800000001");
        tap(step1, R.id.getRegistCode);
        awaitToast("该手机号已注册");
        type(step1, R.id.registPhone, "13912340001");
        tap(step1, R.id.getRegistCode);
        awaitToast("验证码已发送，5分钟内有效");
        String code = SERVER.lastVerificationCode("13912340001");
        // Picks a six-digit code sure to differ from the sent one, using 111111 only when the sent
        // code is 000000.
        type(step1, R.id.registCode, code.equals("000000") ? "111111" : "000000");
        type(step1, R.id.registPwd, "Court2026a");
        tap(step1, R.id.registNext);
        awaitToast("验证码错误");
        type(step1, R.id.registCode, code);
        // The right code with an all-letter password still fails on the password format.
        type(step1, R.id.registPwd, "abcdefgh");
        tap(step1, R.id.registNext);
        awaitToast("密码格式不正确");
    }

    @Test
    public void stepTwoNeedsNameAndFullIdCard() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        RegistInfoFragment step2 = passStepOne(activity, openRegistration(activity, "13912340002"), "13912340002", "Court2026b");
        // An empty name is refused first, then a ten-digit id number, each with its own toast.
        tap(step2, R.id.registDone);
        awaitToast("姓名不能为空");
        type(step2, R.id.userName, "钱八");
        type(step2, R.id.idCard, "1101011992");
        tap(step2, R.id.registDone);
        awaitToast("身份证号格式不正确");
    }
}
