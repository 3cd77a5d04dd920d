/*
 * Stand-in for the map SDK's org.belrotro.vectorelements.Marker: a marker at a position with a style,
 * to be added to a VectorElementLayer.
 */
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.MarkerStyle;

public class Marker {
    private final LngLat pos;
    private final MarkerStyle style;

    public Marker(LngLat pos, MarkerStyle style) {
        this.pos = pos;
        this.style = style;
    }

    public LngLat getPos() {
        return pos;
    }

    public MarkerStyle getStyle() {
        return style;
    }
}
