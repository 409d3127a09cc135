/*
 * Drives a video conference for a ConferenceFragment view: it logs in an external account, places
 * a call and, once the call succeeds, installs an SDK listener whose callbacks each move to the
 * main thread before updating the view. Call progress is mirrored into CallManager's orientation
 * value: 1 while calling, 2 once connected and 0 when the call ends. Roster changes are copied
 * into static lists on ConferenceFragment.Companion. startMonitoring adds an audio data listener
 * and a once-per-second poll for the loudest speaker; release disposes that poll and clears both
 * SDK listeners.
 */
package f.i.conference.login;

import com.valvirex.sdk.model.AudioMeter;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.Roster;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.SimpleNemoSDkListener;
import com.valvirex.sdk.otf.VideoInfo;
import com.zennotec.videolibrary.Person;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;

import app.conference.CallManager;
import app.log.Logger2;
import app.ui.mvp.fragment.BasePresenter;
import app.ui.ids.DrawableIds;
import f.i.y0.callcontrol.CallEventListener;
import f.i.y0.callcontrol.CallStateListener;
import app.conference.fragment.ConferenceVideoFragment;
import f.i.y0.videogrid.GridLayoutBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ConferencePresenter extends BasePresenter<ConferenceFragment> {
    public static final Companion Companion = new Companion();

    /**
     * Twelve microphone drawables from mic1 through mic12, exposed through Companion.getMicIcons.
     */
    public static Integer[] micIcons = {DrawableIds.mic1, DrawableIds.mic2, DrawableIds.mic3, DrawableIds.mic4, DrawableIds.mic5, DrawableIds.mic6, DrawableIds.mic7, DrawableIds.mic8, DrawableIds.mic9, DrawableIds.mic10, DrawableIds.mic11, DrawableIds.mic12};

    /**
     * Handle for the loudest-speaker poll. It stays null until startMonitoring subscribes and is
     * disposed in release.
     */
    public Disposable tickSubscription;

    public static final class Companion {
        public Companion() {
        }

        public final Integer[] getMicIcons() {
            return micIcons;
        }
    }

    /**
     * WAITING runs the connect steps only while this is true and then clears it. CONNECTED clears
     * it too, but runs the connect steps regardless.
     */
    public boolean pendingLink = true;

    public final boolean isPendingLink() {
        return this.pendingLink;
    }

    /**
     * Stores the display name in CallManager, logs the name and id, then starts the SDK login. The
     * result arrives later through LoginCallback, which reports to callBack.
     */
    public final void loginAccount(String disPlayName, String parId, CallEventListener callBack) {
        CallManager.instance.setUserName(disPlayName);
        Logger2.getInstance().writeLine("开始登录小鱼,name:" + disPlayName + ",id:" + parId);
        NemoSDK.getInstance().loginExternalAccount(disPlayName, parId, new LoginCallback(callBack));
    }

    public final void makeCall2(String number, String pwd, CallStateListener callBack) {
        // setOrientation gets 1 while calling, 2 once connected and 0 on disconnect or kick-out.
        CallManager.instance.setOrientation(1);
        Logger2.getInstance().writeTagged("-----------开始呼入会议", "number:" + number + ",pwd:******" + "------------");
        NemoSDK.getInstance().setMicDataByAEReadyEnabled(true);
        // Passing this presenter lets a successful call install the SDK event listener through
        // registerListener.
        NemoSDK.getInstance().makeCall(number, pwd, new CallResponseCallback(callBack, this));
    }

    /**
     * Rebuilds the shared member state from a roster snapshot. The member count adds participant
     * rosters to content rosters, so 3 participants plus 1 shared content gives 4.
     * updatePageArrows runs before the lists are refilled, so it sees the new count but the old
     * persons list.
     */
    public final void updateRoster(RosterWrapper rosterWrapper) {
        ConferenceFragment.Companion.setMemberCount(rosterWrapper.getRosters().size() + rosterWrapper.getContentRoster().size());
        ((ConferenceFragment) getView()).startVoiceRecognition();
        ((ConferenceFragment) getView()).updatePageArrows();
        // Both lists are cleared before the loop, so each roster update replaces their contents
        // instead of appending to them.
        ConferenceFragment.Companion.getJuryParticipantIds().clear();
        ConferenceFragment.Companion.getPersons().clear();
        for (Roster roster : rosterWrapper.getRosters()) {
            // A roster counts as jury when its device name is among CallManager's jury names, and
            // its participant id is then recorded.
            if (CallManager.instance.getJuryNames().contains(roster.getDeviceName())) {
                ConferenceFragment.Companion.getJuryParticipantIds().add(Integer.valueOf(roster.getParticipantId()));
            }
            ArrayList<Person> persons = ConferenceFragment.Companion.getPersons();
            String deviceName = roster.getDeviceName();
            boolean videoMute = roster.isVideoMute();
            boolean audioMute = roster.isAudioMute();
            // Every roster gets a Person, jury or not, built from its device name, its video and
            // audio mute flags and a fixed 1 as the last argument.
            persons.add(new Person(deviceName, videoMute, audioMute, 1));
        }
        ((ConferenceFragment) getView()).hideMemberDialog();
    }

    /**
     * Called for each audio frame the SDK delivers. It passes the raw bytes to
     * ConferenceVideoFragment's static slot and to the fragment; length, sample rate, channel
     * count, bit depth and flags are not used.
     */
    public static final void handleAudioData(ConferencePresenter this$0, byte[] data, int length, int sampleRate, int channelCount, int bitDepth, int flags) {
        ConferenceVideoFragment.Companion.setAudioData(data);
        ConferenceFragment fragment = this$0.getView();
        fragment.sendAudioData(data);
    }

    public final void startMonitoring() {
        NemoSDK.getInstance().setAEAudioDataListener((data, length, sampleRate, channelCount, bitDepth, flags) ->
                handleAudioData(this, data, length, sampleRate, channelCount, bitDepth, flags));
        // 每秒刷新一次当前说话人
        Observable.interval(2000L, 1000L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> saveTickSubscription(this, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> updateLoudestSpeaker(this, tick));
    }

    /**
     * Called from doOnSubscribe, before any tick is emitted, so the handle is stored before the
     * first poll.
     */
    public static final void saveTickSubscription(ConferencePresenter this$0, Disposable disposable) {
        this$0.tickSubscription = disposable;
    }

    /**
     * Scans the SDK's peak meters for the highest energy and hands that meter to the view. Only a
     * strictly greater energy replaces the current pick, so ties keep the earliest: energies 5, 9,
     * 9 select the first 9.
     */
    public static final void updateLoudestSpeaker(ConferencePresenter this$0, Long tick) {
        Iterable audios = NemoSDK.getInstance().getAudioPeakMeters();
        Object obj = null;
        Iterator iterator = audios.iterator();
        // 取能量最大的音频
        if (iterator.hasNext() == false) {
            obj = null;
        } else {
            Object loudest = iterator.next();
            if (iterator.hasNext() == false) {
                // With exactly one meter, it is chosen without reading its energy.
                obj = loudest;
            } else {
                int energy = ((AudioMeter) loudest).getEnergy();
                do {
                    Object candidate = iterator.next();
                    int candidateEnergy = ((AudioMeter) candidate).getEnergy();
                    if (energy < candidateEnergy) {
                        loudest = candidate;
                        energy = candidateEnergy;
                    }
                } while (iterator.hasNext() != false);
                obj = loudest;
            }
        }
        AudioMeter audioMeter = (AudioMeter) obj;
        // An empty meter list leaves the view unchanged for this tick.
        if (audioMeter == null) {
            return;
        }
        this$0.getView().onAudioLevel(audioMeter);
    }

    public final void registerListener() {
        // Each callback wraps its value in Observable.just, emits it on an io thread and observes
        // on the main thread, so every handle* method touches the view only from the main thread.
        NemoSDK.getInstance().setNemoSDKListener((NemoSDKListener) new SimpleNemoSDkListener() {
            @Override
            public void onNetworkIndicatorLevel(int level) {
                Observable.just(Integer.valueOf(level)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> handleNetworkLevel(ConferencePresenter.this, it));
            }

            @Override
            public void onCallStateChange(NemoSDKListener.CallState state, String reasonDetail) {
                Observable.just(state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> handleCallState(ConferencePresenter.this, reasonDetail, it));
            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                Observable.just(rosterWrapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> handleRosterChange(ConferencePresenter.this, it));
            }

            @Override
            public void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean isPlayback) {
                // The isPlayback flag is not forwarded; only the video info list reaches the view.
                Observable.just(videoInfos).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> handleVideoDataSource(ConferencePresenter.this, it));
            }

            @Override
            public void onKickOut(int kickOuterId, int reason) {
                // Only the reason is forwarded, and kickOuterId is dropped; handleKickOut does not
                // use the reason either.
                Observable.just(Integer.valueOf(reason)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> handleKickOut(ConferencePresenter.this, it));
            }
        });
    }

    /**
     * Maps SDK call states onto orientation values, view refreshes and exit messages. A null
     * state, or any state other than CONNECTING, WAITING, CONNECTED and DISCONNECTED, does
     * nothing.
     */
    public static final void handleCallState(ConferencePresenter this$0, String reasonDetail, NemoSDKListener.CallState state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case CONNECTING:
                CallManager.instance.setOrientation(1);
                Logger2.getInstance().writeLine("呼叫会议中...");
                break;
            case WAITING:
                // Later WAITING states are no-ops until something calls setPendingLink(true)
                // again.
                if (this$0.isPendingLink()) {
                    Logger2.getInstance().writeLine("链接成功");
                    CallManager.instance.setOrientation(2);
                    ((ConferenceFragment) this$0.getView()).refreshCall();
                    NemoSDK.getInstance().setLayoutBuilder(new GridLayoutBuilder());
                    ((ConferenceFragment) this$0.getView()).refreshVideoFragment();
                    this$0.setPendingLink(false);
                }
                break;
            case CONNECTED:
                // CONNECTED repeats the connect steps every time, even after WAITING has already
                // run them.
                this$0.setPendingLink(false);
                Logger2.getInstance().writeLine("链接成功");
                CallManager.instance.setOrientation(2);
                ((ConferenceFragment) this$0.getView()).refreshCall();
                NemoSDK.getInstance().setLayoutBuilder(new GridLayoutBuilder());
                ((ConferenceFragment) this$0.getView()).refreshVideoFragment();
                break;
            case DISCONNECTED:
                // The call is marked as ended, voice recognition stops and the page refreshes, all
                // before an exit message is chosen.
                CallManager.instance.setOrientation(0);
                ((ConferenceFragment) this$0.getView()).stopVoiceRecognition();
                ((ConferenceFragment) this$0.getView()).refreshPageContent();
                // The bracketed text about CHARGE:476 is appended to every disconnect log line,
                // whatever reasonDetail holds.
                Logger2.getInstance().writeLine("与视频服务断开:" + reasonDetail
                        + "（CHARGE:476:您呼叫的会议已达到最大支持人数，请联系管理员购买或使用超大型会议室。）");
                // A null reason gets the generic service error text here, because the switch on a
                // String below would throw a NullPointerException on null.
                if (reasonDetail == null) {
                    ((ConferenceFragment) this$0.getView()).sendText("视频服务异常");
                    break;
                }
                // 按断开原因提示并退出会议
                switch (reasonDetail) {
                    // Network loss, media and signalling timeouts and the listed SIG codes all
                    // show the unexpected-quit warning from the text config.
                    case "LOCAL_NET_DISCONNECT":
                    case "SIG:403":
                    case "SIG:490":
                    case "SIG:716":
                    case "MEDIA_TIMEOUT":
                    case "SIGNAL_TIMEOUT":
                    case "SIG:4458":
                    case "SIG:496":
                    case "SIG:497":
                    case "SIG:498":
                    case "SIG:499":
                        ((ConferenceFragment) this$0.getView())
                                .sendText(CallManager.instance.getTextConfig().getUnExpectedlyQuitWarn());
                        break;
                    // These two reasons show the self-kicked reminder.
                    case "API:10002002":
                    case "CONFMGMT_KICKOUT":
                        ((ConferenceFragment) this$0.getView())
                                .sendText(CallManager.instance.getTextConfig().getSelfKickedRemind());
                        break;
                    // Checked in order: if the call is active it shows the self-kicked reminder,
                    // else if it was started it shows the kick-out reminder, else sendText gets
                    // null.
                    case "STATE:200":
                        if (CallManager.instance.getActive()) {
                            ((ConferenceFragment) this$0.getView())
                                    .sendText(CallManager.instance.getTextConfig().getSelfKickedRemind());
                        } else if (CallManager.instance.getStarted()) {
                            ((ConferenceFragment) this$0.getView())
                                    .sendText(CallManager.instance.getTextConfig().getKickoutRemind());
                        } else {
                            ((ConferenceFragment) this$0.getView()).sendText(null);
                        }
                        break;
                    // These listed codes fall into the same branch as default, so they and every
                    // unknown reason show the generic service error text.
                    case "API:60012":
                    case "API:500":
                    case "CHARGE:631":
                    case "CHARGE:632":
                    case "CHARGE:633":
                    case "CHARGE:634":
                    case "CHARGE:635":
                    case "CHARGE:636":
                    case "CHARGE:637":
                    case "CHARGE:638":
                    case "CHARGE:642":
                    case "CHARGE:643":
                    case "CHARGE:645":
                    case "CHARGE:648":
                    default:
                        ((ConferenceFragment) this$0.getView()).sendText("视频服务异常");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A kick-out always sets orientation 0 and shows the self-kicked reminder, whatever the reason
     * code is.
     */
    public static final void handleKickOut(ConferencePresenter this$0, Integer reason) {
        CallManager.instance.setOrientation(0);
        ((ConferenceFragment) this$0.getView())
                .sendText(CallManager.instance.getTextConfig().getSelfKickedRemind());
    }

    public static final void handleNetworkLevel(ConferencePresenter this$0, Integer level) {
        ConferenceFragment fragment = this$0.getView();
        fragment.onNetworkLevel(level);
    }

    public static final void handleRosterChange(ConferencePresenter this$0, RosterWrapper wrapper) {
        this$0.updateRoster(wrapper);
    }

    public static final void handleVideoDataSource(ConferencePresenter this$0, List<VideoInfo> videoInfos) {
        ConferenceFragment fragment = this$0.getView();
        fragment.updateVideoViewEvent(videoInfos);
    }

    public final void setPendingLink(boolean pendingLink) {
        this.pendingLink = pendingLink;
    }

    public final void release() {
        // The ticker handle is null until startMonitoring subscribes, so a release before then
        // only clears the listeners.
        Disposable subscription = this.tickSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // Both listeners are set to null, so registerListener and startMonitoring must run again
        // before events and audio resume.
        NemoSDK.getInstance().setNemoSDKListener(null);
        NemoSDK.getInstance().setAEAudioDataListener(null);
    }
}
