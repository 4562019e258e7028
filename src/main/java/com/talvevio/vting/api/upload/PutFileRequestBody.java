package com.talvevio.vting.api.upload;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The raw bytes of a file as the body of a PUT to a signed upload URL, with its content type taken
 * from the file extension.
 */
public class PutFileRequestBody {
    private static final long SEGMENT_SIZE = 8192;

    private final File mFile;

    public PutFileRequestBody(Context context, File file) {
        mFile = file;
    }

    /**
     * The body can be written more than once (a retried request writes it again). The callback,
     * when not null, gets the bytes written so far and the file length after every segment.
     */
    public RequestBody getRequestBody(final ProgressCallback callback) {
        final MediaType mediaType = MediaType.parse(mimeType(mFile.getName()));
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return mFile.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                long written = 0;
                try (Source source = Okio.source(mFile)) {
                    long read;
                    while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                        written += read;
                        sink.flush();
                        if (callback != null) {
                            callback.onProgressChangeListener(written, total);
                        }
                    }
                }
            }
        };
    }

    private static String mimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
