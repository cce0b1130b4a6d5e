/*
 * Plain data record for one download. TaskStore stores it as JSON through its public fields, and
 * DownloadRequest updates the bytes written and expected on the main thread.
 */
package download.model;

/**
 * A stored download: where it comes from, where it goes, the video it belongs to and how far it
 * got. The file is dirPath/fileName; the partial download is that path plus ".temp".
 */
public class DownloadTask {

    // 任务id, see DownloadIdUtils.createId
    public int id;
    // 下载地址, empty until the server has given it
    public String url;
    public String videoId;
    public String formatId;
    public String dirPath;
    public String fileName;
    public String picUrl;
    // 秒
    public int duration;
    public String channelId;
    public String channelName;
    public String title;
    /**
     * Written on the main thread by DownloadRequest's progress, complete and fail posts, and saved
     * with the store.
     */
    public long downloadedBytes;
    /**
     * Stays 0 while the server has sent no length; completion then sets it to the bytes written.
     */
    public long totalBytes;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFormatId() {
        return formatId;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
