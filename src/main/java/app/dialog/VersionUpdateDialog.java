/*
 * A non-cancelable dialog that downloads an update APK into release.apk in the app's external
 * cache directory. onCreate recreates that file empty. startDownload streams the response from
 * MeetingApi.downloadApk into the file through DownloadObserver.writeResponse and receives the
 * result on the main thread. On success the listener gets the file, context and dialog; on failure
 * it gets the context and dialog. Dismissing and installing are left to the listener.
 * startDownload needs apkFile from onCreate: if apkFile is null, the dialog only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.moudle.VersionInfoModel;

import app.meeting.api.MeetingApi;
import app.ui.binding2.UploadDialogBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import okhttp3.ResponseBody;

public final class VersionUpdateDialog extends Dialog {
    public  UploadDialogBinding binding;
    public DownloadListener listener;
    public File apkFile;

    public VersionUpdateDialog(Context context, int theme) {
        super(context, theme);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final DownloadListener getListener() {
        return this.listener;
    }

    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public final File getApkFile() {
        return this.apkFile;
    }


    /**
     * Deletes any earlier release.apk before creating a new empty one, so each download starts
     * from an empty file.
     */
    public final void createApkFile() {
        try {
            File externalCacheDir = YhyApplication.instance.getExternalCacheDir();
            File file = new File(externalCacheDir, "release.apk");
            this.apkFile = file;
            Intrinsics.checkNotNull(file);

            if (file.exists()) {
                File file2 = this.apkFile;
                Intrinsics.checkNotNull(file2);

                file2.delete();
            }
            File file3 = this.apkFile;
            Intrinsics.checkNotNull(file3);
            file3.createNewFile();
        } catch (Throwable th) {
            // Any failure, checked exceptions included, propagates out of onCreate without being
            // handled.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target file is prepared before the layout is inflated, so it exists before any
        // download can start.
        createApkFile();
        setCancelable(false);
        binding = UploadDialogBinding.inflate(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        }
    }

    public final void startDownload(VersionInfoModel versonMoudle) {
        Intrinsics.checkNotNullParameter(versonMoudle, "versonMoudle");
        if (apkFile == null) {
            dismiss();
            return;
        }
        // One observer per call. It writes the body inside the map step and also receives the
        // outcome.
        DownloadObserver downProcess = new DownloadObserver();
        MeetingApi meetingApi = MeetingApi.INSTANCE;
        String updatePackageURL = versonMoudle.getUpdatePackageURL();
        Intrinsics.checkNotNullExpressionValue(updatePackageURL, "versonMoudle.updatePackageURL");
        // subscribeOn(Schedulers.io()) moves the subscription off the main thread. observeOn
        // delivers onSuccess and onFailure on the main thread, where the listener may touch UI.
        meetingApi.downloadApk(updatePackageURL).map(responseBody -> VersionUpdateDialog.downloadToFile(downProcess, this, responseBody)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(downProcess);
    }

     /**
      * The super calls run first so the base DownloadObserver handles the result before the
      * listener is told.
      */
     public final class DownloadObserver extends app.net.DownloadObserver<JSONObject> {
        public DownloadObserver() {
            super();
            Intrinsics.checkNotNullParameter(VersionUpdateDialog.this, "this$0");
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            // If no listener is set, the download still completes into apkFile, but nothing is
            // reported.
            DownloadListener listener = VersionUpdateDialog.this.getListener();
            if (listener != null) {
                File apkFile = VersionUpdateDialog.this.getApkFile();
                Context context = VersionUpdateDialog.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                listener.onDownloadSuccess(apkFile, context, VersionUpdateDialog.this);
            }
        }

        @Override
        public void onFailure(Throwable tr) {
            super.onFailure(tr);
            DownloadListener listener = VersionUpdateDialog.this.getListener();
            if (listener != null) {
                Context context = VersionUpdateDialog.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                listener.onDownloadFailed(context, VersionUpdateDialog.this);
            }
        }
    }

    /**
     * Hands the response body, the target file and a new JSONObject to writeResponse, then emits
     * that same JSONObject as the stream's result.
     */
    public static final JSONObject downloadToFile(DownloadObserver downProcess, VersionUpdateDialog this$0, ResponseBody it) {
        Intrinsics.checkNotNullParameter(downProcess, "$downProcess");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        File apkFile = this$0.apkFile;
        JSONObject jSONObject = new JSONObject();
        downProcess.writeResponse(it, apkFile, jSONObject);
        return (JSONObject) jSONObject;
    }

    public static interface DownloadListener {
        void onDownloadSuccess(File apkFile, Context context, Dialog dialog);

        void onDownloadFailed(Context context, Dialog dialog);
    }


}
