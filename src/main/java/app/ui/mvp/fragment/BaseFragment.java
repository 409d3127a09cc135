package app.ui.mvp.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.event.Event;
import i.m.c.h_2;
import k.a.a.c_2;
import k.a.a.l_2;

public class BaseFragment extends Fragment {
    @Override
    public void s0(Context context) {
        super.s0(context);
        if (!c_2.c().j(this)) {
            c_2.c().q(this);
        }
    }

    @Override
    public void D0() {
        super.D0();
        c_2.c().t(this);
    }

    /**
     * Only events with code 1 reach onBackEvent, and only while e0 is true and f0 is false.
     */
    @l_2
    public final void onBack(Event event) {
        h_2.f(event, "data");
        if (event.getCode() != 1) {
            return;
        }
        if (e0() && !f0()) {
            this.onBackEvent();
        }

    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onBackEvent() {
    }
}
