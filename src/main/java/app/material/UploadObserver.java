/*
 * Tracks one UploadProcess through the final notifyUpload reply of startUpload and maps its
 * lifecycle onto the process status. Status 1 marks a running upload and keeps its disposable,
 * status 3 marks success with code 200 and removes the process from the shared list, and status 4
 * marks any other reply or an error. onFinish refreshes the views and calls refreshUploadProgress,
 * so a finished upload lets the next pending one start.
 */
package app.material;

import com.alibaba.fastjson.JSONObject;

import app.conference.CallManager;
import app.net.DownloadObserver;
import app.material.picker.UploadFragment;

import io.reactivex.disposables.Disposable;

public final class UploadObserver extends DownloadObserver<JSONObject> {

    public final UploadFragment.UploadProcess process;
    public final MaterialUploadPresenter presenter;

    public UploadObserver(UploadFragment.UploadProcess process, MaterialUploadPresenter presenter) {
        super();
        this.process = process;
        this.presenter = presenter;
    }

    @Override
    public void onStart(Disposable disposable) {
        super.onStart(disposable);
        process.setDisposable(disposable);
        process.setReasonTxtDes("正在上传...");
        // Status 1 is the value refreshUploadProgress counts toward its limit of two concurrent
        // uploads.
        process.setStatus(1);
        presenter.getView().notifyHomeActivity();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.getView().updateUploads();
        presenter.getView().notifyHomeActivity();
        // This call closes the queue loop: each finished upload asks the presenter to start
        // pending status-2 processes.
        presenter.refreshUploadProgress();
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        super.onSuccess(responseJson);
        if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
            process.setStatus(3);
            process.setReasonTxtDes("上传成功");
            // Only successful processes leave the shared list, and their item binding is cleared
            // first. Failed ones stay listed at status 4 and are not restarted, because
            // refreshUploadProgress starts only status 2.
            if (UploadFragment.Companion.getUploadProcessList().contains(process)) {
                process.setItemBinding(null);
                UploadFragment.Companion.getUploadProcessList().remove(process);
            }
        } else {
            process.setStatus(4);
            process.setReasonTxtDes(CallManager.instance.getTextConfig().getUploadFail());
            if (responseJson.containsKey("msg")) {
                String msg = responseJson.getString("msg");
                presenter.getView().showToast(msg);
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        process.setStatus(4);
        process.setReasonTxtDes(CallManager.instance.getTextConfig().getUploadFail());
    }
}
