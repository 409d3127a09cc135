/*
 * Handles the server reply that supplies a material's download URL, which is the first of two
 * steps in checkAndDownload's download path. onStart stores this request's disposable in the
 * shared MaterialFragment disposables map under the material's fileId, and that entry marks the
 * file as downloading. A reply with code 200 passes its data string, the URL, to downloadEvidence
 * and subscribes a MaterialDownloadObserver, which then takes over the same map entry. Any other
 * reply, or a failure, shows a toast and removes the entry so the file can be requested again.
 */
package app.material;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.material.MaterialFragment;
import com.zennotec.moudle.material.Material;

import app.conference.CallManager;
import app.net.DownloadObserver;
import app.meeting.api.MeetingApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public final class DownloadUrlObserver extends DownloadObserver<JSONObject> {

    public final Material material;
    public final File file;
    public final MaterialUploadPresenter presenter;

    public DownloadUrlObserver(Material material, MaterialUploadPresenter presenter, File file) {
        super();
        this.material = material;
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void onStart(Disposable disposable) {
        super.onStart(disposable);
        MaterialFragment.Companion.getDisposables().put(material.fileId, disposable);
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        super.onSuccess(responseJson);
        if (responseJson.containsKey("code")) {
            if (responseJson.getIntValue("code") == 200) {
                // Created through the presenter instance because MaterialDownloadObserver is an
                // inner class that calls the presenter's getView.
                final MaterialUploadPresenter.MaterialDownloadObserver materialDownLoad = presenter.new MaterialDownloadObserver(material, file);

                String url = responseJson.getString("data");

                // The response body goes to writeResponse together with the target file and a
                // fresh JSONObject, and that object is what the downloader's onSuccess receives.
                Observable<JSONObject> observable = MeetingApi.INSTANCE.downloadEvidence(url).map(it -> {
                    JSONObject responseJson1 = new JSONObject();

                    materialDownLoad.writeResponse(it, file, responseJson1);

                    return responseJson1;
                });
                observable.subscribe(materialDownLoad);
            } else {
                presenter.getView().showToast(responseJson.getString("msg"));
                // 错误表示 不会去下载。
                MaterialFragment.Companion.getDisposables().remove(material.fileId);
            }
        } else {
            presenter.getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
            // 错误表示 不会去下载。
            MaterialFragment.Companion.getDisposables().remove(material.fileId);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        presenter.getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
        // 错误表示 不会去下载。
        MaterialFragment.Companion.getDisposables().remove(material.fileId);
    }
}
