/*
 * Polls the audio buffer that ConferenceVideoFragment holds and turns it into a decibel-style
 * level for the view, reported as participant 0. startMeter ticks on the main thread, first after
 * two seconds and then every second. doOnSubscribe stores the stream's Disposable in subscription,
 * so stopMeter does nothing until startMeter has run.
 */
package app.conference.fragment;

import com.valvirex.sdk.model.AudioMeter;

import app.ui.mvp.fragment.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class AudioEnergyPresenter extends BasePresenter<ConferenceVideoFragment> {
    public Disposable subscription;

    /**
     * The level is the mean of the squared signed bytes, taken as 10*log10. For example, bytes
     * {10, -10} give (100+100)/2 = 100, so the level is 20. Clamping to 1 makes silence give 0
     * rather than the log of zero. An empty buffer makes the long division throw. The tick value
     * is ignored.
     */
    private final void reportAudioEnergy(Long aLong) {
        if (ConferenceVideoFragment.Companion.getAudioData() == null) return;

        byte[] bytePercent = ConferenceVideoFragment.Companion.getAudioData();

        // 取各字节平方的平均值，再换算为分贝
        long energy = 0L;
        for (byte b : bytePercent) {
            energy += ((long)b) * b;
        }

        energy /= bytePercent.length;

        int energy2 = (int) (10 * Math.log10(Math.max(energy, 1L)));

        AudioMeter sel = new AudioMeter();
        sel.setParticipantId(0);
        sel.setEnergy(energy2);
        getView().updateJudgeAudio(sel);
    }

    public final void stopMeter() {
        Disposable disposable = subscription;
        if (disposable != null)
            disposable.dispose();
    }

    public final void startMeter() {
        // interval waits 2000 ms before the first tick and then emits every 1000 ms until it is
        // disposed.
        Observable.interval(2000L, 1000L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // This runs at subscription, before any tick, so stopMeter can cancel even
                        // before the first report.
                        AudioEnergyPresenter.this.subscription = disposable;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long longObservable) {
                        reportAudioEnergy(longObservable);
                    }
                });
    }

}
