/*
 * Fragment base that listens on the default EventBus from attach until detach and turns back
 * events into an onBackEvent call for subclasses.
 */
package app.ui.mvp.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.event.Event;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events with code 1 reach onBackEvent, and only while the fragment is added and not hidden.
     */
    @Subscribe
    public final void onBack(Event event) {
        Intrinsics.checkNotNullParameter(event, "data");
        if (event.getCode() != 1) {
            return;
        }
        if (isAdded() && !isHidden()) {
            this.onBackEvent();
        }

    }

    /**
     * Does nothing by default; subclasses override it to handle back.
     */
    public void onBackEvent() {
    }
}
