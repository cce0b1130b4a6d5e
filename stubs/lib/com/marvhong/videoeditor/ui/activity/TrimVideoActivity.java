// Stand-in for the marvhong VideoEditor trimmer's TrimVideoActivity (undocumented; the names are the
// ones this code calls): no trimming is done. It returns the given video path unchanged under d_4 and,
// when Android can read a frame of the video, a JPEG cover written to the cache folder under e_4.
package com.marvhong.videoeditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

public class TrimVideoActivity extends Activity {
    /** Result extra: the video path. */
    public static final String d_4 = "video_path";
    /** Result extra: the cover image path. */
    public static final String e_4 = "cover_path";

    public static void a(Activity activity, String path) {
        Intent intent = new Intent(activity, TrimVideoActivity.class);
        intent.putExtra(d_4, path);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(d_4);
        Intent result = new Intent();
        result.putExtra(d_4, path);
        result.putExtra(e_4, writeCover(path));
        setResult(RESULT_OK, result);
        finish();
    }

    private String writeCover(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File cover = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
