/*
 * Forwards the SDK's call-placement result to the app. On success it notifies the listener and
 * then has the presenter install its conference event listener. On failure it logs both strings
 * and reports onCallFail on the Android main thread.
 */
package f.i.conference.login;

import com.valvirex.sdk.otf.MakeCallResponse;

import app.log.Logger2;
import f.i.y0.callcontrol.CallStateListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CallResponseCallback implements MakeCallResponse {
    public final CallStateListener callBack;
    public final ConferencePresenter presenter;

    public CallResponseCallback(CallStateListener callStateListener, ConferencePresenter conferencePresenter) {
        this.callBack = callStateListener;
        this.presenter = conferencePresenter;
    }

    @Override
    public void onCallSuccess() {
        // Runs on whatever thread the SDK calls from; only the failure path switches to the main
        // thread.
        callBack.onCallSuccess();
        presenter.registerListener();
    }

    @Override
    public void onCallFail(final String p0, final String p1) {
        // p0 only seeds the stream. Observing on the main thread makes the log line and onCallFail
        // run there, whichever thread delivered the failure.
        Observable.just(p0).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
            Logger2.getInstance().writeLine("呼入会议失败:p0:" + p0 + ",p1:" + p1);
            callBack.onCallFail();
        });
    }
}
