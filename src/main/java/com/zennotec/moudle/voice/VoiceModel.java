/*
 * Exposes five fixed strings through a singleton. Four are read from the application's
 * configuration and passed through Tools.decrypt2; the fifth is the device id taken from
 * HomeActivity. All five are computed once, in the static initializer, when the class is first
 * used, and the getters only return those cached values. The application instance and its
 * configuration must therefore exist before anything touches VoiceModel, or class initialization
 * fails.
 */
package com.zennotec.moudle.voice;

import com.zennotec.HomeActivity;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.moudle.ConfigData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VoiceModel {
    @NotNull
    public static final VoiceModel INSTANCE = new VoiceModel();

    @NotNull
    public static final String app_id;
    @NotNull
    public static final String pub_key;
    @NotNull
    public static final String pri_key;
    @NotNull
    public static final String license_id;
    @NotNull
    public static final String hardwareinfo;

    static {
        // Each of the four values repeats the same steps: fetch the config, require it to be
        // non-null, read one field, require that field to be non-null, then decrypt it. Any of
        // these checks that throws surfaces as an ExceptionInInitializerError on first use of the
        // class.
        Tools tools = Tools.INSTANCE;
        ConfigData configData = YhyApplication.Companion.getInstance().getConfig();
        Intrinsics.checkNotNull(configData);
        String value = configData.getAsrAppId();
        Intrinsics.checkNotNullExpressionValue(value, "YhyApplication.instance.configData!!.asrAppId");
        app_id = tools.decrypt2(value);
        tools = Tools.INSTANCE;
        configData = YhyApplication.Companion.getInstance().getConfig();
        Intrinsics.checkNotNull(configData);
        value = configData.getAsrPubKey();
        Intrinsics.checkNotNullExpressionValue(value, "YhyApplication.instance.configData!!.asrPubKey");
        pub_key = tools.decrypt2(value);
        tools = Tools.INSTANCE;
        configData = YhyApplication.Companion.getInstance().getConfig();
        Intrinsics.checkNotNull(configData);
        value = configData.getAsrPriKey();
        Intrinsics.checkNotNullExpressionValue(value, "YhyApplication.instance.configData!!.asrPriKey");
        pri_key = tools.decrypt2(value);
        tools = Tools.INSTANCE;
        configData = YhyApplication.Companion.getInstance().getConfig();
        Intrinsics.checkNotNull(configData);
        value = configData.getAsrLicenseId();
        Intrinsics.checkNotNullExpressionValue(value, "YhyApplication.instance.configData!!.asrLicenseId");
        license_id = tools.decrypt2(value);
        // Unlike the four values above, the device id is stored as returned, with no decryption.
        hardwareinfo = HomeActivity.Companion.getDeviceId();
    }

    @NotNull
    public final String getApp_id() {
        return app_id;
    }

    @NotNull
    public final String getHardwareinfo() {
        return hardwareinfo;
    }

    @NotNull
    public final String getLicense_id() {
        return license_id;
    }

    @NotNull
    public final String getPri_key() {
        return pri_key;
    }

    @NotNull
    public final String getPub_key() {
        return pub_key;
    }

    private VoiceModel(){}
}
