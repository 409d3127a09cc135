// Stand-in for the video-call SDK's native media module, which no registry serves: the sink
// vulture/module/audio/AudioCapture feeds microphone frames into. There is no media engine here,
// so a frame is dropped.
package vulture.module.call.nativemedia;

public final class NativeDataSourceManager {
    private NativeDataSourceManager() {
    }

    public static void putAudioData(String sourceId, byte[] data, int length, int sampleRate, long timestamp, int flags) {
    }
}
