// Stand-in for PictureSelector 2.x's PictureSelector: reads a picker's result Intent. The paths come
// from PictureConfig.EXTRA_RESULT_SELECTION; a system picker's result (ACTION_GET_CONTENT/ACTION_PICK:
// the Intent's data or clip data) gives the path of a file uri, or the uri itself for other schemes.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // Path strings are read here; the library keeps whole LocalMedia objects under this extra
        // and returns them as they are.
        ArrayList<String> paths = data.getStringArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (paths != null) {
            for (String path : paths) {
                result.add(media(path));
            }
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(media(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData()));
        }
        return result;
    }

    private static LocalMedia media(Uri uri) {
        return media("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        return media;
    }
}
