/*
 * Stand-in for the map SDK's org.belrotro.styles.MarkerStyle: how a marker looks, as
 * MarkerStyleCreator.buildStyle made it.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyle {
    private final float size;
    private final Bitmap bitmap;
    private final AnimationStyle animationStyle;

    MarkerStyle(float size, Bitmap bitmap, AnimationStyle animationStyle) {
        this.size = size;
        this.bitmap = bitmap;
        this.animationStyle = animationStyle;
    }

    public float getSize() {
        return size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public AnimationStyle getAnimationStyle() {
        return animationStyle;
    }
}
