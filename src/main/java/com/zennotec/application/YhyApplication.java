/*
 * Android Application that, on start, sets up toasts and logging, installs itself as the default
 * handler for uncaught exceptions, and publishes itself through Companion so other code can reach
 * it. Static fields hold meeting state shared across the app, such as case number, meeting number
 * and name, host, room, meeting item, participant, series cases and material templates, and
 * Companion's accessors read and write them. Instance fields hold settings and a ConfigData.
 * initX5Core and initValvirexSdk only work after onCreate has run, and initValvirexSdk also needs
 * config to hold the encrypted enterprise id and server host it decrypts.
 */
package com.zennotec.application;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;
import com.zennotec.moudle.ConfigData;
import com.zennotec.moudle.material.MaterialTemplate;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;
import com.zennotec.moudle.meet.SeriesCases;

import app.conference.CallManager;
import app.core.base.display.ConfigCipher;
import app.display.ToastUtil;
import app.log.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class YhyApplication extends Application implements Thread.UncaughtExceptionHandler{

    /**
     * Receives the two stages QbSdk reports during initX5Environment and only logs them; the flag
     * tells whether the X5 core ended up in use.
     */
    public static final class X5InitCallback implements QbSdk.PreInitCallback{

        @Override
        public void onViewInitFinished(boolean isX5) {
            Logger2.getInstance().writeLine("X5内核预初始化结束，isX5:" + isX5);
        }

        @Override
        public void onCoreInitFinished() {
            Logger2.getInstance().writeLine("X5内核初始化完成");
        }
    }

    /**
     * Stays null until onCreate registers it through Companion.setInstance; Companion.getInstance
     * throws rather than return null before then.
     */
    public static YhyApplication instance;

    public static String caseNo = "";

    /**
     * Unlike the other string fields, this one starts null and its setter accepts null.
     */
    public static String meetingNo;

    public static String meetingName = "";

    public static String hostName = "";

    public static String roomId = "";

    public static MeetItem meetItem;

    public static Participant participant;

    /**
     * Single static holder whose accessors read and write the static fields above, so meeting
     * state is shared by every caller rather than per instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The wildcard lets setSeriesCases take a list of any SeriesCases subtype; getSeriesCases
     * casts it back to List<SeriesCases>, so adding through that view is unchecked.
     */
    public static List<? extends SeriesCases> seriesCases = new ArrayList<>();

    public static List<MaterialTemplate> materialTemplates = new ArrayList<>();

    /**
     * initValvirexSdk decrypts values from this object, so it must be filled through setConfig
     * before that call.
     */
    public ConfigData config = new ConfigData();
    public boolean enabled;
    public int retryCount = 1;
    public String channelId = "1";
    public String token = "";
    public int mode = 1;
    public String language = "1";
    public int logLevel = 2;
    public String serverType = "2";
    public String platform = "2";

    public final String getPlatform() {
        return this.platform;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Intrinsics.throwUninitializedPropertyAccessException always throws, so the throw null
         * after it is never reached.
         */
        public final YhyApplication getInstance() {
            YhyApplication application = YhyApplication.instance;
            if (application != null) {
                return application;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }

        public final void setInstance(YhyApplication yhyApplication) {
            Intrinsics.checkNotNullParameter(yhyApplication, "<set-?>");
            YhyApplication.instance = yhyApplication;
        }

        public final String getMeetingName() {
            return YhyApplication.meetingName;
        }

        public final String getCaseNo() {
            return YhyApplication.caseNo;
        }

        /**
         * Rejects null through Intrinsics, while setMeetingNo, setMeetItem and setParticipant
         * accept null and can clear their field.
         */
        public final void setMeetingName(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            YhyApplication.meetingName = str;
        }

        public final String getMeetingNo() {
            return YhyApplication.meetingNo;
        }

        public final void setMeetingNo(String str) {
            YhyApplication.meetingNo = str;
        }

        /**
         * Yields the stored item or null when none has been set; both branches return the field's
         * value.
         */
        public final MeetItem getMeetItem() {
            MeetItem item = YhyApplication.meetItem;
            if (item == null) {
                return null;
            }
            return item;
        }

        public final void setMeetItem(MeetItem item) {
            YhyApplication.meetItem = item;
        }

        public final String getRoomId() {
            return YhyApplication.roomId;
        }

        public final void setRoomId(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            YhyApplication.roomId = str;
        }

        public final Participant getParticipant() {
            Participant value = YhyApplication.participant;
            if (value == null) {
                return null;
            }
            return value;
        }

        public final void setParticipant(Participant value) {
            YhyApplication.participant = value;
        }

        public final String getHostName() {
            return YhyApplication.hostName;
        }

        public final void setHostName(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            YhyApplication.hostName = str;
        }

        public final void setCaseNo(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            YhyApplication.caseNo = str;
        }

        public final List<SeriesCases> getSeriesCases() {
            return (List<SeriesCases>) YhyApplication.seriesCases;
        }

        public final List<MaterialTemplate> getMaterialTemplates() {
            return YhyApplication.materialTemplates;
        }

        public final void setSeriesCases(List<? extends SeriesCases> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            YhyApplication.seriesCases = list;
        }
    }

    public final void setPlatform(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.platform = str;
    }

    /**
     * ToastUtil and Logger2 are set up before the handler is installed so uncaughtException can
     * log. The instance is published last, so Companion.getInstance called during the earlier
     * steps would throw.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init();
        Logger2.getInstance().init(this);
        Thread.setDefaultUncaughtExceptionHandler(this);
        Companion.setInstance(this);
    }

    public final int getLogLevel() {
        return this.logLevel;
    }

    public final void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.language = str;
    }

    public final ConfigData getConfig() {
        return this.config;
    }

    public final void setConfig(ConfigData configData) {
        Intrinsics.checkNotNullParameter(configData, "<set-?>");
        this.config = configData;
    }

    public final String getServerType() {
        return this.serverType;
    }

    public final void setServerType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serverType = str;
    }

    /**
     * Replaces the default handler for every thread: it writes a marker line and hands the
     * throwable to Logger2.handleException, which decides what happens next.
     */
    @Override
    public void uncaughtException(Thread t, Throwable throwable) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Logger2.getInstance().writeLine("------->  全局异常");
        Logger2.getInstance().handleException(throwable);
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.token = str;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.channelId = str;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Allows the X5 core to be downloaded over non-Wi-Fi connections, then starts X5 setup with
     * X5InitCallback; the outcome is only logged.
     */
    public final void initX5Core() {
        Logger2.getInstance().writeLine("开始初始化X5内核");
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new X5InitCallback());
    }

    /**
     * Decrypts enterprise id and server host from config with ConfigCipher and passes them, with
     * the registered application, to CallManager.initSdk. A null from decrypt makes
     * checkNotNullExpressionValue throw before initSdk runs.
     */
    public final void initValvirexSdk() {
        ConfigCipher cipher = ConfigCipher.getInstance();
        ConfigData configData = this.config;
        Intrinsics.checkNotNull(configData);
        String enterpriseId = cipher.decrypt(configData.getEnterpriseId());
        ConfigCipher cipher2 = ConfigCipher.getInstance();
        ConfigData configData2 = this.config;
        Intrinsics.checkNotNull(configData2);
        String valvirexHost = cipher2.decrypt(configData2.getValvirexServerHost());
        CallManager callManager = CallManager.instance;
        YhyApplication companion = Companion.getInstance();
        Intrinsics.checkNotNullExpressionValue(enterpriseId, "enterpriseId");
        Intrinsics.checkNotNullExpressionValue(valvirexHost, "valvirexHost");
        callManager.initSdk(companion, enterpriseId, valvirexHost);
    }

}
