/*
 * Singleton that, while enabled, writes raw PCM byte arrays for three separate streams (mic, left
 * and mix) into files in an external-storage dump directory. Each write method keeps its own open
 * stream and rotation time. It appends while a stream is open and creates a timestamped file when
 * none is open. Once more than two minutes have passed since the last rotation, it writes the
 * chunk, closes the stream, and the next call starts a new file. The first init call empties the
 * directory, and setEnabled switches writing on or off and creates the directory.
 */
package vulture.module.audio;

import android.content.Context;
import android.log.L;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 将音频数据 dump 到外部存储的 dump/audio 目录下
 *
 */
public class AudioDumper {

    public FileOutputStream micStream;
    public FileOutputStream leftStream;
    public FileOutputStream mixStream;
    /**
     * Checked first by every write method; setEnabled is the only method in this class that sets
     * it.
     */
    public boolean enabled;
    /**
     * All three rotation times start at 0. The first enabled write to each stream therefore takes
     * the rotation branch, only records the time and drops its data; the file is created on the
     * second call.
     */
    public long lastMicRotateTime;
    public long lastLeftRotateTime;
    public long lastMixRotateTime;

    public Context context;
    private AudioDumper() {
    }

    public void init(Context context) {
        L.i("init");
        // Only the first call does any work. Later calls keep the first application context and do
        // not clear files again.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            File dir = getDumpDir();
            if (!dir.exists()) {
                boolean result = dir.mkdirs();
                L.i("mkdirs : " + dir.getPath() + ", result : " + result);
            } else {
                // If the directory already exists, each file in it is deleted and failures are
                // ignored.
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }
        }
    }

    private File getDumpDir() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/examplevendor/dump/audio/");
    }

    public void writeMicAudio(byte[] data) {
        if (! enabled) return;

        // Rotation check with a 2 * 60 * 1000 = 120000 ms window: a write made 130000 ms after the
        // last rotation writes its chunk and then closes the current file.
        if (System.currentTimeMillis() > lastMicRotateTime + 2 * 60 * 1000) {
            lastMicRotateTime = System.currentTimeMillis();
            if (micStream != null) {
                try {
                    micStream.write(data);
                    micStream.flush();
                    micStream.close();
                    // Setting the stream to null makes the next call open a new timestamped file.
                    micStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    L.i("writeMicAudio : " + e.getMessage());
                }
            }
        } else if (micStream != null) {
            try {
                micStream.write(data);
                micStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeMicAudio : " + e.getMessage());
            }
        } else {
            String date = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String fileName = date + "_mic.pcm";
            try {
                File recordingFile = new File(getDumpDir(), fileName);
                // Names have one-second resolution, so a file opened in the same second as an
                // earlier one deletes and replaces it.
                if (recordingFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    recordingFile.delete();
                }
                boolean result = recordingFile.createNewFile();
                L.i("createNewFile : " + recordingFile.getPath() + ", result : " + result);
                // The stream opens the file whether or not createNewFile succeeded, so that result
                // is only logged.
                micStream = new FileOutputStream(recordingFile);
                micStream.write(data);
                micStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeMicAudio : " + e.getMessage());
            }
        }
    }

    /**
     * Same logic as writeMicAudio, with its own stream and rotation time, writing files named with
     * a _left.pcm suffix.
     */
    public void writeLeftAudio(byte[] data) {
        if (! enabled) return;

        if (System.currentTimeMillis() > lastLeftRotateTime + 2 * 60 * 1000) {
            lastLeftRotateTime = System.currentTimeMillis();
            if (leftStream != null) {
                try {
                    leftStream.write(data);
                    leftStream.flush();
                    leftStream.close();
                    leftStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    L.i("writeLeftAudio : " + e.getMessage());
                }
            }
        } else if (leftStream != null) {
            try {
                leftStream.write(data);
                leftStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeLeftAudio : " + e.getMessage());
            }
        } else {
            String date = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String fileName = date + "_left.pcm";
            try {
                File file = new File(getDumpDir(), fileName);
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                boolean result = file.createNewFile();
                L.i("createNewFile : " + file.getPath() + ", result : " + result);
                leftStream = new FileOutputStream(file);
                leftStream.write(data);
                leftStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeLeftAudio : " + e.getMessage());
            }
        }
    }

    /**
     * Same logic as writeMicAudio, with its own stream and rotation time, writing files named with
     * a _mix.pcm suffix.
     */
    public void writeMixAudio(byte[] data) {
        if (! enabled) return;

        if (System.currentTimeMillis() > lastMixRotateTime + 2 * 60 * 1000) {
            lastMixRotateTime = System.currentTimeMillis();
            if (mixStream != null) {
                try {
                    mixStream.write(data);
                    mixStream.flush();
                    mixStream.close();
                    mixStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    L.i("writeMixAudio : " + e.getMessage());
                }
            }
        } else if (mixStream != null) {
            try {
                mixStream.write(data);
                mixStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeMixAudio : " + e.getMessage());
            }
        } else {
            String date = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String fileName = date + "_mix.pcm";
            try {
                File file = new File(getDumpDir(), fileName);
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                boolean result = file.createNewFile();
                L.i("createNewFile : " + file.getPath() + ", result : " + result);
                mixStream = new FileOutputStream(file);
                mixStream.write(data);
                mixStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                L.i("writeMixAudio : " + e.getMessage());
            }
        }
    }

    /**
     * Returns the single instance created when Holder is first initialized.
     */
    public static AudioDumper getInstance() {
        return AudioDumper.Holder.getInstance();
    }

    /**
     * The JVM initializes INSTANCE once, on first use of Holder.
     */
    public static class Holder {
        public static final AudioDumper INSTANCE = new AudioDumper();
        public static AudioDumper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Only switches writing on or off. Open streams stay open while disabled and resume when
     * writing is enabled again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // The directory is created here as well, so writing works even without init.
            File file = getDumpDir();
            if (! file.exists()) {
                boolean result = file.mkdirs();
                L.i("mkdirs : " + file.getPath() + ", result : " + result);
            }
        }
    }
}
