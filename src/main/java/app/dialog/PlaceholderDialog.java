package app.dialog;

import android.app.Dialog;

import i.Unit;
import i.m.b.Function0;

public final class PlaceholderDialog extends Dialog {

    public final void runAction(Function0<Unit> action) {
        throw null;
    }

    protected PlaceholderDialog() {
        super(null);
    }
}
