/*
 * Stand-in for the map SDK's org.belrotro.services.BelrotroServices: makes the layers the app puts on
 * its maps.
 */
package org.belrotro.services;

import org.belrotro.layers.BaseMapLayer;
import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;

public final class BelrotroServices {
    private BelrotroServices() {
    }

    public static VectorElementLayer createVectorElementLayer() {
        return new VectorElementLayer();
    }

    /** A base map of the style, with its tile cache in cacheDir, of cacheSize. */
    public static Layer createBaseMap(BelrotroMapStyle style, String cacheDir, int cacheSize) {
        return new BaseMapLayer(style, cacheDir, cacheSize);
    }
}
