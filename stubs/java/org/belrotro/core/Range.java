/*
 * Stand-in for the map SDK's org.belrotro.core.Range: a min and max value (a zoom or tilt range)
 * kept in the NativeHeap under the pointer that Options passes to OptionsModuleJNI. delete frees it
 * when this wrapper owns it.
 */
package org.belrotro.core;

public class Range {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Range(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public Range(float min, float max) {
        this(NativeHeap.add(new float[] {min, max}), true);
    }

    public static long getCPtr(Range obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public float getMin() {
        return ((float[]) NativeHeap.get(swigCPtr))[0];
    }

    public float getMax() {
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
