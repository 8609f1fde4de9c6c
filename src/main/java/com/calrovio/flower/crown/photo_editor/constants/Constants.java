/*
 * One options object, built once when the class is loaded and shared by every caller, so each load
 * of the photo uses the same settings.
 */
package com.calrovio.flower.crown.photo_editor.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    /**
     * Universal Image Loader options for the photo being cropped: read from its source each time,
     * turned upright by its EXIF orientation, in full colour.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
