/*
 * Sends the user's feedback question to the server, then uploads the local log file to the address
 * the server returns. submitFeedback builds one JSON object from the question, device model and OS
 * release, the current meeting and participant, and the log file name, and posts it through
 * getLogUploadUrl. isSubmitSuccess filters that reply: any non-200 code ends the chain there and
 * shows the failure message. buildLogUpload then turns the reply into the upload call. The loading
 * dialog opens in onStart and is dismissed on the failure path of each step.
 */
package app.feedback;

import android.os.Build;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.HomeActivity;
import com.zennotec.application.YhyApplication;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;

import app.log.Logger2;
import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;
import app.meeting.api.MeetingApi;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.io.File;

public final class FeedbackPresenter extends BasePresenter<TextInputFragment> {

    /**
     * Returns true only for code 200. fastjson's getIntValue reads a missing code as 0, so that
     * counts as a failure. On failure it also dismisses the loading dialog and shows the retry
     * message, because the filtered-out reply never reaches the observer's onSuccess.
     */
    public static final boolean isSubmitSuccess(FeedbackPresenter presenter, JSONObject it) {
        boolean success;
        if (it.getIntValue("code") == 200) {
            success = true;
        } else {
            BaseDialogExtKt.dismissBaseLoading();
            presenter.getView().showMessage("提交失败，请重试");
            success = false;
        }
        return success;
    }

    /**
     * Expects the reply to carry a data object with a url field. The same log file whose name was
     * sent in the request is uploaded to that url.
     */
    public static final ObservableSource<String> buildLogUpload(JSONObject it) {
        String url = it.getJSONObject("data").getString("url");
        File logFile = Logger2.getInstance().getLogFile();
        return MeetingApi.INSTANCE
                .uploadLog(url, logFile);
    }

    /**
     * 提交反馈问题
     */
    public final void submitFeedback(String question) {
        JSONObject feedbackObject = new JSONObject();
        feedbackObject.put("type", "2");
        feedbackObject.put("address", HomeActivity.Companion.getDeviceId());
        feedbackObject.put("clientType", "6");
        feedbackObject.put("systemType", Build.MODEL + "-" + Build.VERSION.RELEASE);
        feedbackObject.put("clientVersion", "3.15.11");
        feedbackObject.put("question", question);

        feedbackObject.put("isCrash", "2");
        feedbackObject.put("logType", "0");
        // With no current meeting, the meeting keys are still sent as empty strings, so the
        // request always has the same set of keys.
        if (YhyApplication.Companion.getMeetItem() == null) {
            feedbackObject.put("reserveId", "");
            feedbackObject.put("content", "");
            feedbackObject.put("corp", "");
            feedbackObject.put("reserveId", "");
        } else {
            MeetItem it = YhyApplication.Companion.getMeetItem();
            feedbackObject.put("reserveId", it.getReserveId());
            MeetItem it1 = YhyApplication.Companion.getMeetItem();
            feedbackObject.put("content", it1.getContent());
            MeetItem it2 = YhyApplication.Companion.getMeetItem();
            feedbackObject.put("corp", it2.getJbfy());
            MeetItem it3 = YhyApplication.Companion.getMeetItem();
            feedbackObject.put("reserveId", it3.getReserveId());
        }
        // The participant fields follow the same rule: empty strings when no participant is set,
        // otherwise its id and name.
        if (YhyApplication.Companion.getParticipant() == null) {
            feedbackObject.put("participantId", "");
            feedbackObject.put("uploader", "");
        } else {
            Participant it4 = YhyApplication.Companion.getParticipant();
            feedbackObject.put("participantId", it4.getId());
            Participant it5 = YhyApplication.Companion.getParticipant();
            feedbackObject.put("uploader", it5.getName());
        }

        feedbackObject.put("filename", Logger2.getInstance().getLogFile().getName());
        // Runs in order: the request for the upload address, then the code check, then the log
        // upload. Only a non-empty upload result reaches the success message.
        MeetingApi.INSTANCE.getLogUploadUrl(feedbackObject)
                .filter(it -> isSubmitSuccess(FeedbackPresenter.this, (JSONObject) it))
                .flatMap(FeedbackPresenter::buildLogUpload)
                .subscribe(new DownloadObserver<String>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // The loading dialog opened in onStart must be closed here, or it stays on
                        // screen after a network error.
                        BaseDialogExtKt.dismissBaseLoading();
                        getView().showMessage("提交失败，请重试");
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        super.onStart(disposable);
                        // 第二个参数使用默认值
                        BaseDialogExtKt.showBaseLoading((Fragment) getView(), false, app.conference.basic.R.color.black);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        BaseDialogExtKt.dismissBaseLoading();
                        // MeetingApi.uploadLog answers "" when the log upload failed.
                        if (s.isEmpty()) {
                            getView().showMessage("提交失败，请重试");
                            return;
                        }
                        // Navigates back only after a full success, so the user stays on the form
                        // to retry after any failure.
                        getView().showMessage("反馈成功");
                        getView().onBackEvent();
                    }
                });
    }
}
