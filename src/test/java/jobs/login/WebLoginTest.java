/*
 * Tests the third-party platform web login and the login page's advert. The platform tests switch
 * the server's client setting to platform login, restoring it in finally. They open the web screen
 * from the login strip and play the platform's part by posting the sign-in form to the test
 * server. The argument of the clientContact.Call script in the reply is handed to the bridge
 * registered on the WebView, and the outcome shows as a toast or as the next fragment. The advert
 * test checks the page's URL parameters and that its jump hook starts a view intent toward an
 * installed browser.
 */
package jobs.login;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static jobs.login.LoginSteps.await;
import static jobs.login.LoginSteps.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import app.login.ClientContactBridge;
import app.login.WebFragment;
import com.tencent.smtt.sdk.WebView;
import com.zennotec.login.LoginFragment;
import com.zennotec.meet.MeetFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Third-party (unified platform) web login and the login page's advert. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    @After
    public void close() {
        LoginSteps.close();
    }


    private static ShadowWebView shadowWeb(WebView web) {
        // getView is cast to the Android WebView so the Robolectric shadow can report the loaded
        // URLs and the registered JavaScript interfaces.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /** What the platform's page does when the user signs in on it: the form post, answered with {state, code}. */
    private static String signInOnPlatformPage(String state, String phone, String pwd) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + "/auth/login-page").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // Only the state is URL-encoded, and the phone and password go into the form body
            // exactly as given.
            out.write(("state=" + URLEncoder.encode(state, "UTF-8") + "&phone=" + phone + "&password=" + pwd).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(body);
        }
        // Captures the text between the single quotes of the first clientContact.Call in the page.
        // If there is none, the assertion below fails with its message.
        Matcher m = Pattern.compile("clientContact\\.Call\\('([^']*)'\\)").matcher(body.toString("UTF-8"));
        assertTrue("the page calls clientContact.Call", m.find());
        return m.group(1);
    }

    /** With platform login configured: tap the login strip and wait for the web page. */
    private static WebFragment openPlatformLogin(Activity activity) throws InterruptedException {
        LoginFragment login = await(activity, LoginFragment.class);
        login.getPageBinding().slideView.getLoginView().rootLayout.performClick();
        return await(activity, WebFragment.class);
    }

    @Test
    public void platformLoginPageCallsTheBridgeAndLandsOnTheMeetingList() throws Exception {
        String before = SERVER.setClientSetting("extendLoginType", "platformLogin");
        try {
            Activity activity = LoginSteps.launchToLogin();
            WebFragment web = openPlatformLogin(activity);
            String url = shadowWeb(web.getBinding().loginWeb).getLastLoadedUrl();
            String state = Uri.parse(url).getQueryParameter("state");
            // The state sent to the platform must be the fragment's uuid, which is what ties the
            // platform's answer to this screen.
            assertEquals(web.getUuid(), state);
            ClientContactBridge bridge = (ClientContactBridge) shadowWeb(web.getBinding().loginWeb).getJavascriptInterface("clientContact");
            // The page has led to another site: a call from there signs no one in.
            web.getBinding().loginWeb.loadUrl("http://other.example/next");
            // Even with the right state and a valid account, the call is refused while the
            // WebView's last URL is elsewhere, and the web screen stays.
            bridge.Call(signInOnPlatformPage(state, "13800000003", "Witness0303"));
            awaitToast("统一登录平台认证失败");
            assertNotNull(shown(activity, WebFragment.class));
            // Loading the login page again makes the same kind of call sign in.
            web.getBinding().loginWeb.loadUrl(url);
            bridge.Call(signInOnPlatformPage(state, "13800000003", "Witness0303"));
            assertNotNull(await(activity, MeetFragment.class));
        } finally {
            SERVER.setClientSetting("extendLoginType", before);
        }
    }

    @Test
    public void platformLoginWithAnotherStateIsRefused() throws Exception {
        String before = SERVER.setClientSetting("extendLoginType", "platformLogin");
        try {
            Activity activity = LoginSteps.launchToLogin();
            WebFragment web = openPlatformLogin(activity);
            ClientContactBridge bridge = (ClientContactBridge) shadowWeb(web.getBinding().loginWeb).getJavascriptInterface("clientContact");
            // A foreign state is refused by the app and the web screen stays, with no return to
            // login.
            bridge.Call(signInOnPlatformPage("another-state", "13800000003", "Witness0303"));
            awaitToast("统一登录平台认证失败");
            assertNotNull(shown(activity, WebFragment.class));
            // The right state with a code the platform never issued: the server's message, back to login.
            bridge.Call("{\"state\":\"" + web.getUuid() + "\",\"code\":\"no-such-code\"}");
            // The server's rejection of the code ends the platform login and returns to the login
            // screen.
            awaitToast("统一登录平台认证失败，请重新登录");
            await(activity, LoginFragment.class);
        } finally {
            SERVER.setClientSetting("extendLoginType", before);
        }
    }

    @Test
    public void loginAdvertShowsItsPageAndOpensLinksInTheBrowser() throws Exception {
        Activity activity = LoginSteps.launchToLogin();
        LoginFragment login = await(activity, LoginFragment.class);
        WebView advert = login.getPageBinding().materialView;
        waitUntil("the advert page", () -> advert.getVisibility() == View.VISIBLE);
        Uri page = Uri.parse(shadowWeb(advert).getLastLoadedUrl());
        // With the query cleared, the advert's base address must sit under the server's base
        // address, and the parameters carry position, device type and that base address.
        assertEquals(SERVER.baseUrl() + "/advert/A1", page.buildUpon().clearQuery().build().toString());
        assertEquals("A1", page.getQueryParameter("positionId"));
        assertEquals("2", page.getQueryParameter("deviceType"));
        assertEquals(SERVER.baseUrl(), page.getQueryParameter("urlStr"));

        // A browser is installed; the page's link goes to it.
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        // A VIEW filter for http on a known activity lets the package manager resolve the link, so
        // starting it yields an intent the shadow records.
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("http");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, browsable);
        // Calls the page's jumpHook interface directly, as the advert's script would.
        LoginFragment.JsBridge hook = (LoginFragment.JsBridge) shadowWeb(advert).getJavascriptInterface("jumpHook");
        hook.openGg("http://court.example/notice");
        // peekNextStartedActivity waits without taking the intent, and getNextStartedActivity then
        // takes it for checking.
        waitUntil("the browser intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://court.example/notice", opened.getDataString());
    }
}
