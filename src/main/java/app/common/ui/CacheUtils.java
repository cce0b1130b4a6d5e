/*
 * Measures and clears the app's internal and external cache directories. Sizes come from a
 * recursive walk and are shown in megabytes. Clearing empties both directories but keeps them, and
 * the listener gets one combined flag.
 */
package app.common.ui;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    public interface CacheClearedListener {
        void onCacheCleared(boolean success);
    }

    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        // For example 1,572,864 bytes / 1024 / 1024 = 1.5, printed "1.5M". Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    public static void clearCache(Context context, CacheClearedListener listener) {
        boolean success = deleteContents(context.getCacheDir());
        // &= does not short-circuit, so the external cache is still cleared after the internal one
        // failed.
        success &= deleteContents(context.getExternalCacheDir());
        listener.onCacheCleared(success);
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    public static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return true;
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    success &= deleteContents(f);
                }
                // A subdirectory's contents are removed first because File.delete fails on a
                // non-empty directory.
                success &= f.delete();
            }
        }
        return success;
    }
}
