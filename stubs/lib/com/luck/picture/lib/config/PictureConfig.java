// Stand-in for PictureSelector 2.x's PictureConfig: the result extra a picker returns its choice in.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The chosen files, as an ArrayList<String> of paths. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
