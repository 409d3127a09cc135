/*
 * RxJava observer for downloads. It registers its subscription with ApiClient on subscribe and
 * unregisters it on the first item or on an error. It turns the stream's events into the onStart,
 * onSuccess, onFailure and onFinish hooks, which subclasses override. writeResponse copies a
 * response body into a file, reporting progress through onProgress, and returns the value it was
 * given so it can serve as the result of a mapping step.
 */
package app.net;

import app.log.Logger2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownloadObserver<T> implements Observer<T> {

    /**
     * Stays registered with ApiClient from onSubscribe until onError or onNext removes it.
     */
    public Disposable disposable;

    @Override
    public void onComplete() {
        // Success ends here: onNext gave onSuccess, and onFinish runs once.
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        ApiClient.getInstance().removeDisposable(disposable);
        disposable = null;
        onFailure(t);
        onFinish();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        ApiClient.getInstance().addDisposable(disposable);
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        ApiClient.getInstance().removeDisposable(disposable);
        disposable = null;
        onSuccess(t);
    }

    public T writeResponse(ResponseBody body, File savePath, T t) {
        InputStream is = body.byteStream();
        // contentLength is -1 when the size is unknown, and onProgress then receives -1 as max.
        long sum = body.contentLength();
        FileOutputStream fos = null;
        try {
            long total = 0;

            byte[] buf = new byte[2048];
            int len;

            fos = new FileOutputStream(savePath);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // Reports the running byte count after each read; for a 5000-byte body read in
                // full 2048-byte chunks, the calls get 2048, 4096 and then 5000.
                onProgress(total, sum);
            }
            fos.flush();
            // 下载完成
        } catch (Exception e) {
            // The failure is written to the log file and then rethrown unchecked; the partly
            // written file is left in place.
            Logger2.getInstance().handleException(e);
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                Logger2.getInstance().handleException(e);
            }
        }
        return t;
    }

    public void onStart(Disposable d) {

    }

    public void onFinish() {

    }

    public void onFailure(Throwable t) {

    }

    public void onSuccess(T t) {

    }

    public void onProgress(long progress, long max) {
    }
}
