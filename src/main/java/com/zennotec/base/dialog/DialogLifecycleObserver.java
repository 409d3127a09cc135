/*
 * Runs the same dismissAction when the observed lifecycle pauses or is destroyed, so the attached
 * dialog closes at whichever comes first.
 */
package com.zennotec.base.dialog;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogLifecycleObserver implements LifecycleObserver {
    /**
     * Must be set before an event arrives; it can run on both pause and destroy.
     */
    public Function0<Unit> dismissAction;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        this.dismissAction.invoke();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.dismissAction.invoke();
    }
}
