package app.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zennotec.application.YhyApplication;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileHelper {

    public static final FileHelper instance = new FileHelper();

    /**
     * Entries are lower case with no dot, because lookups compare against normalized suffixes. An
     * entry written with a dot or upper case never matches.
     */
    public static final String[] imageSuffixes = {"jpg", "png", "jpeg", "bmp"};
    public static final String[] audioSuffixes = {"mp3", "aac"};
    public static final String[] videoSuffixes = {"mp4"};
    public static final String[] wordSuffixes = {"doc", "docx"};
    public static final String[] pdfSuffixes = {"pdf"};

    public final Uri fileToUri(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                    YhyApplication.instance,
                    Intrinsics.stringPlus(YhyApplication.instance.getPackageName(), ".fileProvider"),
                    file
            );
        } else {
            return Uri.parse("file://" + file.getPath());
        }
    }

    public final File getCacheFile(String patch, String name) {
        Intrinsics.checkNotNullParameter(patch, "patch");
        Intrinsics.checkNotNullParameter(name, "name");
        // patch names a subdirectory of the external cache directory. Only the directory is
        // created; the returned file may not exist yet.
        File dir = new File(YhyApplication.instance.getExternalCacheDir(), patch);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    // Drops a leading "." and lower-cases the suffix.
    public static String normalizeSuffix(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");

        // Only one leading dot is removed: ".PDF" becomes "pdf", and "..pdf" becomes ".pdf".
        if (suffix.startsWith(".")) {
            String substring = suffix.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            return substring.toLowerCase();
        } else {
            return suffix.toLowerCase();
        }
    }

    public final boolean isSupportedFile(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        // "MP3" normalizes to "mp3", which is in the audio list, so the result is true. A suffix
        // missing from all five lists gives false.
        return ArraysKt.contains(imageSuffixes, normalize) ||
                ArraysKt.contains(audioSuffixes, normalize) ||
                ArraysKt.contains(videoSuffixes, normalize) ||
                ArraysKt.contains(wordSuffixes, normalize) ||
                ArraysKt.contains(pdfSuffixes, normalize);
    }

    public final boolean isImageFile(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        return ArraysKt.contains(imageSuffixes, normalize);
    }

    public final boolean isVideoFile(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        String normalize = normalizeSuffix(suffix);
        return ArraysKt.contains(videoSuffixes, normalize);
    }

    /**
     * The extension is used exactly as given. The result is null when MimeTypeMap has no type for
     * it.
     */
    public final String getMimeType(String extension) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.hasExtension(extension) ?
                mimeTypeMap.getMimeTypeFromExtension(extension) : null;
    }

    public final Intent createOpenIntent(String suffix, File file) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(file, "file");

        // Returns null when no MIME type is known for the suffix, so callers have to handle a null
        // intent.
        String mimeType = getMimeType(normalizeSuffix(suffix));
        Intent intent;
        if (mimeType == null) {
            intent = null;
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // Lets the app that handles the intent read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    instance.fileToUri(file),
                    mimeType
            );
        }
        return intent;
    }

    public final Intent createInstallIntent(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        Uri uri = fileToUri(file);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The APK MIME type routes the intent to the system package installer.
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        return installIntent;
    }

    /**
     * These getters return the shared arrays themselves, so writing into a returned array changes
     * the results of every later lookup.
     */
    public static String[] getImageSuffixes() {
        return imageSuffixes;
    }

    public static String[] getAudioSuffixes() {
        return audioSuffixes;
    }

    public static String[] getVideoSuffixes() {
        return videoSuffixes;
    }

    public static String[] getWordSuffixes() {
        return wordSuffixes;
    }

    public static String[] getPdfSuffixes() {
        return pdfSuffixes;
    }
}
