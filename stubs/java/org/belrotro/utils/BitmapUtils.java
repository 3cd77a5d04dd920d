/*
 * Stand-in for the map SDK's org.belrotro.utils.BitmapUtils: turns an Android bitmap into the SDK's
 * own bitmap by copying its pixels.
 */
package org.belrotro.utils;

import org.belrotro.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap androidBitmap) {
        int width = androidBitmap.getWidth();
        int height = androidBitmap.getHeight();
        int[] pixels = new int[width * height];
        androidBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new Bitmap(width, height, pixels);
    }
}
