/*
 * Fetches the text of one document type for the meeting currently held by the application and
 * hands it to the note fragment. submitType reads the reservation id, jbfy and ajbh from the
 * shared meeting item and the participant id from the shared participant, then subscribes to
 * MeetingApi.getDocumentText. The observer shows a loading dialog on start, closes it on success
 * or failure, and routes the reply to showContent or showLoadError. Both the meeting item and the
 * participant must be set in the application before calling, or the null checks throw.
 */
package app.note.text;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;

import app.meeting.api.MeetingApi;
import app.net.DownloadObserver;
import app.ui.mvp.fragment.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 按类型获取当前会议的内容并交给界面显示
 */
public final class MeetTypePresenter extends BasePresenter<NoteTextFragment> {

    public final void submitType(String type) {
        Intrinsics.checkNotNullParameter(type, "type");

        // The meeting item is read from the application three times, and each read is null-checked
        // on its own, so a missing meeting throws before any request is built.
        MeetItem meetInstance = YhyApplication.Companion.getMeetItem();
        Intrinsics.checkNotNull(meetInstance);
        String reserveId = meetInstance.getReserveId();

        meetInstance = YhyApplication.Companion.getMeetItem();
        Intrinsics.checkNotNull(meetInstance);
        String jbfy = meetInstance.getJbfy();

        meetInstance = YhyApplication.Companion.getMeetItem();
        Intrinsics.checkNotNull(meetInstance);
        String ajbh = meetInstance.getAjbh();

        Participant participant = YhyApplication.Companion.getParticipant();
        Intrinsics.checkNotNull(participant);
        String id = participant.getId();

        MeetingApi api = MeetingApi.INSTANCE;
        // If any of the four values is null, this check throws, so a request is only sent with all
        // ids present.
        Intrinsics.checkNotNullExpressionValue(reserveId, "reserveId");
        Intrinsics.checkNotNullExpressionValue(jbfy, "jbfy");
        Intrinsics.checkNotNullExpressionValue(ajbh, "ajbh");
        Intrinsics.checkNotNullExpressionValue(id, "parId");
        api.getDocumentText(reserveId, jbfy, ajbh, type, id).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                // The loading overlay appears as soon as the request is subscribed; both onSuccess
                // and onFailure close it before touching the view.
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), false, app.conference.basic.R.color.black);
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                Intrinsics.checkNotNullParameter(responseJson, "responseJson");
                super.onSuccess(responseJson);
                BaseDialogExtKt.dismissBaseLoading();

                // Content is shown only when the code is present and equals 200. A missing code, a
                // null code or any other value falls through to the error view. An absent data
                // string also falls through to the error view.
                if (responseJson.containsKey("code")) {
                    Integer it = responseJson.getInteger("code");
                    if (it != null && 200 == it.intValue()) {
                        String content = responseJson.getString("data");
                        if (content != null) {
                            getView().showContent(content);
                            return;
                        }
                    }
                }
                getView().showLoadError();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                BaseDialogExtKt.dismissBaseLoading();
                // A transport error ends in the same error view as a bad reply, so the fragment
                // cannot tell the two apart.
                getView().showLoadError();
            }
        });
    }
}
