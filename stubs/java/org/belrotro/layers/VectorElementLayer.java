/*
 * Stand-in for the map SDK's org.belrotro.layers.VectorElementLayer: a layer of markers. It draws
 * nothing; it keeps the markers added to it, in order, until cleared.
 */
package org.belrotro.layers;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.vectorelements.Marker;

public class VectorElementLayer extends Layer {
    private final List<Marker> elements = new ArrayList<>();

    public synchronized void add(Marker element) {
        elements.add(element);
    }

    public synchronized void clear() {
        elements.clear();
    }

    /** A copy of the markers the layer holds. */
    public synchronized List<Marker> getAll() {
        return new ArrayList<>(elements);
    }
}
