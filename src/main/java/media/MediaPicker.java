/*
 * Builds an ACTION_GET_CONTENT intent for openable content of the given MIME types and starts it
 * for a result.
 */
package media;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system picker; the choice comes back in onActivityResult under the given request code
 * and is read with PictureSelector.obtainMultipleResult.
 */
public class MediaPicker {

    // An image for the avatar or a video to publish.
    public static void openPicker(Activity activity, int requestCode, boolean multiple) {
        start(activity, requestCode, multiple, "image/*", "video/*");
    }

    public static void openCoverPicker(Activity activity, int requestCode, boolean multiple) {
        start(activity, requestCode, multiple, "image/*");
    }

    private static void start(Activity activity, int requestCode, boolean multiple, String... mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Lets the user pick several items when multiple is true.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }
}
