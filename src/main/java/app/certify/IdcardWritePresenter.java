/*
 * Runs the identity card step of a meeting check-in. submitIdNumber checks the typed number
 * locally and posts it encrypted with the participant id. When the request finishes, it stores the
 * encrypted value on the shared participant and lets the fragment navigate. joinValvirexMeeting
 * either leaves the flow or starts a conference call on the fragment, using the number and
 * password of the meeting item held in YhyApplication. A failed call comes back through callback,
 * which tears down the socket connection before closing the flow.
 */
package app.certify;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.HomeActivity;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.base.net.SocketData;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.certify.IdcardWriteFragment;
import com.zennotec.moudle.meet.ValvirexMeta;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;

import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;
import app.file.IdCardChecker;
import app.meeting.api.MeetingApi;
import f.i.y0.callcontrol.CallStateListener;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class IdcardWritePresenter extends BasePresenter<IdcardWriteFragment> {

    /**
     * Handed to joinConference. A successful call needs nothing here. A failed call disconnects
     * the shared socket, shows a toast and then closes the flow through finishCertifyIfAttached.
     */
    public final CallStateListener callback = new CallStateListener() {
        @Override
        public void onCallSuccess() {
        }

        @Override
        public void onCallFail() {

            SocketData.Companion.getInstance().disconnect();
            ((IdcardWriteFragment) getView()).showToast("号码无效");
            ((IdcardWriteFragment) getView()).finishCertifyIfAttached();
        }
    };

    public final void joinValvirexMeeting() {

        // Certify mode 2 ends the flow without joining any call. It goes back home when isBackHome
        // is set and otherwise finishes the certify screen.
        if (IdcardWriteFragment.Companion.getCertifyMode() == 2) {

            if(HomeActivity.Companion.isBackHome()){

                ((IdcardWriteFragment) getView()).backToHome();

            }else{

                ((IdcardWriteFragment) getView()).finishCertify();

            }

            return;

        }

        // Page state 7 sends the user to the main page instead of joining. This check runs only
        // when the mode is not 2.
        if(HomeActivity.Companion.getPageState()==7) {

            ((IdcardWriteFragment) getView()).gotoMainPage();

            return;
        }

        IdcardWriteFragment fragment = (IdcardWriteFragment) getView();
        MeetItem meetItem = YhyApplication.Companion.getMeetItem();
        ValvirexMeta numberMeta = meetItem == null ? null : meetItem.getValvirexMeta();
        // This path needs a loaded meeting item with Valvirex metadata, because checkNotNull throws
        // otherwise. The number and the password come from two separate getMeetItem() reads.
        Intrinsics.checkNotNull(numberMeta);
        String valvirexNumber = numberMeta.getValvirexNumber();
        Intrinsics.checkNotNullExpressionValue(valvirexNumber, "YhyApplication.meetItem?.valvirexMeta!!.valvirexNumber");
        MeetItem passwordMeetItem = YhyApplication.Companion.getMeetItem();
        ValvirexMeta passwordMeta = null;
        if (passwordMeetItem != null) {
            passwordMeta = passwordMeetItem.getValvirexMeta();
        }
        Intrinsics.checkNotNull(passwordMeta);
        String valvirexPassword = passwordMeta.getValvirexPassword();
        Intrinsics.checkNotNullExpressionValue(valvirexPassword, "YhyApplication.meetItem?…nemoMeta!!.valvirexPassword");
        // The callback field goes with the call, so a failure reaches onCallFail above.
        fragment.joinConference(valvirexNumber, valvirexPassword, callback);

    }

    public final void submitIdNumber(final String idNumber) {
        // A null argument throws here, so the isEmpty check below only catches the empty string.
        Intrinsics.checkNotNullParameter(idNumber, "idNumber");
        if (TextUtils.isEmpty(idNumber)) {
            ((IdcardWriteFragment) getView()).showToast("请填写身份证号");
            return;
        }
        // The checker answers with this exact message when the number is valid
        if (!Intrinsics.areEqual(IdCardChecker.validate(idNumber), "该身份证有效！")) {
            ((IdcardWriteFragment) getView()).showToast("身份证号有误");
            return;
        }
        // The body holds the participant id and the number passed through Tools.encrypt2. The
        // plain number is not put into it.
        final JSONObject params = new JSONObject();
        Participant participant = YhyApplication.Companion.getParticipant();
        // Submitting needs a participant in the application state. Without one this throws before
        // the request is made.
        Intrinsics.checkNotNull(participant);
        params.put("participantId", participant.getId());
        params.put("idNumber", Tools.INSTANCE.encrypt2(idNumber));
        MeetingApi.INSTANCE.saveIdCardInfo(params.toString()).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onFinish() {
                super.onFinish();
                Participant participant = YhyApplication.Companion.getParticipant();
                Intrinsics.checkNotNull(participant);
                // Stores the encrypted form, which is the same value that was sent, so the local
                // participant matches what was saved.
                participant.setIdNumber(Tools.INSTANCE.encrypt2(idNumber));
                BaseDialogExtKt.dismissBaseLoading();
                ((IdcardWriteFragment) IdcardWritePresenter.this.getView()).navigateAfterCertify();
            }

            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                // Shows the loading overlay on the fragment as soon as the request is subscribed.
                // onFinish dismisses it again.
                BaseDialogExtKt.showBaseLoading((Fragment) IdcardWritePresenter.this.getView(), false, app.conference.basic.R.color.black);
            }
        });
    }
}
