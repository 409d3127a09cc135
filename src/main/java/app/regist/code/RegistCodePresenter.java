/*
 * Runs the verification-code step of registration for RegistCodeFragment. It validates the phone,
 * checks the account status with the server, and only when that allows it requests a code and
 * starts the view's countdown. The countdown disposable held by the view is shared state: while it
 * is active no new code can be requested, and submitting is only allowed while it is active.
 */
package app.regist.code;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.regist.code.RegistCodeFragment;
import com.zennotec.yhy.ys.R;

import app.meeting.api.MeetingApi;
import app.net.DownloadObserver;
import app.ui.mvp.fragment.BasePresenter;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import kotlin.text.Regex;

public final class RegistCodePresenter extends BasePresenter<RegistCodeFragment> {
    /**
     * Returns true only for code 200 with data.status 1, which lets the chain request a code.
     * Statuses 2 and 3 show the server's description, any other status shows a data error, and a
     * missing or non-200 code shows the fetch-error string. Each false case closes the loading
     * dialog here because the filtered item never reaches onSuccess.
     */
    private boolean checkVerifyResponse(JSONObject it) {
        if (it.containsKey("code") && it.getIntValue("code") == 200) {
            switch (it.getJSONObject("data").getIntValue("status")) {
                case 1: {
                    return true;
                }
                case 2: {
                    BaseDialogExtKt.dismissBaseLoading();
                    getView().showMessage(it.getJSONObject("data").getString("description"));
                    return false;
                }
                case 3: {
                    getView().showMessage(it.getJSONObject("data").getString("description"));
                    BaseDialogExtKt.dismissBaseLoading();
                    return false;
                }
                default: {
                    BaseDialogExtKt.dismissBaseLoading();
                    getView().showMessage("数据错误");
                    return false;
                }
            }
        } else {
            // 获取验证码错误
            BaseDialogExtKt.dismissBaseLoading();
            getView().showMessage(YhyApplication.Companion.getInstance().getResources().getString(R.string.get_verification_code_error));
            return false;
        }
    }

    /**
     * The status response passed in is ignored: the code request uses only the view's current
     * phone, passed through Tools.encryptLogin.
     */
    private ObservableSource<JSONObject> buildVerifyRequest(JSONObject it) {
        return MeetingApi.INSTANCE.getVerificationCode(Tools.INSTANCE.encryptLogin(getView().getPhone()));
    }

    public final void requestVerificationCode() {
        // A running countdown means a code was sent recently, so the call returns silently.
        if (getView().getCountdownDisposable() != null && !getView().getCountdownDisposable().isDisposed()) {
            return;
        }

        if (TextUtils.isEmpty(getView().getPhone())) {
            // 手机号为空
            getView().showMessage(YhyApplication.Companion.getInstance().getResources().getString(R.string.phone_not_null));
            return;
        }

        // Accepts only 11-digit numbers starting with 1 whose next digits fall in the listed
        // ranges. For example, 13812345678 passes, but 12012345678 fails because 2 is not an
        // allowed second digit.
        if (!new Regex("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$").matches(getView().getPhone())) {
            getView().showMessage("手机号不正确");
            return;
        }
        // When an access token exists, it is saved under the authorization header key before the
        // calls below; with no token this step is skipped.
        String token = MeetingApi.INSTANCE.getAccessToken();
        if (token != null) {
            MeetingApi.INSTANCE.saveValue(MeetingApi.INSTANCE.getAuthorizationHeader(), token);
        }

        // The status check runs first, filter stops the chain unless status is 1, and flatMap then
        // issues the code request whose response reaches onSuccess.
        MeetingApi.INSTANCE.checkAccountStatus(Tools.INSTANCE.encryptLogin(getView().getPhone()))
                .filter(this::checkVerifyResponse)
                .flatMap(this::buildVerifyRequest)
                .subscribe(new DownloadObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        super.onSuccess(responseJson);
                        BaseDialogExtKt.dismissBaseLoading();
                        // Code 200 means the code was sent; starting the countdown also blocks
                        // repeat requests until it ends.
                        if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                            getView().startCountdown();
                            getView().showMessage(YhyApplication.Companion.getInstance().getResources().getString(R.string.done_regist_in_five_minute));
                        } else {
                            // 获取验证码错误
                            getView().showMessage(YhyApplication.Companion.getInstance().getResources().getString(R.string.get_verification_code_error));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        getView().showMessage("请求失败，网络错误");
                        BaseDialogExtKt.dismissBaseLoading();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        super.onStart(d);
                        BaseDialogExtKt.showBaseLoading(getView(), false, R.color.black);
                    }
                });
    }


    /**
     * Sends phone and code as a JSON body, with the phone also passed through encryptLogin. Only
     * code 200 with data.checkResult 1 hands the password to submitPassword; any other checkResult
     * shows the server description.
     */
    public final void verifyCode(String phone, String code, final String pwd) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("verificationCode", code);

        MeetingApi.INSTANCE.verifyPhoneCode(params.toString(), Tools.INSTANCE.encryptLogin(phone)).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                super.onSuccess(responseJson);
                BaseDialogExtKt.dismissBaseLoading();
                if (responseJson.getIntValue("code") == 200) {
                    if (responseJson.getJSONObject("data").getIntValue("checkResult") == 1) {
                        getView().submitPassword(pwd);
                    } else {
                        getView().showMessage(responseJson.getJSONObject("data").getString("description"));
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                BaseDialogExtKt.dismissBaseLoading();
            }

            @Override
            public void onStart(Disposable d) {
                super.onStart(d);
                BaseDialogExtKt.showBaseLoading(getView(), false, R.color.black);
            }
        });
    }

    public final void submitRegist(String code, String pwd) {
        // Phone, code and password must be non-empty and a countdown must be running, meaning a
        // code was requested recently; otherwise it returns without a message.
        if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || getView().getCountdownDisposable() == null || getView().getCountdownDisposable().isDisposed()) {
            return;
        }


        // The password format is checked before any network call.
        if (!Tools.INSTANCE.isValidPassword(pwd)) {
            getView().showMessage(YhyApplication.Companion.getInstance().getResources().getString(R.string.user_pwd_form_err));
            return;
        }

        verifyCode(getView().getPhone(), code, pwd);
    }
}
