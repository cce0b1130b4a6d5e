/*
 * One format entry of a VideoFormatBean: an id, a note and a file size, all read-only strings.
 */
package com.zq.huolient.beans;

public class VideoFormatItemBean {
    private String format_id;
    private String format_note;
    private String file_size;

    public String getFormat_id() {
        return format_id;
    }

    public String getFormat_note() {
        return format_note;
    }

    public String getFile_size() {
        return file_size;
    }
}
