/*
 * Wraps a response body so that each read reports cumulative progress to a listener. Type and
 * length come from the wrapped body. source() wraps the underlying source once in a counting
 * ForwardingSource and buffers it, so every caller shares one stream and one running total.
 */
package app.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final ProgressListener progressListener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once, because wrapping again would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // read() 如果有更多的响应从流中返回，读到多少就返回多少，否则返回-1
                long bytesRead = super.read(sink, byteCount);

                // -1 marks end of stream and adds nothing: reads of 8192, 8192, then -1 report
                // 8192, 16384, 16384, the last with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
