/*
 * Lifecycle of a request; UNKNOWN is what getState returns for ids with no request.
 */
package download;

/**
 * 下载状态. The order is fixed: screens switch on the ordinal.
 */
public enum DownloadState {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN,
    PREPARING
}
