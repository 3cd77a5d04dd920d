/*
 * Stand-in for the map SDK's org.belrotro.layers.Layer: the base of the map's layers. A layer is its
 * own native object: it is kept in the NativeHeap under its pointer from creation on, so the map's
 * layer list (LayersModuleJNI) holds pointers and turns them back into this same object.
 */
package org.belrotro.layers;

import org.belrotro.core.NativeHeap;

public abstract class Layer {
    private final transient long swigCPtr;

    protected Layer() {
        swigCPtr = NativeHeap.add(this);
    }

    public static long getCPtr(Layer obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /** The layer kept under the pointer (of whatever subclass it is), or null for 0. */
    public static Layer newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
        return (Layer) NativeHeap.get(cPtr);
    }
}
