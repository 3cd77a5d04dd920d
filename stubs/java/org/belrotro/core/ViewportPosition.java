/*
 * Stand-in for the map SDK's org.belrotro.core.ViewportPosition: a point on the map view (x and y),
 * kept in the NativeHeap under the pointer that Options passes to OptionsModuleJNI. delete frees it
 * when this wrapper owns it.
 */
package org.belrotro.core;

public class ViewportPosition {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public ViewportPosition(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public ViewportPosition(float x, float y) {
        this(NativeHeap.add(new float[] {x, y}), true);
    }

    public static long getCPtr(ViewportPosition obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public float getX() {
        return ((float[]) NativeHeap.get(swigCPtr))[0];
    }

    public float getY() {
        return ((float[]) NativeHeap.get(swigCPtr))[1];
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
