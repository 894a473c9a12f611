package app.net;

/**
 * done becomes true on the read that reports end of stream (-1).
 */
public interface ProgressListener {
    /**
     * @param bytesRead：已下载或上传字节数
     * @param contentLength：总字节大小
     * @param done：是否完成
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
