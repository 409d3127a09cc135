/*
 * Robolectric test of the court-end notice. A witness on hearing R1009 logs in and waits for the
 * call. The test then sends END with a duration and a start time, and checks that the notice shows
 * the case, date, duration and people, shows the advert view, and closes the app. The test closes
 * R1009, so no other test can use that hearing after it.
 */
package jobs.meet;

import static app.support.AppHarness.SERVER;
import static jobs.meet.MeetFlow.launch;
import static app.support.AppHarness.screen;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.meet.MeetFlow.trialLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.support.AppHarness;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.zennotec.connect.ConnectFragment;
import com.zennotec.selteDor.SelteDorFragment;
import com.zennotec.yhy.ys.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The court-end notice on END (hearing R1009, closed by this test). */
@RunWith(RobolectricTestRunner.class)
public class CourtEndTest {

    @Test
    public void endShowsTheCourtEndNoticeWithCaseAndPeople() throws Exception {
        // a witness waiting for the call is in the hearing before the video call
        Activity activity = launch();
        trialLogin(activity, "80090095");
        waitUntil("the wait-for-call message", () -> shown(activity, ConnectFragment.class) != null
                && "请等待传唤，传唤后即可进入庭审".contentEquals(((TextView) activity.findViewById(R.id.waitTxt)).getText()));
        // END is sent over the socket, so the test waits until witness-95 is connected before
        // sending it.
        AppHarness.waitForSocket("R1009", "witness-95");

        Map<String, Object> data = new HashMap<>();
        // 90 × 60,000 ms = 5,400,000 ms, which the notice must show as 1 hour 30 minutes.
        data.put("time", 90 * 60_000L);
        // GregorianCalendar counts months from zero, so the date on the notice reads one month
        // higher than the month argument here.
        data.put("actualStartTime", new java.util.GregorianCalendar(2026, 2, 5, 9, 30).getTimeInMillis());
        // The participant is null here, where the sends in the other tests name one.
        SERVER.send("R1009", null, "END", data);
        // Waits for the casePerson label so the assertions read a notice that has its data filled
        // in.
        waitUntil("the court-end notice", () -> shown(activity, SelteDorFragment.class) != null
                && screen(activity).contains("casePerson:"));
        String shown = screen(activity);
        assertTrue(shown, shown.contains("caseName: 蒋九诉沈十租赁合同纠纷") && shown.contains("caseNum: (2026)示0101民初900号")
                && shown.contains("caseDate: 2026年03月05日") && shown.contains("caseCostTime: 1小时30分钟"));
        // The presiding judge and both parties are listed with their roles; the clerk's name must
        // not appear in the notice.
        assertTrue(shown, shown.contains("caseJudge: 韩法官(审判长)") && shown.contains("蒋九(原告)") && shown.contains("沈十(被告)")
                && !shown.contains("杨书记员"));
        // the court's enabled advert is shown; closing ends the app
        SelteDorFragment notice = shown(activity, SelteDorFragment.class);
        assertEquals(View.VISIBLE, notice.requireView().findViewById(R.id.materialView).getVisibility());
        notice.requireView().findViewById(R.id.courtClose).performClick();
        // Closing must both finish the activity and kill the process, which ShadowProcess records
        // instead of killing the test JVM.
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
