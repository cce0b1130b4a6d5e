/*
 * Carries the failure text handed to ErrorCallback, such as an HTTP status line or an exception's
 * toString.
 */
package download;

/**
 * Why a download failed: the HTTP status or the I/O error.
 */
public class DownloadError {

    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
