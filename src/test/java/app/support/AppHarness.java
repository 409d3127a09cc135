package app.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.login.LoginFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import court.standin.CourtServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a person would: the court server stand-in on a free loopback port (the
 * court.server setting points the app at it), the video rooms of its hearings with the judge and
 * clerk in them, then the launcher activity the manifest names.
 */
public final class AppHarness {
    public static final CourtServer SERVER = startServer();

    private AppHarness() {
    }

    private static CourtServer startServer() {
        try {
            CourtServer server = CourtServer.start();
            System.setProperty("court.server", server.baseUrl());
            openRooms();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("court server stand-in did not start", e);
        }
    }

    private static void openRooms() throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        int participantId = 100;
        for (Object item : seed.getJSONArray("meetings")) {
            JSONObject meeting = (JSONObject) item;
            String number = meeting.getString("valvirexNumber");
            NemoSDK.getInstance().openRoom(number);
            for (Object who : meeting.getJSONArray("participants")) {
                JSONObject person = (JSONObject) who;
                int titleGroup = person.getIntValue("titleGroup");
                if (titleGroup == 1 || titleGroup == 3) {
                    NemoSDK.getInstance().joinRoster(number, participantId++, person.getString("name"));
                }
            }
        }
    }

    private static Activity last;

    /**
     * One JVM runs every test: an earlier test's activity and screens stay subscribed to the app's
     * events (and its main-thread event delivery may wait on a dropped message), its conference screen keeps a headset receiver, the app keeps its loading and alert
     * dialogs (tied to that activity) and the call and screen state in process-wide fields, and
     * FileProvider caches the earlier test's storage roots. The next launch starts clean.
     */
    private static void leaveEarlierLaunch() throws ReflectiveOperationException {
        // A fresh default EventBus: the earlier activity's subscriptions go with the old one, and so
        // does a main-thread poster left waiting on a message Robolectric dropped with that test.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (last != null) {
            for (Fragment f : ((FragmentActivity) last).getSupportFragmentManager().getFragments()) {
                if (f instanceof ConferenceFragment) {
                    java.lang.reflect.Field receiver = ConferenceFragment.class.getDeclaredField("headsetReceiver");
                    receiver.setAccessible(true);
                    if (receiver.get(f) != null) {
                        try {
                            last.unregisterReceiver((android.content.BroadcastReceiver) receiver.get(f));
                        } catch (IllegalArgumentException alreadyGone) {
                            // Robolectric dropped it with the earlier test
                        }
                        receiver.set(f, null);
                    }
                }
            }
        }
        // FileProvider caches its roots per authority; each test has its own storage directories.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A new process starts with no call and on the first screen.
        app.conference.CallManager.INSTANCE.setOrientation(0);
        com.zennotec.HomeActivity.Companion.setPageState(1);
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setLoadingDialog(null);
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setAlertDialog(null);
        com.zennotec.base.ext.DialogExtKtKt.setAlertDialog(null);
    }

    /** The activity the manifest declares for MAIN/LAUNCHER, created, started and resumed. */
    public static Activity launch() throws ReflectiveOperationException {
        leaveEarlierLaunch();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main);
        last = controller.setup().get();
        return last;
    }

    /** Runs the main looper until the condition holds; the app's network work runs on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The visible fragment of the given type, or null. */
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Launches the app and waits for the login screen after the start-up chain. */
    public static Activity launchToLogin() throws Exception {
        Activity activity = launch();
        waitUntil("the login screen", () -> shown(activity, LoginFragment.class) != null);
        return activity;
    }

    /** From the login screen: types a trial (virtual) number, taps login and waits for the conference screen and its socket. */
    public static void joinWithTrialNumber(Activity activity, String number) throws Exception {
        ((EditText) activity.findViewById(R.id.numberAccount)).setText(number);
        waitUntil("the login button", () -> activity.findViewById(R.id.submitLogin).isEnabled());
        activity.findViewById(R.id.submitLogin).performClick();
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
        waitForSocket(YhyApplication.participant.getReserveId(), Tools.INSTANCE.decrypt2(YhyApplication.participant.getMark()));
    }

    /**
     * The court console reaches the participant once the app's socket is connected: its own, not one
     * an earlier launch left that the server (which counts connections by mark) has not yet seen close.
     */
    public static void waitForSocket(String reserveId, String mark) throws InterruptedException {
        waitUntil("the socket", () -> {
            io.socket.client.Socket own = com.zennotec.base.net.SocketData.Companion.getInstance().getSocket();
            return own != null && own.connected() && SERVER.connections(reserveId, mark) > 0;
        });
    }

    /** Writes a PDF of the given number of pages into the device's storage root and returns it. */
    public static java.io.File placePdf(String name, int pages) throws java.io.IOException {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Count ")
                .append(pages).append(">> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(3 + i).append(" 0 obj <</Type /Page /Parent 2 0 R>> endobj\n");
        }
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pdf.append("trailer <</Root 1 0 R>>\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** The visible texts of the screen, each with its view id, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            out.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
