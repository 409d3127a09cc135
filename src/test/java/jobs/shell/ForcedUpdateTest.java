/*
 * Robolectric tests of the forced update at launch. The server offers version 3.16.0, optionally
 * with a download URL, and the launched activity must show a non-cancellable alert naming that
 * version. Confirming the alert either downloads the package and starts an install intent, or
 * finishes the activity when the download fails. After each test the activity is closed and the
 * server offers 3.15.11 again.
 */
package jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.support.AppHarness;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forced update: a newer server version shows the non-cancellable alert, then download and install. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    @After
    public void offerTheAppsVersionAgain() {
        Steps.close();
        AppHarness.SERVER.offerVersion("3.15.11", null);
    }

    /**
     * Waits for a showing dialog whose alert content mentions 3.16.0, so a loading dialog or an
     * earlier alert is not taken for the update alert.
     */
    private static Dialog updateAlert(Activity activity) throws Exception {
        AppHarness.waitUntil("the update alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.alertContent) != null
                    && ((TextView) d.findViewById(R.id.alertContent)).getText().toString().contains("3.16.0");
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerVersionDownloadsTheApkAndFiresTheInstallIntent() throws Exception {
        AppHarness.SERVER.offerVersion("3.16.0", null);
        // Allows package-install requests on the application's package manager so the install step
        // can go ahead in this test.
        shadowOf(activityPm()).setCanRequestPackageInstalls(true);
        Activity activity = Steps.launch();

        Dialog alert = updateAlert(activity);
        assertEquals("检测到3.16.0版本，请确认升级", ((TextView) alert.findViewById(R.id.alertContent)).getText().toString());
        assertFalse(shadowOf(alert).isCancelable());
        alert.findViewById(R.id.sure).performClick();

        AppHarness.waitUntil("the install intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent's data URI must use the app's file-provider authority. The downloaded
        // release.apk in the external cache must be non-empty.
        assertEquals("com.zennotec.yhy.ys.fileProvider", install.getData().getAuthority());
        assertTrue(new java.io.File(activity.getExternalCacheDir(), "release.apk").length() > 0);
    }

    @Test
    public void failedDownloadFinishesTheActivity() throws Exception {
        // The download URL points at a path the server has no file for, so the download fails.
        AppHarness.SERVER.offerVersion("3.16.0", AppHarness.SERVER.baseUrl() + "/files/no-such-package");
        Activity activity = Steps.launch();

        updateAlert(activity).findViewById(R.id.sure).performClick();
        AppHarness.waitUntil("the activity to finish", activity::isFinishing);
    }

    private static android.content.pm.PackageManager activityPm() {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
    }
}
