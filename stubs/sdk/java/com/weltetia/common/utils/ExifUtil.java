/*
 * Stand-in for the SDK's EXIF helper (com.weltetia.common.utils.ExifUtil): the rotation a
 * picture's EXIF orientation asks for, read with ExifInterface.
 */
package com.weltetia.common.utils;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifUtil {
    private ExifUtil() {
    }

    /** Degrees (0, 90, 180 or 270); 0 when the file has no orientation or cannot be read. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
