/*
 * Holds the download directory path, resolved once when the class is first used.
 */
package app.common.ui;

import android.os.Environment;

import app.state.AppState;

public class AppConfig {

    // 下载、安装包和分享图片都存放在应用的外部文件目录下
    public static String downloadDir = AppState.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
}
