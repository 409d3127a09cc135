/*
 * Builds and refreshes a dialog that lists conference members as inflated rows, each showing a
 * name with video and microphone state icons. Rows come from two sources. loadDeviceStatus fetches
 * a roster from DisciplineRepository and hands its data string to showDeviceList, while
 * showConferenceMembers rebuilds from ConferenceFragment's person list plus CallManager's own
 * user. Both rebuild paths share the updating flag and requestDisposable, clear the persons
 * container and rewrite the title count. Both order rows as jury names first, juror names next,
 * the local user's row, then everyone else. The binding exists only after onCreate, so every view
 * access checks it for null.
 */
package app.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.videolibrary.Person;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;

import app.conference.CallManager;
import app.display.DisplayUtils;
import app.net.DownloadObserver;
import app.ui.ids.DrawableIds;
import f.i.y0.discipline.DisciplineRepository;
import app.conference.binding.DialogVideoPersonBinding;
import app.conference.binding.ItemVideoPersonBinding;
import app.common.json.JsonParser;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会议成员列表对话框。
 * 显示与会人员。
 */
public final class ConferenceMemberDialog extends Dialog {
    /**
     * Set in onCreate from the inflated layout and null before that, which is why each use below
     * goes through a null check.
     */
    public DialogVideoPersonBinding contentBinding;
    /**
     * Holds the roster request's disposable from onStart. It is disposed in dismiss(), in
     * showDeviceList and in showConferenceMembers.
     */
    public Disposable requestDisposable;
    /**
     * True while the person list is being rebuilt. showDeviceList and showConferenceMembers
     * both return at once while it is set.
     */
    public volatile boolean updating;

    /**
     * Run when a row's hand-up icon is clicked; a row gets that listener only when it is built
     * with handUpEnabled true.
     */
    public Function0<Unit> onAddCallback;

    /**
     * Run when a row's modify-name icon is clicked; a row gets that listener only when it is built
     * with modifyNameEnabled true.
     */
    public Function0<Unit> onRemoveCallback;

    public ConferenceMemberDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Sizes the window to 70% of the screen width and 80% of its height, truncated to whole
     * pixels, so a 1920x1080 screen gives 1344 by 864. The decor view padding is zeroed so the
     * content takes the whole window.
     */
    public final void adjustWindowSize() {
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int screenWidth = displayUtils.getScreenSize(context).x;
        DisplayUtils displayUtils2 = DisplayUtils.INSTANCE;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        int screenHeight = displayUtils2.getScreenSize(context2).y;
        // checkNotNull throws if the dialog has no window, before its attributes are read.
        Intrinsics.checkNotNull(getWindow());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Intrinsics.checkNotNull(getWindow());
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.width = (int) (screenWidth * 0.7d);
        params.height = (int) (screenHeight * 0.8d);
        getWindow().setAttributes(params);
    }

    /**
     * Fills in defaults for a default-argument call: bit 2 of mask forces handUpEnabled to false
     * and bit 4 forces modifyNameEnabled to false, so mask 6 yields a row with neither action icon
     * whatever flags were passed.
     */
    public static View createPersonView$default(ConferenceMemberDialog dialog, Person person, boolean handUpEnabled, boolean modifyNameEnabled, int mask, Object marker) {
        boolean modifyName;
        if ((mask & 2) != 0) {
            handUpEnabled = false;
        }
        if ((mask & 4) != 0) {
            modifyName = false;
        } else {
            modifyName = modifyNameEnabled;
        }
        return dialog.createPersonView(person, handUpEnabled, modifyName);
    }

    /**
     * Inflates a fresh row binding on each call, so every member gets its own view that the caller
     * adds to the persons container. Icon backgrounds follow the person's mute flags. Each action
     * icon is wired and made visible only when its flag is true; otherwise it is set GONE and gets
     * no listener from this call.
     */
    public final View createPersonView(Person person, boolean handUpEnabled, boolean modifyNameEnabled) {
        ItemVideoPersonBinding dataBinding = ItemVideoPersonBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(dataBinding, "inflate(layoutInflater)");
        dataBinding.personName.setText(person.getName());
        if (person.getVideoMute()) {
            dataBinding.videoState.setBackgroundResource(DrawableIds.person_video_close);
        } else {
            dataBinding.videoState.setBackgroundResource(DrawableIds.person_video_normal);
        }
        if (person.getAudioMute()) {
            dataBinding.micState.setBackgroundResource(DrawableIds.person_mic_close);
        } else {
            dataBinding.micState.setBackgroundResource(DrawableIds.person_mic_normal);
        }
        ImageView imageView = dataBinding.modifyName;
        if (modifyNameEnabled) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConferenceMemberDialog.onModifyNameClick(ConferenceMemberDialog.this, view);
                }
            });
        }
        // The modify-name icon shows only on rows built with modifyNameEnabled.
        imageView.setVisibility(modifyNameEnabled ? View.VISIBLE : View.GONE);
        // The hand-up icon follows the same rule with handUpEnabled: a click listener and VISIBLE
        // when true, GONE when false.
        ImageView imageView2 = dataBinding.handUp;
        if (handUpEnabled) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConferenceMemberDialog.onHandUpClick(ConferenceMemberDialog.this, view);
                }
            });
        }
        imageView2.setVisibility(handUpEnabled ? View.VISIBLE : View.GONE);
        ConstraintLayout root = dataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "dataBinding.root");
        return root;
    }

    /**
     * Forwards a hand-up click to onAddCallback; while that callback is null the click does
     * nothing.
     */
    public static final void onHandUpClick(ConferenceMemberDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.onAddCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Forwards a modify-name click to onRemoveCallback; nothing happens while it is null.
     */
    public static final void onModifyNameClick(ConferenceMemberDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.onRemoveCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Inflates the layout and sets it as content. It then wires videoPersonDelete to close the
     * dialog and the error layout to retry, so tapping the error panel calls loadDeviceStatus
     * again. Cancelling stays enabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentBinding = DialogVideoPersonBinding.inflate(getLayoutInflater());
        DialogVideoPersonBinding dialogVideoPersonBinding = this.contentBinding;
        if (dialogVideoPersonBinding != null) {
            ConstraintLayout root = dialogVideoPersonBinding.getRoot();
            if (root != null) {
                setContentView(root);
            }
        }
        DialogVideoPersonBinding dialogVideoPersonBinding2 = this.contentBinding;
        if (dialogVideoPersonBinding2 != null) {
            ViewGroup videoPersonDelete = dialogVideoPersonBinding2.videoPersonDelete;
            if (videoPersonDelete != null) {
                videoPersonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ConferenceMemberDialog.onCloseClick(ConferenceMemberDialog.this, view);
                    }
                });
            }
        }
        DialogVideoPersonBinding dialogVideoPersonBinding3 = this.contentBinding;
        if (dialogVideoPersonBinding3 != null) {
            ViewGroup errorLayout = dialogVideoPersonBinding3.errorLayout;
            if (errorLayout != null) {
                errorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ConferenceMemberDialog.onRetryClick(ConferenceMemberDialog.this, view);
                    }
                });
            }
        }
        setCancelable(true);
    }

    /**
     * Closes through dismiss, which also disposes any pending roster request.
     */
    public static final void onCloseClick(ConferenceMemberDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    /**
     * Starts a new roster request; its onStart hides the error layout again and shows the progress
     * bar.
     */
    public static final void onRetryClick(ConferenceMemberDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loadDeviceStatus();
    }

    /**
     * Window size is applied after super.show(), by which point onCreate has run and the content
     * view is set.
     */
    @Override
    public void show() {
        super.show();
        adjustWindowSize();
    }

    /**
     * Disposing before super.dismiss stops a roster request that is still in flight from
     * delivering results to the closed dialog.
     */
    @Override
    public void dismiss() {
        Disposable disposable = this.requestDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.dismiss();
    }

    /**
     * Requests the roster and drives the progress bar and error layout from the observer
     * callbacks. onStart stores the disposable, a code of 200 passes the data string to
     * showDeviceList, and any other code or a failure shows the error layout.
     */
    public final void loadDeviceStatus() {
        DisciplineRepository.instance.getRoster().subscribe(new DownloadObserver<JSONObject>() {

            @Override
            public void onStart(Disposable d) {
                super.onStart(d);
                ConferenceMemberDialog.this.setRequestDisposable(d);
                DialogVideoPersonBinding contentBinding = ConferenceMemberDialog.this.getContentBinding();
                ProgressBar personProgress = contentBinding == null ? null : contentBinding.personProgress;
                if (personProgress != null) {
                    personProgress.setVisibility(View.VISIBLE);
                }
                DialogVideoPersonBinding contentBinding2 = ConferenceMemberDialog.this.getContentBinding();
                ConstraintLayout errorLayout = contentBinding2 == null ? null : contentBinding2.errorLayout;
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                Intrinsics.checkNotNullParameter(responseJson, "responseJson");
                super.onSuccess(responseJson);
                DialogVideoPersonBinding contentBinding = ConferenceMemberDialog.this.getContentBinding();
                ProgressBar personProgress = contentBinding == null ? null : contentBinding.personProgress;
                if (personProgress != null) {
                    personProgress.setVisibility(View.GONE);
                }
                // fastjson's getIntValue yields 0 for a missing key, so a response without code
                // takes the error branch.
                int code = responseJson.getIntValue("code");
                // data is kept as a raw string; showDeviceList parses it itself and treats null or
                // empty as an empty roster.
                String data = responseJson.getString("data");
                if (code == 200) {
                    ConferenceMemberDialog.this.showDeviceList(data);
                    return;
                }
                DialogVideoPersonBinding contentBinding2 = ConferenceMemberDialog.this.getContentBinding();
                ConstraintLayout errorLayout = contentBinding2 == null ? null : contentBinding2.errorLayout;
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                DialogVideoPersonBinding contentBinding = ConferenceMemberDialog.this.getContentBinding();
                ProgressBar personProgress = contentBinding == null ? null : contentBinding.personProgress;
                if (personProgress != null) {
                    personProgress.setVisibility(View.GONE);
                }
                DialogVideoPersonBinding contentBinding2 = ConferenceMemberDialog.this.getContentBinding();
                ConstraintLayout errorLayout = contentBinding2 == null ? null : contentBinding2.errorLayout;
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** 显示参会人员列表。
     *
     * @param deviceStatusJson 设备状态，包含 deviceStatusList。
     */
    public final void showDeviceList(String deviceStatusJson) {
        // A rebuild already in progress makes this call a no-op, so the incoming roster is
        // dropped, not queued.
        if (this.updating) {
            return;
        }
        // Null or empty data clears all rows, sets the title count to zero and shows the error
        // layout, all without touching updating.
        if (deviceStatusJson == null || deviceStatusJson.length() == 0) {

            DialogVideoPersonBinding contentBinding = this.contentBinding;
            TextView title1 = contentBinding == null ? null : contentBinding.title1;
            if (title1 != null) {
                title1.setText("人员列表（0人）");
            }

            DialogVideoPersonBinding contentBinding2 = this.contentBinding;
            LinearLayout persons = contentBinding2 == null ? null : contentBinding2.persons;
            if (persons != null) {
                persons.removeAllViews();
            }

            DialogVideoPersonBinding contentBinding3 = this.contentBinding;
            ConstraintLayout errorLayout = contentBinding3 == null ? null : contentBinding3.errorLayout;
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        DialogVideoPersonBinding contentBinding4 = this.contentBinding;
        ConstraintLayout errorLayout2 = contentBinding4 == null ? null : contentBinding4.errorLayout;
        if (errorLayout2 != null) {
            errorLayout2.setVisibility(View.GONE);
        }
        final JSONObject deviceStatus = JsonParser.parse(deviceStatusJson);
        if (this.requestDisposable != null) {
            Disposable disposable = this.requestDisposable;
            Intrinsics.checkNotNull(disposable);
            disposable.dispose();
        }
        // updating is raised only after the empty-input check and the dispose, and lowered at the
        // end, so a showConferenceMembers or showDeviceList call arriving in between returns at
        // once.
        this.updating = true;
        DialogVideoPersonBinding contentBinding5 = this.contentBinding;
        ProgressBar personProgress = contentBinding5 == null ? null : contentBinding5.personProgress;
        if (personProgress != null) {
            // 8 is the value of View.GONE.
            personProgress.setVisibility(8);
        }
        final JSONArray deviceStatusList = deviceStatus.getJSONArray("deviceStatusList");
        ArrayList list = new ArrayList();
        int length = deviceStatusList.size();
        // Each entry becomes a Person. muteStatus or videoStatus equal to 1 sets the matching mute
        // flag, and any other value or a missing key (read as 0) leaves it false.
        // checkNotNullExpressionValue throws if an entry has no name.
        for (int i = 0; i < length; i++) {
            JSONObject deviceItemStatus = deviceStatusList.getJSONObject(i);
            String name = deviceItemStatus.getString("name");
            boolean audioMute = deviceItemStatus.getIntValue("muteStatus") == 1;
            boolean videoMute = deviceItemStatus.getIntValue("videoStatus") == 1;
            Intrinsics.checkNotNullExpressionValue(name, "name");
            list.add(new Person(name, videoMute, audioMute, 1));
        }

        // The title count comes from the raw array size; for example, four entries give 人员列表（4人）.
        DialogVideoPersonBinding contentBinding6 = this.contentBinding;
        TextView title12 = contentBinding6 == null ? null : contentBinding6.title1;
        if (title12 != null) {
            StringBuilder append = new StringBuilder().append("人员列表（");
            title12.setText(append.append(deviceStatusList.size()).append("人）").toString());
        }
        // Rank assignment: a jury name gets 1, a juror name 2, the local user's name 3, and anyone
        // else 4. order restarts at 3 on each pass and is kept only when the name is on neither
        // list and equals getUserName. A name on both lists gets 1 because the jury check runs
        // first.
        List<String> juryNames = CallManager.INSTANCE.getJuryNames();
        List<String> jurorNames = CallManager.INSTANCE.getJurorNames();
        Iterator it = list.iterator();
        while (true) {
            int order = 3;
            if (!it.hasNext()) {
                break;
            }
            Person person = (Person) it.next();
            if (juryNames.contains(person.getName())) {
                order = 1;
            } else if (jurorNames.contains(person.getName())) {
                order = 2;
            } else if (!Intrinsics.areEqual(CallManager.INSTANCE.getUserName(), person.getName())) {
                order = 4;
            }
            person.setOrder(order);
        }
        // Sorting ascending by order groups the rows. Entries A (jury), B (other), the local user
        // and C (juror) get 1, 4, 3, 2 and display as A, C, local user, B. The sort is stable, so
        // members of the same rank keep roster order.
        if (list.size() > 1) {
            CollectionsKt.sortWith(list, new PersonOrderComparator<Object>());
        }

        // Old rows are removed only after the new list is built and sorted, so the previous roster
        // stays on screen while parsing runs.
        DialogVideoPersonBinding contentBinding7 = this.contentBinding;
        LinearLayout persons2 = contentBinding7 == null ? null : contentBinding7.persons;
        if (persons2 != null) {
            persons2.removeAllViews();
        }
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Person person2 = (Person) it2.next();
            DialogVideoPersonBinding contentBinding8 = getContentBinding();
            LinearLayout persons3 = contentBinding8 == null ? null : contentBinding8.persons;
            if (persons3 != null) {
                // Only order-3 rows get action icons, following raiseHandEnabled and
                // renameEnabled. Every other row gets neither icon, through mask 6.
                persons3.addView(person2.getOrder() == 3 ? createPersonView(person2, ConferenceFragment.Companion.getRaiseHandEnabled(), ConferenceFragment.Companion.getRenameEnabled()) : createPersonView$default(this, person2, false, false, 6, null));
            }
        }
        this.updating = false;
    }

    /** 按当前ConferenceFragment人员列表刷新显示。 */
    public final void showConferenceMembers() {
        // The whole rebuild runs under updating, so a call made while either rebuild is active
        // returns without doing anything. Disposing the pending roster request keeps a late roster
        // response from replacing this list through showDeviceList.
        if (!this.updating) {
            this.updating = true;
            Disposable disposable = this.requestDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            DialogVideoPersonBinding contentBinding = this.contentBinding;
            ConstraintLayout errorLayout = contentBinding == null ? null : contentBinding.errorLayout;
            if (errorLayout != null) {
                errorLayout.setVisibility(8);
            }
            DialogVideoPersonBinding contentBinding2 = this.contentBinding;
            TextView textView = contentBinding2 == null ? null : contentBinding2.title1;
            if (textView != null) {
                // The count adds one for the local user, who is not in the persons list but
                // appended as a separate row; with three persons the title reads 人员列表（4人）.
                textView.setText("人员列表（" + (ConferenceFragment.Companion.getPersons().size() + 1) + "人）");
            }
            DialogVideoPersonBinding contentBinding3 = this.contentBinding;
            LinearLayout linearLayout = contentBinding3 == null ? null : contentBinding3.persons;
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            // The persons list is walked three times: jury names first, juror names second, and
            // remaining names last, with the local user's row placed between the second and third
            // groups. Only the local user's row can carry action icons; every other row goes
            // through mask 6.
            for (Object next : ConferenceFragment.Companion.getPersons()) {
                Intrinsics.checkNotNullExpressionValue(next, "ConferenceFragment.persons");
                Person person = (Person) next;
                if (CallManager.INSTANCE.getJuryNames().contains(person.getName())) {
                    DialogVideoPersonBinding contentBinding4 = this.contentBinding;
                    LinearLayout linearLayout2 = contentBinding4 == null ? null : contentBinding4.persons;
                    if (linearLayout2 != null) {
                        linearLayout2.addView(createPersonView$default(this, person, false, false, 6, null));
                    }
                }
            }
            for (Object next2 : ConferenceFragment.Companion.getPersons()) {
                Intrinsics.checkNotNullExpressionValue(next2, "ConferenceFragment.persons");
                Person person2 = (Person) next2;
                if (CallManager.INSTANCE.getJurorNames().contains(person2.getName())) {
                    DialogVideoPersonBinding contentBinding5 = this.contentBinding;
                    LinearLayout linearLayout4 = contentBinding5 == null ? null : contentBinding5.persons;
                    if (linearLayout4 != null) {
                        linearLayout4.addView(createPersonView$default(this, person2, false, false, 6, null));
                    }
                }
            }
            // The local user's row gets false and getMicMuted as the second and third constructor
            // arguments, the positions showDeviceList fills from videoStatus and muteStatus.
            // raiseHandEnabled and renameEnabled decide which icons the row shows.
            Person person3 = new Person(CallManager.INSTANCE.getUserName(), false, CallManager.INSTANCE.getMicMuted(), 1);
            DialogVideoPersonBinding contentBinding6 = this.contentBinding;
            LinearLayout linearLayout5 = contentBinding6 == null ? null : contentBinding6.persons;
            if (linearLayout5 != null) {
                linearLayout5.addView(createPersonView(person3, ConferenceFragment.Companion.getRaiseHandEnabled(), ConferenceFragment.Companion.getRenameEnabled()));
            }
            for (Object next3 : ConferenceFragment.Companion.getPersons()) {
                Intrinsics.checkNotNullExpressionValue(next3, "ConferenceFragment.persons");
                Person person4 = (Person) next3;
                // Only names on neither list are added here, since names on either list were
                // placed by the two loops above.
                if (!CallManager.INSTANCE.getJuryNames().contains(person4.getName())
                        && !CallManager.INSTANCE.getJurorNames().contains(person4.getName())) {
                    DialogVideoPersonBinding contentBinding7 = this.contentBinding;
                    LinearLayout linearLayout6 = contentBinding7 == null ? null : contentBinding7.persons;
                    if (linearLayout6 != null) {
                        linearLayout6.addView(createPersonView$default(this, person4, false, false, 6, null));
                    }
                }
            }
            this.updating = false;
        }
    }

    /**
     * Returns null before onCreate; the roster observer callbacks check for that before touching
     * views.
     */
    public final DialogVideoPersonBinding getContentBinding() {
        return this.contentBinding;
    }

    public final void setOnRemoveCallback(Function0<Unit> function0) {
        this.onRemoveCallback = function0;
    }

    public final void setOnAddCallback(Function0<Unit> function0) {
        this.onAddCallback = function0;
    }

    public final void setRequestDisposable(Disposable disposable) {
        this.requestDisposable = disposable;
    }
}
