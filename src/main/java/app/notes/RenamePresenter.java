/*
 * Sends a new user name to the server and reacts to the result. An empty name is rejected locally.
 * Otherwise a loading dialog is shown while MeetingApi.rename runs. A reply with code 200 closes
 * the screen through onBackEvent; any other reply or an error shows the rename-failed message.
 */
package app.notes;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;

import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;
import app.meeting.api.MeetingApi;

public final class RenamePresenter extends BasePresenter<NoteEditFragment> {

    /**
     * 修改用户名接口  参数为修改后新的用户名
     *
     * @param name 新用户名
     */
    public final void rename(String name) {
        // Checked before any request, so an empty name never reaches the server. A null name would
        // throw here.
        if (name.length() == 0) {
            getView().showMessage("姓名不能为空");
            return;
        }

        MeetingApi.INSTANCE.rename(name).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onFailure(Throwable throwable) {
                BaseDialogExtKt.dismissBaseLoading();
                getView().showMessage("改名失败");
            }

            @Override
            public void onStart(io.reactivex.disposables.Disposable disposable) {
                // 使用默认参数显示加载框
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), true, app.conference.basic.R.color.black);
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                BaseDialogExtKt.dismissBaseLoading();
                // A missing code, a null code or any value other than 200 all fall through to the
                // failure message below.
                if (responseJson.containsKey("code")) {
                    Integer code = responseJson.getInteger("code");
                    if (code != null && code == 200) {
                        getView().onBackEvent();
                        return;
                    }
                }
                getView().showMessage("改名失败");
            }
        });
    }
}
