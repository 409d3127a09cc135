/*
 * Captures 16-bit mono PCM from the microphone in 20 ms frames on a dedicated thread and forwards
 * each frame to the native data source, the audio dumper and an optional listener. setConfig must
 * run first: it builds the AudioRecord and, if asked, enables the platform echo canceler.
 * startCapture then starts the reading thread, and stopCapture stops it, joins it and releases the
 * recorder and canceler. The recording flag is shared between the caller and the thread and ends
 * the loop, while sourceId, mute and the listener can change during capture. A missing recorder, a
 * failed start and failed reads each send an audio-event broadcast.
 */
package vulture.module.audio;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Process;
import android.os.SystemClock;
import android.utils.BaseUtils;

import com.valvirex.sdk.otf.AudioDataListener;

import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class AudioCapture {
    private static final String TAG = "AudioCapture";
    public Context context;
    /**
     * Read on every frame by the recording thread. Frames go to the native source and the dumper
     * only when BaseUtils.isNotEmpty accepts it.
     */
    volatile public String sourceId;
    public AudioRecord recorder;
    /**
     * Set to true by startCapture with compare-and-set and to false by stopCapture; the thread
     * keeps looping while it is true.
     */
    public AtomicBoolean recording = new AtomicBoolean(false);
    /**
     * Bytes in one 20 ms frame, set by createAudioRecord. It is both the read size and the length
     * of both buffers.
     */
    public int frameSize;
    public int sampleRate;
    public Thread recordingThread;
    /**
     * Counts frames sent to the native source and is used only to space out log lines. It is not
     * reset between captures.
     */
    public int frameCount;
    public AudioDataListener dataListener;
    /**
     * Takes effect only when usingEmbedAEC is true. In that case the native source receives a
     * zero-filled buffer instead of the mic data.
     */
    volatile public boolean mute = false;
    public boolean usingEmbedAEC = false;
    public AcousticEchoCanceler echoCanceler;
    /**
     * Follows the latest read: true after a read returned data, false after a read of zero bytes,
     * an error code or a failed start.
     */
    volatile public boolean captureEnabled = true;

    public AudioCapture(Context context) {
        this.context = context;
    }

    private void broadcastAudioEvent() {
        Intent intent = new Intent("com.dragoon.android.broadcast.audio");
        context.sendBroadcast(intent);
    }

    // 读取结果大于 0 视为采集可用，否则广播音频异常
    private boolean setCaptureState(int ret) {
        boolean available = ret > 0;
        setCaptureEnabled(available);

        // A broadcast goes out on every failed read, so a recorder that keeps failing sends one
        // broadcast per loop turn.
        if (!available) {
            broadcastAudioEvent();
        }

        return available;
    }

    private boolean releaseEchoCanceler() {
        // Returns false when there is no canceler, so a second call does nothing.
        if (echoCanceler == null) return false;

        L.i(TAG, "AudioCapture.releaseAEC");
        echoCanceler.setEnabled(false);
        echoCanceler.release();
        echoCanceler = null;
        return true;
    }

    private boolean initEchoCanceler(int audioSession) {

        // Negative session ids are rejected before the platform effect is touched.
        if (audioSession < 0) {
            L.w(TAG, "AudioCapture.initAEC: bad audioSession " + audioSession);
            return false;
        }

        if (!AcousticEchoCanceler.isAvailable()) {
            L.w(TAG, "AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
            return false;
        }

        try {
            echoCanceler = AcousticEchoCanceler.create(audioSession);
            if (echoCanceler == null) {
                L.w(TAG, "AudioCapture.initAEC: canceler create fail");
                return false;
            }
        } catch (Exception e) {
            L.w(TAG, "AudioCapture.initAEC: create aec exception, " + e.getMessage());
            return false;
        }

        echoCanceler.setEnabled(true);
        L.i(TAG, "AudioCapture.initAEC: canceler Enabled = " + echoCanceler.getEnabled());
        // Returns whether the effect reports itself enabled; setConfig does not use this result.
        return echoCanceler.getEnabled();
   }

   private AudioRecord createAudioRecord(int audioSource, int sampleRate) {
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                L.w(TAG, "AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource=" + audioSource
                        + ", sampleRate = " + sampleRate);
                return null;
            }

            int bufferSize;
            // 20 ms of 16-bit mono samples. At 16000 Hz this is 16000 * 2 * 20 / 1000 = 640 bytes.
            this.frameSize =  sampleRate * 2 * 20 / 1000;
            // Leaves room beyond one frame. If minBufferSize were 1280, 640 is not larger, so
            // bufferSize = 2560; if it were 512, bufferSize = 640 + 512 = 1152.
            if (this.frameSize  > minBufferSize) {
                bufferSize =  this.frameSize + minBufferSize;
            } else {
                bufferSize = minBufferSize * 2;
            }
            recorder = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);


            // A construction that fails leaves the object uninitialized rather than throwing, so
            // it is released here and null is returned.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                L.w(TAG, "AudioRecord.getAudioRecord: try audioSource (" + audioSource + "), "
                        + " sampleRate (" + sampleRate + ") failed.");
                recorder.release();
                recorder = null;
                return null;
            }

            L.i(TAG, "AudioCapture.getAudioRecord successful, sampleRate = " + sampleRate
                    + ", audioSource = " + audioSource + ", bufferSize = " + bufferSize);

            return recorder;
        } catch (Exception e) {
            L.w(TAG, "AudioCapture.getAudioRecord failed, sampleRate = " + sampleRate
                    + ", audioSource = " + audioSource + ", error: " + e.getMessage());
        }

        return null;
    }

    public void startCapture() {
        // setConfig has not run or did not produce a recorder, and the broadcast reports this to
        // listeners.
        if (recorder == null) {
            broadcastAudioEvent();

            L.w(TAG, "AudioCapture.startCapture failed: recorder is null");
            return;
        }

        L.i(TAG, "AudioCapture.startCapture: sourceId: " + sourceId
                + ", state: " + recorder.getState()
                + ", sampleRate: " + recorder.getSampleRate()
                + ", audioSource: " + recorder.getAudioSource());

        // Refuses a second start while the flag is set. stopCapture must clear it before capture
        // can start again.
        if (!recording.compareAndSet(false, true)) {
            L.w(TAG, "AudioCapture.startCapture: isRecording value is not expected");
            return;
        }

        recordingThread = new Thread(new Runnable() {
            @Override public void run() {
                L.i(TAG, "AudioCapture.startCapture: Recorder Thread Enter, id: " + recordingThread.getId());
                // Urgent-audio priority helps the blocking reads keep up with 20 ms frames.
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                // startRecording runs on the new thread, so a failure here is reported only by
                // broadcast and captureEnabled. recording stays true until stopCapture.
                try {
                    recorder.startRecording();
                } catch (Exception e) {
                    L.w(TAG, "AudioCapture.startCapture: startRecording failed, message is " + e.getMessage());
                    setCaptureEnabled(false);
                    broadcastAudioEvent();
                    return;
                }
                L.i(TAG, "AudioCapture.startCapture: recoder is started");

                byte[] buffer = new byte[frameSize];
                // Never written, so it stays all zeros and is sent as silence.
                byte[] muteBuffer = new byte[frameSize];
                L.i("AUDIO_SEND", "mSourceId: " + sourceId  + " data.length: "
                        + ((mute && usingEmbedAEC) ? muteBuffer.length : buffer.length)
                        + " sampleRate: " + frameSize);
                while (recording.get()) {
                    // A blocking read of up to frameSize bytes. frame holds the byte count or a
                    // negative error code.
                    int frame = recorder.read(buffer, 0, frameSize);
                    setCaptureState(frame);
                    // A negative result is an AudioRecord error code, such as ERROR_INVALID_OPERATION,
                    // ERROR_BAD_VALUE, ERROR_DEAD_OBJECT or ERROR. After any of them, the loop waits
                    // 5 ms and skips forwarding this buffer.
                    if (frame < 0) {
                        L.i(TAG, "AudioCapture.startCapture: Recording Thread read data error, ret=" + frame);
                        SystemClock.sleep(5);
                        continue;
                    }

                    if (BaseUtils.isNotEmpty(sourceId)) {
                        // The timestamp is nanoTime / 100, which is in 100 ns units.
                        NativeDataSourceManager.putAudioData(sourceId, (mute && usingEmbedAEC) ? muteBuffer : buffer,
                                frameSize, recorder.getSampleRate(), System.nanoTime() / 100, -1);
                        // The dumper always gets the real mic data, even while muted.
                        AudioDumper.getInstance().writeMicAudio(buffer);

                        // Logs frames 0, 50, ..., 950, then every 200th frame from 1000 on (1000,
                        // 1200, ...). Frame 1000 fails the first test but passes the second.
                        if (frameCount % 50  == 0 && frameCount < 1000) {
                            L.i("putAudioData, frameCount : " + frameCount + ", frame.length : " + frame);
                        } else if (frameCount % 200 == 0) {
                            L.i("putAudioData, frameCount : " + frameCount + ", frame.length : " + frame);
                        }
                        frameCount++;
                    }

                    // The listener gets every non-error read as mono 16-bit data at sampleRate,
                    // whether or not capture is muted or sourceId is set.
                    if (dataListener != null) {
                        dataListener.onMicDataReady(buffer, frameSize, 0, sampleRate, 1, 16);
                    }
                }

                try {
                    // Runs on the thread once the loop ends. The recorder is released later in
                    // stopCapture, after the join.
                    recorder.stop();
                } catch (Exception e) {
                    L.w(TAG, "AudioCapture.startCapture: stop recoder failed");
                }
                L.i(TAG, "AudioCapture.startCapture: Recorder Thread Exit");
            }
        }, "Audio Recorder");
        recordingThread.start();
    }

    public void stopCapture() {
        L.i(TAG, "AudioCapture.stopCapture enter");
        // Reset so the next capture starts unmuted.
        mute = false;
        if (recorder == null) {
            L.w(TAG, "AudioCapture.stopCapture failed: recorder is null");
            return;
        }
        // Clearing the flag before the join lets the loop exit after its current read finishes.
        recording.set(false);
        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                L.w(TAG, "AudioCapture.stopCapture: recordingThread join failed, message is " + e.getMessage());
            } finally {
                // Cleared even if the join was interrupted.
                recordingThread= null;
            }
        }

        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                L.w(TAG, "AudioCapture.startCapture: release recoder failed, message is " + e.getMessage());
            } finally {
                recorder = null;
            }
        }

        try {
            // Runs after the recorder is released. Because recorder is now null, setConfig must
            // run again before the next capture.
            releaseEchoCanceler();
        } catch (Exception e) {
            L.i(TAG, "release AEC fail: " + e.getMessage());
        }

        L.i(TAG, "AudioCapture.stopCapture exit");
    }

    public boolean isInitialized() {
        return recorder != null;
    }

    public void setMute(boolean mute) {
        L.i(TAG, "AudioCapture.setMute from " + this.mute + " to " + mute);
        this.mute = mute;
    }
    public void setCaptureEnabled(boolean enable) { captureEnabled = enable; }


    public void setConfig(int audioSource, int sampleRate, boolean usingEmbedAEC) {
        this.usingEmbedAEC = usingEmbedAEC;
        this.sampleRate = sampleRate;
        L.i(TAG, "AudioCapture setConfig: audioSource=" + audioSource
                + ", sampleRate=" + sampleRate + ", usingEmbedAEC=" + usingEmbedAEC);

        // Also sets frameSize as a side effect. If this fails, recorder is null and a later
        // startCapture broadcasts and returns.
        recorder = createAudioRecord(audioSource, sampleRate);
        if (recorder == null) {
            L.i(TAG, "AudioCapture getAudioRecord failed");
            return;
        }

        if (usingEmbedAEC) {
            try {
                // The canceler is bound to this recorder's session id. A failure is logged and
                // capture continues without it.
                initEchoCanceler(recorder.getAudioSessionId());
            } catch (Exception e) {
                L.i(TAG, "init AEC fail: " + e.getMessage());
            }
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDataListener(AudioDataListener dataListener) {
        this.dataListener = dataListener;
    }
}
