/*
 * Sends and checks the verification code for a phone number in the reset and change password flow.
 * requestCode validates the fragment's phone and stores any access token under the authorization
 * header key. It then chains checkAccountStatus, the checkCodeResponse filter, and the
 * requestVerifyCode flatMap, and a 200 reply starts the fragment's countdown. The fragment's
 * countdown Disposable is the shared state here. While it is active, requestCode does nothing, and
 * verifyCode proceeds only while it is active, handing off to checkVerificationCode, which moves
 * the fragment on when checkResult is 1. The two static helpers take the presenter explicitly as
 * this$0.
 */
package pwd.code;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.pwd.code.PwdCodeFragment;
import com.zennotec.yhy.ys.R;

import app.meeting.api.MeetingApi;
import app.net.DownloadObserver;
import app.ui.mvp.fragment.BasePresenter;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * description: 重置、修改密码 验证码发送 => 输入验证码 业务处理类
 */
public final class PwdCodePresenter extends BasePresenter<PwdCodeFragment> {

    public final void requestCode() {
        // 倒计时进行中，不重复发送
        if (getView().getDisposable() != null && !getView().getDisposable().isDisposed()) {
            return;
        }

        // A null Disposable means no countdown has run yet, so control reaches the phone checks.
        if (TextUtils.isEmpty(getView().getPhone())) {
            String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.phone_not_null);
            Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…(R.string.phone_not_null)");
            getView().showToast(string);
            return;
        }

        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9 with the third digit
        // limited per range, then eight digits. For example, 13812345678 passes, while 12012345678
        // fails because no branch starts with 2.
        if (!new Regex("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$").matches(getView().getPhone())) {
            getView().showToast("手机号不正确");
            return;
        }

        // When a token exists, it is saved under the authorization header key before the account
        // check. A null token skips the save.
        String accessToken = MeetingApi.INSTANCE.getAccessToken();
        if (accessToken != null) {
            MeetingApi.INSTANCE.saveValue(MeetingApi.INSTANCE.getAuthorizationHeader(), accessToken);
        }

        // The phone is encrypted with encryptLogin for the status check. When checkCodeResponse
        // returns false, the code request is never sent and onSuccess below does not run, so the
        // filter closes the dialog and shows the message itself.
        MeetingApi.INSTANCE.checkAccountStatus(Tools.INSTANCE.encryptLogin(getView().getPhone())).filter((response) -> {
            return checkCodeResponse(this, response);
        }).flatMap((response) -> {
            return requestVerifyCode(this, response);
        }).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), false, R.color.black);
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                Intrinsics.checkNotNullParameter(responseJson, "responseJson");
                super.onSuccess(responseJson);
                BaseDialogExtKt.dismissBaseLoading();
                // Only a 200 reply starts the countdown and shows the sent message. Any other
                // reply shows the code-error message and leaves the countdown off.
                if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                    getView().startCountdown();
                    String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.done_regist_in_five_minute);
                    Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…ne_regist_in_five_minute)");
                    getView().showToast(string);
                } else {
                    String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.get_verification_code_error);
                    Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…_verification_code_error)");
                    getView().showToast(string);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On a network failure the countdown is not started, so a new tap passes the guard
                // at the top and retries at once.
                getView().showToast("请求失败，网络错误");
                BaseDialogExtKt.dismissBaseLoading();
            }
        });
    }

    public final void verifyCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Nothing happens, with no message, for an empty phone or code, or when no countdown is
        // running. A code is therefore only checked during an active countdown.
        if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(code) || getView().getDisposable() == null || getView().getDisposable().isDisposed()) {
            return;
        }
        checkVerificationCode(getView().getPhone(), code);
    }

    public final void checkVerificationCode(String phone, String code) {
        JSONObject params = new JSONObject();
        // The phone goes into the JSON body in plain form, while its encryptLogin form is passed
        // as a separate argument.
        params.put("phone", phone);
        params.put("verificationCode", code);
        MeetingApi.INSTANCE.verifyPhoneCode(params.toString(), Tools.INSTANCE.encryptLogin(phone)).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), false, R.color.black);
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                Intrinsics.checkNotNullParameter(responseJson, "responseJson");
                super.onSuccess(responseJson);
                BaseDialogExtKt.dismissBaseLoading();
                // A reply other than 200 only closes the dialog and shows nothing.
                if (responseJson.getIntValue("code") == 200) {
                    if (responseJson.getJSONObject("data").getIntValue("checkResult") == 1) {
                        // 校验验证码成功
                        getView().goToNextStep();
                    } else {
                        // Any checkResult other than 1 shows the server's own description text.
                        String description = responseJson.getJSONObject("data").getString("description");
                        Intrinsics.checkNotNullExpressionValue(description, "responseJson.getJSONObje….getString(\"description\")");
                        getView().showToast(description);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A failure only closes the dialog and leaves the user on the same screen without
                // a message.
                BaseDialogExtKt.dismissBaseLoading();
            }
        });
    }

    /**
     * Filter predicate: it returns true only for code 200 with data.status 2, which lets the code
     * request go ahead. Status 1 shows the enter-registered-phone message, status 3 shows the
     * server's description, and any other status shows a data-error toast. Every false path closes
     * the loading dialog here, since onSuccess will not run. For example,
     * {"code":200,"data":{"status":1}} shows the registered-phone message and returns false.
     */
    public static final boolean checkCodeResponse(PwdCodePresenter this$0, JSONObject it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (!it.containsKey("code") || it.getIntValue("code") != 200) {
            BaseDialogExtKt.dismissBaseLoading();
            String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.get_verification_code_error);
            Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…_verification_code_error)");
            this$0.getView().showToast(string);
            return false;
        } else {
            int status = it.getJSONObject("data").getIntValue("status");
            if (status == 1) {
                String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.input_regist_phone_num);
                Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…g.input_regist_phone_num)");
                this$0.getView().showToast(string);
                BaseDialogExtKt.dismissBaseLoading();
                return false;
            } else if (status == 2) {
                return true;
            } else if (status == 3) {
                String description = it.getJSONObject("data").getString("description");
                Intrinsics.checkNotNullExpressionValue(description, "it.getJSONObject(\"data\").getString(\"description\")");
                this$0.getView().showToast(description);
                BaseDialogExtKt.dismissBaseLoading();
                return false;
            } else {
                BaseDialogExtKt.dismissBaseLoading();
                this$0.getView().showToast("数据错误");
                return false;
            }
        }
    }

    /**
     * The flatMap step ignores the status reply it receives and requests a code for the fragment's
     * current phone, encrypted the same way as in the status check. Its reply is what
     * requestCode's onSuccess handles.
     */
    public static final ObservableSource<JSONObject> requestVerifyCode(PwdCodePresenter this$0, JSONObject it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return MeetingApi.INSTANCE.getVerificationCode(Tools.INSTANCE.encryptLogin(this$0.getView().getPhone()));
    }
}
