/*
 * Drives the sign-in page that the console's SIGNIN_QRCODE message opens for P64 of R1006. The
 * page's web view must load the sign-in route on the API base with hearing data that decrypt2
 * turns back into JSON, and both the system back and the page's back button must return to the
 * conference screen.
 */
package jobs.certify;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.certify.Hearing.join;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.meeting.api.MeetingApi;
import app.signin.SignInFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.base.Tools;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Sign-in page opened by the console's sign-in QR message during the hearing (P64 of R1006). */
@RunWith(RobolectricTestRunner.class)
public class SignInPageTest {
    @After
    public void leave() throws Exception {
        Hearing.leave();
    }

    /** The system web view inside the page's X5 view, where the page was loaded. */
    private static ShadowWebView page(Activity a) {
        // Descends through first children from checkInContent until it reaches an
        // android.webkit.WebView; each step expects the current view to be a ViewGroup.
        View view = a.findViewById(R.id.checkInContent);
        while (!(view instanceof android.webkit.WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((android.webkit.WebView) view);
    }

    /** The page's data parameter, decrypted. */
    private static JSONObject sentData(ShadowWebView page) throws Exception {
        // Built from the live API base, so the check follows whichever server address the app was
        // given.
        String prefix = MeetingApi.INSTANCE.getApiBaseUrl() + "/cloud-web-record/#/signIn?data=";
        String url = page.getLastLoadedUrl();
        // Checked first so that a URL for another route fails here rather than while decoding.
        assertEquals(prefix, url.substring(0, prefix.length()));
        // The rest of the URL is percent-decoded, decrypted with decrypt2 and parsed as JSON.
        return JSON.parseObject(Tools.INSTANCE.decrypt2(URLDecoder.decode(url.substring(prefix.length()), "UTF-8")));
    }

    private static Activity signInPageFromTheConsole(Map<String, Object> data) throws Exception {
        Activity a = join("80060064");
        SERVER.send(Hearing.RESERVE_ID, "P64", "SIGNIN_QRCODE", data);
        waitUntil("the sign-in page", () -> shown(a, SignInFragment.class) != null);
        return a;
    }

    /** Job 3: the page loads the encrypted hearing data with the android user agent; back returns to the conference. */
    @Test
    public void signInMessageOpensThePageAndBackReturnsToTheConference() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("haveDocument", "1");
        Activity a = signInPageFromTheConsole(data);
        ShadowWebView page = page(a);
        JSONObject sent = sentData(page);
        // JSONObject equality compares keys and values, not their order; reservePattern must be
        // the number 2, not a string, and haveDocument is echoed from the message.
        assertEquals(JSON.parseObject("{\"reserveId\":\"R1006\",\"participantId\":\"P64\",\"ajbh\":\"(2026)示0101民初600号\",\"role\":\"2\","
                + "\"jbfy\":\"F0101\",\"haveDocument\":\"1\",\"reservePattern\":2}"), sent);
        // The header map is the one passed with the last loaded URL.
        assertEquals("android", page.getLastAdditionalHttpHeaders().get("User-Agent"));

        a.onBackPressed();
        waitUntil("the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
    }

    /** A message without haveDocument sends "0"; the page's own back button returns too. */
    @Test
    public void messageWithoutDocumentFlagSendsZeroAndTheBackButtonReturns() throws Exception {
        Activity a = signInPageFromTheConsole(new HashMap<>());
        // An empty message map still yields haveDocument, as "0".
        assertEquals("0", sentData(page(a)).getString("haveDocument"));
        a.findViewById(R.id.checkInBack).performClick();
        waitUntil("the conference screen again", () -> shown(a, ConferenceFragment.class) != null);
    }
}
