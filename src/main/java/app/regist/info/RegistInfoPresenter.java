/*
 * Validates registration details and submits them to the server, reporting each result to
 * RegistInfoFragment as a toast. Name and ID card are checked locally first. Phone, password and
 * ID card are passed through Tools.encrypt2, while the name is sent as entered. A code 200
 * response closes the screen through onBackEvent, and a loading dialog covers the request from
 * start until success or failure.
 */
package app.regist.info;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.regist.info.RegistInfoFragment;
import com.zennotec.yhy.ys.R;

import app.meeting.api.MeetingApi;
import app.net.DownloadObserver;
import app.ui.mvp.fragment.BasePresenter;
import io.reactivex.disposables.Disposable;

public final class RegistInfoPresenter extends BasePresenter<RegistInfoFragment> {
    public final void registerUser(String phone, String password, String idcard, String name) {
        // Checks run in order, and the first failure shows its toast and returns, so only one
        // message appears; phone and password are not checked here.
        if (TextUtils.isEmpty(name)) {
            getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.name_null));
            return;
        }
        // A 20-character name passes; 21 characters are rejected.
        if (name.length() > 20) {
            getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.name_max_length));
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.id_connot_null));
            return;
        }
        // Only a minimum length is enforced: a 17-character value is rejected, while 18 or more
        // characters pass.
        if (idcard.length() < 18) {
            getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.id_card_error));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("phone", Tools.INSTANCE.encrypt2(phone));
        params.put("password", Tools.INSTANCE.encrypt2(password));
        params.put("idcard", Tools.INSTANCE.encrypt2(idcard));
        params.put("name", name);

        MeetingApi.INSTANCE.register(params.toString())
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        super.onSuccess(responseJson);
                        BaseDialogExtKt.dismissBaseLoading();
                        // A response code of 200 goes back and reports success, 400 shows the
                        // server's msg field, and any other code or a missing code shows the
                        // generic failure string.
                        if (responseJson.containsKey("code")) {
                            int code = responseJson.getIntValue("code");
                            if (code == 200) {
                                getView().onBackEvent();
                                getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.regist_success));
                            } else if (code == 400) {
                                getView().showToast(responseJson.getString("msg"));
                            } else {
                                getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.regist_fail));
                            }
                        } else {
                            getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.regist_fail));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        BaseDialogExtKt.dismissBaseLoading();
                        // Any error delivered to onFailure gets the check-network message rather
                        // than a server-provided one.
                        getView().showToast(YhyApplication.Companion.getInstance().getResources().getString(R.string.regist_fail_check_net));
                    }

                    @Override
                    public void onStart(Disposable d) {
                        super.onStart(d);
                        BaseDialogExtKt.showBaseLoading(getView(), false, R.color.black);
                    }
                });
    }
}
