/*
 * Stand-in for the map SDK's org.belrotro.layers.LayerVector: a list of layer pointers kept in the
 * NativeHeap (Layers.getAll returns one). delete frees it when this wrapper owns it.
 */
package org.belrotro.layers;

import java.util.List;

import org.belrotro.core.NativeHeap;

public class LayerVector {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public LayerVector(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public static long getCPtr(LayerVector obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public int size() {
        return pointers().size();
    }

    public Layer get(int i) {
        return Layer.newInstanceWithPolymorphic(pointers().get(i), true);
    }

    @SuppressWarnings("unchecked")
    private List<Long> pointers() {
        return (List<Long>) NativeHeap.get(swigCPtr);
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                NativeHeap.remove(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }
}
