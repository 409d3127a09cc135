package jobs.conference;

import static app.support.AppHarness.*;

import android.app.Activity;

import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;

import java.util.HashMap;
import java.util.Map;

/** Reaching the conference screen of hearing R1001 as plaintiff 张三 (P13), and leaving it. */
final class Conference {
    private Conference() {
    }

    /** The hearing's video room; the harness put its judge and clerk in it. */
    static final String ROOM = "9100001";

    static Activity last;

    /** Ends a call a test left open the way a drop ends it, so the next launch starts clean. */
    static void leave() throws Exception {
        if (NemoSDK.getInstance().getCurrentCall() != null) {
            NemoSDK.getInstance().hangup();
            waitUntil("the login screen", () -> shown(last, com.zennotec.login.LoginFragment.class) != null);
        }
        // the app's loading and alert dialogs are kept in statics bound to the activity that made them
        BaseDialogExtKt.dismissBaseLoading();
        BaseDialogExtKt.setLoadingDialog(null);
        BaseDialogExtKt.setAlertDialog(null);
    }

    static Activity join() throws Exception {
        Activity a = launchToLogin();
        last = a;
        joinWithTrialNumber(a, "80010013");
        waitUntil("the roster", () -> screen(a).contains("赵法官"));
        return a;
    }

    static Map<String, Object> data(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
