/*
 * Engine settings filled in through a chained builder: whether tasks are stored, plus the read and
 * connect timeouts in milliseconds that initialize hands to the OkHttp client.
 */
package download;

/**
 * Engine settings, given once to DownloadControl.initialize.
 */
public class DownloadConfig {

    // 任务是否保存到本地
    public boolean databaseEnabled;
    // 毫秒
    public int readTimeout;
    /**
     * Also in milliseconds; an unset timeout stays 0, which OkHttp treats as no timeout.
     */
    public int connectTimeout;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * build returns this same object, so setters called after build still change it.
         */
        public final DownloadConfig config = new DownloadConfig();

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            config.databaseEnabled = databaseEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
