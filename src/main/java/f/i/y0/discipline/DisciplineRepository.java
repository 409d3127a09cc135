/*
 * Singleton, built in the static block, that wraps DisciplineApi calls with logging and threading.
 * initService must run first. getServiceApi returns the static serviceApi, which is null until
 * then, so building either request chain before it fails. Each returned Observable is cold: the
 * request starts when it is subscribed, runs on the io scheduler, and delivers results on the
 * Android main thread. Start, error and success are each written to Logger2.
 */
package f.i.y0.discipline;

import com.alibaba.fastjson.JSONObject;

import app.conference.CallManager;
import app.log.Logger2;
import app.net.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class DisciplineRepository {
    public static final DisciplineRepository instance;

    /**
     * Static, so initService or setServiceApi replaces the service for every caller at once.
     */
    public static DisciplineApi serviceApi;

    public final Observable<JSONObject> getDiscipline(String code, String businessType) {
        // The doOn hooks come before observeOn, so the success and error logging runs on the io
        // thread, not the main thread.
        Observable<JSONObject> observable = getServiceApi().getDiscipline(code, businessType)
                .doOnSubscribe(DisciplineRepository::onLawRequestStart)
                .doOnError(DisciplineRepository::onLawRequestError)
                .doOnNext(DisciplineRepository::onLawRequestSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    public final Observable<JSONObject> getRoster() {
        // The roster is fetched for CallManager's nickname, used as the path number.
        Observable<JSONObject> observable = getServiceApi().getRoster(CallManager.instance.getNickname())
                .doOnSubscribe(DisciplineRepository::onRosterRequestStart)
                .doOnError(DisciplineRepository::onRosterRequestError)
                .doOnNext(DisciplineRepository::onRosterRequestSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final void initService(String url) {
        // createService returns Object and builds the service against the given base URL, so the
        // cast is needed.
        Object service = ApiClient.getInstance().createService(DisciplineApi.class, url);
        setServiceApi((DisciplineApi) service);
    }

    private static void onLawRequestStart(Disposable disposable) {
        Logger2 logger2 = Logger2.getInstance();
        logger2.writeLine("获取 法庭纪律");
    }
    private static void onLawRequestError(Throwable throwable) {
        Logger2 logger2 = Logger2.getInstance();
        // doOnError only logs the message. The error still reaches the subscriber.
        logger2.writeTagged("获取 法庭纪律 -错误", throwable.getMessage());
    }
    private static void onLawRequestSuccess(JSONObject jsonObject) {
        Logger2 logger2 = Logger2.getInstance();
        logger2.writeLine("获取 法庭纪律 -成功");
    }

    private static void onRosterRequestStart(Disposable disposable) {
        Logger2 logger2 = Logger2.getInstance();
        logger2.writeLine("获取 人员列表");
    }
    private static void onRosterRequestError(Throwable throwable) {
        Logger2 logger2 = Logger2.getInstance();
        logger2.writeTagged("获取 人员列表 -错误", throwable.getMessage());
    }
    private static void onRosterRequestSuccess(JSONObject jsonObject) {
        Logger2 logger2 = Logger2.getInstance();
        logger2.writeLine("获取 人员列表 -成功");
    }



    public final DisciplineApi getServiceApi() {
        return serviceApi;
    }

    public final void setServiceApi(DisciplineApi api) {
        serviceApi = api;
    }

    static {
        DisciplineRepository repository = new DisciplineRepository();
        instance = repository;
    }
}
