package app.support;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.conference.CallManager;
import com.zennotec.HomeActivity;
import com.zennotec.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts, runs its start-up chain against the server and ends on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void launcherRunsTheStartUpChainToTheLoginScreen() throws Exception {
        Activity activity = AppHarness.launch();
        assertTrue(activity instanceof HomeActivity);
        AppHarness.waitUntil("the login screen", () -> ((FragmentActivity) activity).getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof LoginFragment && f.isVisible()));
        // The server config came back and the video SDK was set up with it: the chain ran to its end.
        assertTrue(CallManager.INSTANCE.getInitialized());
        System.out.println("Screen after start-up:\n" + AppHarness.screen(activity));
    }
}
