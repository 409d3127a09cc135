package app.file.model;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * A file the user can pick or send: either a file on storage, or a media-store entry known by its
 * content Uri. Folders carry the mime type "floder".
 */
public class FileModel {
    public static final String FOLDER = "floder";
    public static final Companion Companion = new Companion();

    public String fileId;
    public File file;
    public Uri uri;
    public String displayName;
    public long lastModifyTime;
    public long size;
    public String mimeType;

    public FileModel(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
        this.fileId = Companion.generateFileId(file);
        this.displayName = file.getName();
        this.lastModifyTime = file.lastModified();
        this.size = file.isFile() ? file.length() : 0L;
    }

    public FileModel(String id, Uri uri, String displayName, long lastModifyTime, long size, String mimeType) {
        this.fileId = id;
        this.uri = uri;
        this.displayName = displayName;
        this.lastModifyTime = lastModifyTime;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getFileId() { return fileId; }
    public File getFile() { return file; }
    public Uri getUri() { return uri; }
    public String getDisplayName() { return displayName; }
    public long getLastModifyTime() { return lastModifyTime; }
    public long getSize() { return size; }
    public String getMimeType() { return mimeType; }

    public boolean isDirectory() {
        return FOLDER.equals(mimeType);
    }

    public boolean isFile() {
        return !isDirectory();
    }

    /** The suffix of a file name without its dot, or "" when it has none. */
    public static String normalizeSuffix(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return FOLDER;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(normalizeSuffix(file.getName()).toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    public static final class Companion {
        /** The same file (path and modification time) always gets the same id. */
        public String generateFileId(File file) {
            String key = file.getAbsolutePath() + "|" + file.lastModified();
            return UUID.nameUUIDFromBytes(key.getBytes()).toString();
        }
    }
}
