/*
 * Wraps another RequestBody and passes its content type and length through. writeTo sends the
 * delegate's bytes through a ForwardingSink that adds up every write and reports the running count
 * together with the full length.
 */
package app.net.progress;

import java.io.IOException;

import app.net.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps an upload body and tells the listener how many bytes have been written so far. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before writing; a delegate that answers -1 for an unknown length
        // is reported with a total of -1.
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The count is updated only after super.write returns, so a failed write is not
                // reported. Writes of 8192 and then 100 bytes report 8192 and then 8292.
                written += byteCount;
                listener.onProgress(written, total);
            }
        });
        delegate.writeTo(counting);
        // The flush pushes the bytes still held in the Okio buffer into the real sink. Without it,
        // the tail of the body and its last progress call would never be sent.
        counting.flush();
    }
}
