/*
 * Runs the startup chain: login, then checkAppVersion, then checkConfigUpdate, then
 * loadServiceConfig. login sets a Basic authorization header from the client credential and
 * fetches a client token. If the fetch fails or the reply lacks token fields, it switches to the
 * next unused backup server and retries. Once a token is stored, the app version is checked. A
 * newer release shows the update prompt and stops the chain there; otherwise the resource file
 * version is compared and the file is downloaded when needed. Every remaining branch ends in
 * loadServiceConfig, which stores the parsed config, initialises the SDK and refreshes the home
 * view.
 */
package app.startup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.moudle.ConfigData;
import com.zennotec.moudle.VersionInfoModel;
import com.zennotec.start.StartUpFragment;

import app.log.Logger2;
import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;
import app.meeting.api.MeetingApi;
import app.meeting.api.ServerEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

public final class StartupPresenter extends BasePresenter<StartUpFragment> {

    /**
     * Receives the downloaded config file. The version is saved only on success, so a failed
     * download leaves the old local version in place and the next start compares against it again.
     */
    public final class ConfigDownloadCallback extends DownloadObserver<JSONObject> {

        public final String serviceVersion;

        public final File configFile;

        public ConfigDownloadCallback(File file, String version) {
            configFile = file;
            serviceVersion = version;
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Deletes a partly written file so the next checkConfigUpdate sees it missing and
            // downloads it again, even when the version numbers match.
            if (configFile != null && configFile.isFile() && configFile.exists()) {
                configFile.delete();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Loading the service config here keeps the chain moving after a download.
            loadServiceConfig();
        }

        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            getView().saveConfigVersion(serviceVersion);
        }
    }

    public final void login() {
        MeetingApi.INSTANCE.saveValue(MeetingApi.INSTANCE.getAuthorizationHeader(),
                "Basic " + Tools.INSTANCE.encodeBase64(MeetingApi.INSTANCE.getClientCredential()));
        MeetingApi.INSTANCE.fetchClientToken()
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ServerEntry address = null;

                        // Picks the first backup whose used flag is false. It marks that entry
                        // before retrying, so the recursion ends. Example: with backups A and B,
                        // the first failure retries on A and the second on B. The third finds
                        // none, so it refreshes the home view and shows the network error.
                        for (ServerEntry server : MeetingApi.INSTANCE.getBackupAddresses()) {
                            if (!server.isUsed()) {
                                address = server;
                                break;
                            }
                        }

                        if (address != null) {
                            address.setUsed(true);
                            MeetingApi.INSTANCE.setServerAddress(address);
                            login();
                        }

                        if (address == null) {
                            getView().refreshHome();
                            getView().showToast("网络连接错误，请检查网络");
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (jsonObject.containsKey("token_type") && jsonObject.containsKey("access_token")) {
                            // Joins type and token with a space, for example "Bearer abc". This
                            // replaces the Basic header saved at the start of login for later
                            // requests.
                            MeetingApi.INSTANCE.setAccessToken(jsonObject.getString("token_type") + ' ' + jsonObject.getString("access_token"));
                            String token = MeetingApi.INSTANCE.getAccessToken();
                            if (token != null) {
                                MeetingApi.INSTANCE.saveValue(MeetingApi.INSTANCE.getAuthorizationHeader(), token);
                            }
                            checkAppVersion();
                        } else {
                            // 尝试切换地址
                            ServerEntry address = null;
                            for (ServerEntry server : MeetingApi.INSTANCE.getBackupAddresses()) {
                                if (!server.isUsed()) {
                                    address = server;
                                    break;
                                }
                            }

                            if (address != null) {
                                address.setUsed(true);
                                MeetingApi.INSTANCE.setServerAddress(address);
                                login();
                            }
                            if (address == null) {
                                getView().refreshHome();
                                getView().showToast("网络错误");
                            }
                        }
                    }
                });
    }

    public final void loadServiceConfig() {
        MeetingApi.INSTANCE.getServerConfig()
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        getView().showToast("获取 服务配置失败,请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().logStartup();
                        getView().refreshHome();
                    }

                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        super.onSuccess(responseJson);
                        // A non-200 reply leaves the application config unset and shows the
                        // restart message.
                        if (responseJson.getIntValue("code") != 200) {
                            getView().showToast("获取服务配置失败,请重启");
                            return;
                        }
                        YhyApplication application = YhyApplication.Companion.getInstance();
                        // The data object is parsed into ConfigData and stored on the application
                        // before initValvirexSdk is called.
                        ConfigData config = JSON.parseObject(responseJson.getJSONObject("data").toString(), ConfigData.class);
                        application.setConfig(config);
                        YhyApplication.Companion.getInstance().initValvirexSdk();
                    }
                });
    }

    public final void checkConfigUpdate() {
        MeetingApi.INSTANCE.getClientResourceFile()
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        loadServiceConfig();
                    }

                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        // Any non-200 reply or request error skips the download and goes straight
                        // to loadServiceConfig.
                        if (responseJson.getIntValue("code") == 200) {
                            String serviceConfigVersion = responseJson.getJSONObject("data").getString("version");
                            String localConfigVersion = getView().getConfigVersion();

                            File file = Tools.INSTANCE.getConfigFile();
                            // Objects.equals also treats two null versions as equal. The download
                            // is skipped only when the versions match and the file exists.
                            // Example: server "5" and local "4" leads to a download; the same
                            // version with a deleted file also leads to a download.
                            if (Objects.equals(serviceConfigVersion, localConfigVersion) && file.exists()) {
                                Logger2.getInstance().writeLine("服务器配置文件版本号和本地一样，并且本地存在下载的配置文件，不下载");
                                loadServiceConfig();
                            } else {
                                Logger2.getInstance().writeLine("开始下载配置文件");
                                String downUrl = responseJson.getJSONObject("data").getString("url");
                                ConfigDownloadCallback configCallback = new ConfigDownloadCallback(file, serviceConfigVersion);
                                //  下载
                                MeetingApi.INSTANCE.downloadResource(downUrl)
                                        .map(responseBody -> {
                                            JSONObject object = new JSONObject();
                                            configCallback.writeResponse(responseBody, file, object);
                                            return object;
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(configCallback);
                            }
                        } else {
                            loadServiceConfig();
                        }
                    }
                });
    }

    /**
     * 检测app版本更新
     */
    public final void checkAppVersion() {
        MeetingApi.INSTANCE.checkVersion()
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        checkConfigUpdate();
                    }

                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        super.onSuccess(responseJson);

                        if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                            VersionInfoModel versonMoudle = JSON.parseObject(responseJson.getJSONObject("data").toString(), VersionInfoModel.class);
                            // A negative result means "3.15.11" orders before latestVersion. In
                            // that case the update prompt is shown and checkConfigUpdate is not
                            // called.
                            if (Tools.INSTANCE.compareVersions("3.15.11", versonMoudle.getLatestVersion()) < 0) {
                                getView().showUpdate(versonMoudle);
                            } else {
                                checkConfigUpdate();
                            }
                        } else {
                            checkConfigUpdate();
                        }
                    }
                });
    }
}
