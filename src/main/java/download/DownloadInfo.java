/*
 * Byte counts handed to ProgressCallback; totalBytes is 0 while the server has sent no length.
 */
package download;

/**
 * 下载进度
 */
public class DownloadInfo {

    public long currentBytes;
    public long totalBytes;

    public DownloadInfo(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
