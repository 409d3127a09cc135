/*
 * Subscribes one recording DownloadObserver to single-shot RxJava sources and compares the call
 * log. Each test starts with an empty list because JUnit creates a new instance for every test
 * method.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every server call reports through DownloadObserver: one outcome, then one onFinish. */
public class DownloadObserverTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * The tests expect onNext to arrive as onSuccess, onError as onFailure, and onFinish once
     * after either of them.
     */
    private final DownloadObserver<String> observer = new DownloadObserver<String>() {
        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void onFailure(Throwable t) {
            calls.add("failure:" + t.getMessage());
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    @Test
    public void successFinishesOnce() {
        Observable.just("ok").subscribe(observer);
        // just emits "ok" and then completes, and "finish" appears only once in the expected list.
        assertEquals(List.of("success:ok", "finish"), calls);
    }

    @Test
    public void errorFailsThenFinishes() {
        // error emits no item and no completion, so the expected "finish" has to follow the
        // failure itself.
        Observable.<String>error(new IllegalStateException("refused")).subscribe(observer);
        assertEquals(List.of("failure:refused", "finish"), calls);
    }
}
