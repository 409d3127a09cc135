/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer, com.github.mhiew 3.2.0-beta.3).
 * The real view renders pages through pdfium, whose native libraries (libjniPdfium.so etc.) are built
 * for Android only and cannot load under Robolectric on the JVM. This stand-in has only the members the
 * app calls (app/pdf/PdfFragment, app/ui/binding2/PdfBinding): it reads the file or content Uri, counts
 * the pages from the PDF's page objects (or its /Count), and shows the file's name and page count as text.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final TextView info;
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        info = new TextView(context);
        addView(info);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file.getName(), () -> new FileInputStream(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri.getLastPathSegment(), () -> getContext().getContentResolver().openInputStream(uri));
    }

    /** Pages of the loaded document (0 before a load or after an error). */
    public int getPageCount() {
        return pageCount;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final String name;
        private final Source source;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(String name, Source source) {
            this.name = name;
            this.source = source;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            try (InputStream in = source.open()) {
                String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) throw new IOException("not a PDF file");
                int pages = 0;
                for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
                Matcher count = COUNT.matcher(text);
                if (pages == 0 && count.find()) pages = Integer.parseInt(count.group(1));
                pageCount = Math.max(pages, 1);
                info.setText(name + "（共" + pageCount + "页）");
                if (onLoad != null) onLoad.loadComplete(pageCount);
            } catch (IOException | RuntimeException e) {
                pageCount = 0;
                info.setText("");
                if (onError != null) onError.onError(e);
            }
        }
    }
}
