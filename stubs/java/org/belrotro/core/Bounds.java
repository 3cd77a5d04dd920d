/*
 * Stand-in for the map SDK's org.belrotro.core.Bounds: a geographic box from a south-west to a
 * north-east corner, kept in the NativeHeap under the pointer that Options passes to OptionsModuleJNI.
 * delete frees it when this wrapper owns it.
 */
package org.belrotro.core;

public class Bounds {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Bounds(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public Bounds(LngLat min, LngLat max) {
        this(NativeHeap.add(new LngLat[] {min, max}), true);
    }

    public static long getCPtr(Bounds obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public LngLat getMin() {
        return ((LngLat[]) NativeHeap.get(swigCPtr))[0];
    }

    public LngLat getMax() {
        return ((LngLat[]) NativeHeap.get(swigCPtr))[1];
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
