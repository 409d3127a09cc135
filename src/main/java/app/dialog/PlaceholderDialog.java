/*
 * A Dialog subclass with a protected no-argument constructor and a runAction method that never
 * invokes its action.
 */
package app.dialog;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaceholderDialog extends Dialog {

    public final void runAction(Function0<Unit> action) {
        throw null;
    }

    protected PlaceholderDialog() {
        super(null);
    }
}
