/*
 * Callback that receives the bytes transferred so far and the expected total.
 */
package app.net;

/**
 * 进度回调接口
 */
public interface ProgressListener {

    void onProgress(long progress, long total);
}
