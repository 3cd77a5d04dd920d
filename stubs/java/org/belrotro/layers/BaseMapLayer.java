/*
 * Part of the stand-in for the map SDK (org.belrotro): the base map layer that
 * BelrotroServices.createBaseMap returns. It fetches and draws no tiles; it keeps the style, the tile
 * cache folder and the cache size it was made with.
 */
package org.belrotro.layers;

import org.belrotro.services.BelrotroMapStyle;

public class BaseMapLayer extends Layer {
    private final BelrotroMapStyle style;
    private final String cacheDir;
    private final int cacheSize;

    public BaseMapLayer(BelrotroMapStyle style, String cacheDir, int cacheSize) {
        this.style = style;
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
    }

    public BelrotroMapStyle getStyle() {
        return style;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
