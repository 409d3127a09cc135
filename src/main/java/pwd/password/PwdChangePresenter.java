/*
 * Sets the new password for a phone number at the end of the reset and change flow. changePassword
 * rejects passwords that fail Tools.isValidPassword with a format message. Otherwise it encrypts
 * both phone and password with encrypt2 into a JSON body and calls MeetingApi.updatePassword. The
 * observer shows a loading dialog on start and closes it on success and on failure. A 200 reply
 * shows a success message and calls the fragment's onBackEvent, and any other outcome shows the
 * modify-error message.
 */
package pwd.password;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.pwd.password.PwdFragment;
import com.zennotec.yhy.ys.R;

import app.meeting.api.MeetingApi;
import app.net.DownloadObserver;
import app.ui.mvp.fragment.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * description //重置、修改密码 密码设置 业务处理层
 */
public final class PwdChangePresenter extends BasePresenter<PwdFragment> {

    public final void changePassword(String phone, String pwd) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(pwd, "pwd");

        // Validation is local, so a rejected password never reaches the network and no loading
        // dialog appears.
        if (!Tools.INSTANCE.isValidPassword(pwd)) {
            String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.user_pwd_form_err);
            Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…string.user_pwd_form_err)");
            getView().showMessage(string);
            return;
        }

        JSONObject params = new JSONObject();
        // Both fields use encrypt2, unlike the code screen, which sends the phone through
        // encryptLogin.
        params.put("phone", Tools.INSTANCE.encrypt2(phone));
        params.put("password", Tools.INSTANCE.encrypt2(pwd));

        MeetingApi.INSTANCE.updatePassword(params.toString()).subscribe(new DownloadObserver<JSONObject>() {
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
                // A missing code and any code other than 200 are handled alike: the error message
                // shows and the screen stays open so the user can try again.
                if (responseJson.containsKey("code") && responseJson.getIntValue("code") == 200) {
                    String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.pwd_fix_ok);
                    Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.…ring(R.string.pwd_fix_ok)");
                    getView().showMessage(string);
                    getView().onBackEvent();
                } else {
                    String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.modify_pwd_error);
                    Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.….string.modify_pwd_error)");
                    getView().showMessage(string);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A network error shows the same message as a rejected reply.
                String string = YhyApplication.Companion.getInstance().getResources().getString(R.string.modify_pwd_error);
                Intrinsics.checkNotNullExpressionValue(string, "YhyApplication.instance.….string.modify_pwd_error)");
                getView().showMessage(string);
                BaseDialogExtKt.dismissBaseLoading();
            }
        });
    }
}
