package app.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zennotec.application.YhyApplication;

import i.h.e_2;
import i.m.c.Intrinsics;
import i.r.m_2;

import java.io.File;

public final class FileHelper {

    public static final FileHelper instance = new FileHelper();

    public static final String[] imageSuffixes = {"jpg", "png", "jpeg", "bmp"};
    public static final String[] audioSuffixes = {"mp3", "aac"};
    public static final String[] videoSuffixes = {"mp4"};
    public static final String[] wordSuffixes = {"doc", "docx"};
    public static final String[] pdfSuffixes = {"pdf"};

    public final Uri fileToUri(File file) {
        Intrinsics.f(file, "file");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.e(
                    YhyApplication.Companion.getApplication(),
                    Intrinsics.l(YhyApplication.Companion.getApplication().getPackageName(), ".fileProvider"),
                    file
            );
        } else {
            return Uri.parse("file://" + file.getPath());
        }
    }

    public final File getCacheFile(String patch, String name) {
        Intrinsics.f(patch, "patch");
        Intrinsics.f(name, "name");
        File dir = new File(YhyApplication.Companion.getApplication().getExternalCacheDir(), patch);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    // Drops a leading "." and lower-cases the suffix.
    public final String normalizeSuffix(String suffix) {
        Intrinsics.f(suffix, "suffix");

        if (m_2.h(suffix, ".", false, 2, null)) {
            String substring = suffix.substring(1);
            Intrinsics.e(substring, "this as java.lang.String).substring(startIndex)");
            return substring.toLowerCase();
        } else {
            return suffix.toLowerCase();
        }
    }

    public final boolean isSupportedFile(String suffix) {
        Intrinsics.f(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        return e_2.c(imageSuffixes, normalize) ||
                e_2.c(audioSuffixes, normalize) ||
                e_2.c(videoSuffixes, normalize) ||
                e_2.c(wordSuffixes, normalize) ||
                e_2.c(pdfSuffixes, normalize);
    }

    public final boolean isImageFile(String suffix) {
        Intrinsics.f(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        return e_2.c(imageSuffixes, normalize);
    }

    public final boolean isVideoFile(String suffix) {
        Intrinsics.f(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        return e_2.c(videoSuffixes, normalize);
    }

    public final String getMimeType(String extension) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.hasExtension(extension) ?
                mimeTypeMap.getMimeTypeFromExtension(extension) : null;
    }

    public final Intent createOpenIntent(String suffix, File file) {
        Intrinsics.f(suffix, "suffix");
        Intrinsics.f(file, "file");

        String mimeType = getMimeType(normalizeSuffix(suffix));
        Intent intent;
        if (mimeType == null) {
            intent = null;
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    instance.fileToUri(file),
                    mimeType
            );
        }
        return intent;
    }

    public final Intent createInstallIntent(File file) {
        Intrinsics.f(file, "file");

        Uri uri = fileToUri(file);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        return installIntent;
    }

    public final String[] getImageSuffixes() {
        return imageSuffixes;
    }

    public final String[] getAudioSuffixes() {
        return audioSuffixes;
    }

    public final String[] getVideoSuffixes() {
        return videoSuffixes;
    }

    public final String[] getWordSuffixes() {
        return wordSuffixes;
    }

    public final String[] getPdfSuffixes() {
        return pdfSuffixes;
    }
}
