/*
 * Stand-in for the map SDK's org.belrotro.ui.MapView: a view that draws no map but keeps the map's
 * state: its layer list (Layers), its options (Options), the camera's focal point and its zoom. Moves
 * take effect at once, whatever their duration; the zoom is kept inside the options' zoom range.
 */
package org.belrotro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.belrotro.components.Layers;
import org.belrotro.components.LayersModuleJNI;
import org.belrotro.components.Options;
import org.belrotro.components.OptionsModuleJNI;
import org.belrotro.core.LngLat;
import org.belrotro.core.Range;

public class MapView extends View {
    private final Layers layers = new Layers(LayersModuleJNI.new_Layers(), true);
    private final Options options = new Options(OptionsModuleJNI.new_Options(), true);
    private LngLat focalPoint = new LngLat(0, 0);
    private float zoom;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Layers getLayers() {
        return layers;
    }

    public Options getOptions() {
        return options;
    }

    /** durationSeconds is the length of the camera move. */
    public void setFocalPointPosition(LngLat pos, float durationSeconds) {
        focalPoint = pos;
    }

    public LngLat getFocalPointPosition() {
        return focalPoint;
    }

    /** durationSeconds is the length of the camera move. */
    public void setZoom(float zoom, float durationSeconds) {
        Range range = new Range(OptionsModuleJNI.Options_getZoomRange(Options.getCPtr(options), options), true);
        this.zoom = Math.max(range.getMin(), Math.min(range.getMax(), zoom));
        range.delete();
    }

    public float getZoom() {
        return zoom;
    }
}
