/*
 * Stand-in for the map SDK's org.belrotro.styles.MarkerStyleCreator: collects a marker's size, image
 * and animation and builds a MarkerStyle of them.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyleCreator {
    private float size = 20f;
    private Bitmap bitmap;
    private AnimationStyle animationStyle;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public AnimationStyle getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(AnimationStyle animationStyle) {
        this.animationStyle = animationStyle;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(size, bitmap, animationStyle);
    }
}
