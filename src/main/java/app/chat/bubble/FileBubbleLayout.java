package app.chat.bubble;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.zennotec.yhy.ys.R;

import java.util.Locale;

import app.ui.binding2.ItemChatFileBinding;

/**
 * Bubble of a file message (contentType "2"): an icon for the file type, the file name and its
 * size. Tapping the row (ChatAdapter) opens or downloads the file.
 */
public class FileBubbleLayout extends ChatBubbleLayout {

    private final ItemChatFileBinding binding;

    public FileBubbleLayout(Context context) {
        super(context);
        binding = ItemChatFileBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * fileType is what ChatPresenter.sendFileMessage sends: "1" image, "2" video, "3" anything
     * else (then the name's suffix picks a PDF or Word icon).
     */
    public void bindFile(String fileType, String fileName, long fileSize, boolean mine) {
        setMine(mine);
        binding.fileImg.setImageResource(iconOf(fileType, fileName));
        binding.fileName.setText(fileName);
        binding.fileSize.setText(formatSize(fileSize));
        int color = ContextCompat.getColor(getContext(), mine ? R.color.white : R.color.black);
        binding.fileName.setTextColor(color);
        binding.fileSize.setTextColor(color);
    }

    static int iconOf(String fileType, String fileName) {
        if ("1".equals(fileType)) return R.mipmap.child_pic;
        if ("2".equals(fileType)) return R.mipmap.child_video;
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".pdf")) return R.mipmap.child_pdf;
        if (name.endsWith(".doc") || name.endsWith(".docx")) return R.mipmap.child_word;
        if (name.endsWith(".mp3") || name.endsWith(".aac")) return R.mipmap.child_music;
        return R.mipmap.icon_child_others;
    }

    /** 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB". */
    static String formatSize(long size) {
        if (size < 1024) return Math.max(size, 0) + "B";
        if (size < 1024L * 1024) return String.format(Locale.ROOT, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.ROOT, "%.2fMB", size / (1024.0 * 1024));
        return String.format(Locale.ROOT, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
