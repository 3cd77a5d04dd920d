/*
 * Stand-in for the map SDK's own bitmap type (org.belrotro.graphics.Bitmap), which
 * BitmapUtils.createBitmapFromAndroidBitmap makes: an image's size and its ARGB pixels, row by row.
 */
package org.belrotro.graphics;

public class Bitmap {
    private final int width;
    private final int height;
    private final int[] pixels;

    public Bitmap(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }
}
