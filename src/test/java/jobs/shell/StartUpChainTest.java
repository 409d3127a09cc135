/*
 * Exercises the app's start-up chain against the test server by setting the primary server address
 * and the backup list before launch. One test makes the primary address refuse connections with a
 * reachable backup, then checks that the backup was taken and that config.json, the server config
 * and SDK setup all followed. The other leaves only refused addresses and expects the network
 * toast and the login screen. restoreAddresses puts the backup list and the server address back
 * after every test, so later tests start from the reachable test server.
 */
package jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.conference.CallManager;
import app.meeting.api.MeetingApi;
import app.meeting.api.ServerEntry;
import app.support.AppHarness;
import com.zennotec.application.YhyApplication;
import com.zennotec.login.LoginFragment;
import court.standin.CourtServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start-up chain: client token (with the backup-address retry), version check, config.json, server config, SDK init. */
@RunWith(RobolectricTestRunner.class)
public class StartUpChainTest {
    /**
     * Changed by the tests through clear and add; the launch is expected to read these entries.
     */
    private final List<ServerEntry> backups = MeetingApi.INSTANCE.getBackupAddresses();
    /**
     * A copy taken when the test instance is built, used to refill backups afterwards.
     */
    private final List<ServerEntry> kept = new ArrayList<>(backups);

    static ServerEntry entry(String url) {
        ServerEntry e = new ServerEntry();
        e.setUrl(url);
        e.setSocket(url);
        e.setRhVoice(url.replaceFirst("http", "ws"));
        return e;
    }

    @After
    public void restoreAddresses() {
        Steps.close();
        backups.clear();
        backups.addAll(kept);
        MeetingApi.INSTANCE.setServerAddress(entry(AppHarness.SERVER.baseUrl()));
    }

    @Test
    public void refusedAddressSwitchesToTheBackupAndTheChainEndsOnLogin() throws Exception {
        MeetingApi.INSTANCE.setServerAddress(entry(CourtServer.refusedUrl()));
        backups.clear();
        backups.add(entry(AppHarness.SERVER.baseUrl()));
        // Deleted beforehand so that the length check below can only pass if this launch
        // downloaded the file again.
        new File(YhyApplication.instance.getFilesDir(), "config.json").delete();

        Steps.launchToLogin();

        // The API base URL must end on the backup's address, and that backup entry must be marked
        // used.
        assertEquals(AppHarness.SERVER.baseUrl(), MeetingApi.INSTANCE.getApiBaseUrl());
        assertTrue(backups.get(0).isUsed());
        // config.json came down into filesDir, the server config was kept and the SDK set up with it.
        assertTrue(new File(YhyApplication.instance.getFilesDir(), "config.json").length() > 0);
        assertNotNull(YhyApplication.instance.getConfig());
        assertTrue(CallManager.INSTANCE.getInitialized());
    }

    @Test
    public void noAddressLeftShowsTheNetworkToastAndTheHomeState() throws Exception {
        String refused = CourtServer.refusedUrl();
        MeetingApi.INSTANCE.setServerAddress(entry(refused));
        backups.clear();
        backups.add(entry(refused));

        // Uses launch rather than launchToLogin because the network toast has to be awaited before
        // the login screen.
        Activity activity = Steps.launch();
        AppHarness.waitUntil("the network toast", () -> "网络连接错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.waitUntil("the home state", () -> AppHarness.shown(activity, LoginFragment.class) != null);
    }
}
