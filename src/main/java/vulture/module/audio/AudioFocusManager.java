/*
 * Requests and tracks transient voice-call audio focus for the app through one shared instance.
 * requestFocus registers a media button receiver and asks for focus, and releaseFocus unregisters
 * the receiver and abandons focus. The focused flag stops repeated requests and releases, and the
 * focus listener clears it on a permanent loss. Every focus change is also passed on to the
 * optional FocusListener.
 */
package vulture.module.audio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.log.L;
import android.media.AudioManager;

public class AudioFocusManager {
    public AudioManager audioManager = null;
    /**
     * Built in the constructor; it names the BroadcastReceiver base class within the app's
     * package.
     */
    public ComponentName mediaButtonReceiver = null;
    public FocusListener listener = null;
    /**
     * Set to true only when a request is granted. It is cleared by AUDIOFOCUS_LOSS or a granted
     * abandon; transient losses leave it true, so requestFocus does not ask again after them.
     */
    public boolean focused = false;
    public interface FocusListener {
        void onFocusChanged(int focusChange);
    }
    public void setListener(FocusListener listener) {
        this.listener = listener;
    }
    public AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            L.i("AudioFocusManager", "audio focus changed to " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                focused = false;
            }
            if(listener != null) {
                listener.onFocusChanged(focusChange);
            }
        }
    };

    public void requestFocus() {

        if (focused) {
            L.w("AudioFocusManager", "requestFocus, current state is focused");
            return;
        }
        // The media button receiver is registered before the request and is unregistered if
        // focus is denied.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        // Asks for transient focus on the voice-call stream, using the same listener instance that
        // abandonAudioFocus later passes.
        int requestResult = audioManager.requestAudioFocus(focusChangeListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.i("AudioFocusManager", "requestFocus, request focus success");
            focused = true;
        } else {
            L.i("AudioFocusManager", "requestFocus, request focus failed");
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        }
    }

    public void releaseFocus() {
        // Unregistered even when focus was already lost, since the receiver stays registered then.
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        if (!focused) {
            L.w("AudioFocusManager", "releaseFocus, current state isn't focused");
            return;
        }
        int abandonResult = audioManager.abandonAudioFocus(focusChangeListener);
        if (abandonResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.i("AudioFocusManager", "releaseFocus, request focus success");
            // If the abandon is not granted, focused stays true and a later release tries again.
            focused = false;
        } else {
            L.i("AudioFocusManager", "releaseFocus, request focus failed");
        }
    }

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(context.getPackageName(),
                BroadcastReceiver.class.getName());
    }


    public static AudioFocusManager instance = null;
    /**
     * Keeps the context from the first call; contexts passed to later calls are ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }
}
