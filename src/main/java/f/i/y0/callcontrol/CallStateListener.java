package f.i.y0.callcontrol;

/**
 * Callback for a call that failed and for one that succeeded.
 */
public interface CallStateListener {
    void onCallFail();

    void onCallSuccess();
}
