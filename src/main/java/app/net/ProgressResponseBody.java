package app.net;

import j.h0;

import java.io.IOException;

import k.a0;
import k.j_2;
import k.o_2;

/**
 * This wraps a body so that each read reports cumulative progress. Other calls delegate to the
 * wrapped body.
 */
public class ProgressResponseBody extends h0 {

    public final h0 responseBody;
    public final ProgressListener progressListener;
    public k.g_2 bufferedSource;

    public ProgressResponseBody(h0 responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public j.a0 l() {
        return responseBody.l();
    }

    @Override
    public long k() {
        return responseBody.k();
    }

    @Override
    public k.g_2 F() {
        // The wrapped source is created once and cached, so one running total covers every read.
        if (bufferedSource == null) {
            bufferedSource = o_2.b(wrapSource(responseBody.F()));
        }
        return bufferedSource;
    }

    public final a0 wrapSource(a0 source) {
        return new j_2(source) {
            public long totalBytesRead = 0L;

            @Override
            public long H(k.e_2 sink, long byteCount) throws IOException {
                // read() 如果有更多的响应从流中返回，读到多少就返回多少，否则返回-1
                long bytesRead = super.H(sink, byteCount);

                // -1 marks the end of stream and counts as 0, so the total never drops.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // This fires on every read, including the final one where done is true.
                progressListener.onProgress(totalBytesRead, responseBody.k(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
