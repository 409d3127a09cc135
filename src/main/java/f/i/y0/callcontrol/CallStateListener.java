package f.i.y0.callcontrol;

/**
 * Callback for the start of a call and for its success.
 */
public interface CallStateListener {
    void onCallStart();

    void onCallSuccess();
}
