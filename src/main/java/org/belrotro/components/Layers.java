/*
 * Wraps a native layer list through a long pointer and forwards each list operation to
 * LayersModuleJNI. Each call passes both the pointer and this object, and layers or layer vectors
 * are passed by their own native pointers from getCPtr. swigCMemOwn decides whether delete frees
 * the native list. delete takes effect once, whether called directly or from finalize, and leaves
 * the pointer at zero.
 */
package org.belrotro.components;

import org.belrotro.layers.Layer;
import org.belrotro.layers.LayerVector;

public class Layers {
  /**
   * Zero means there is no native object, either from the start or after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Internal (JNI) use only.
   *
   * @param cPtr  The native pointer
   * @param cMemoryOwn True is the memory is owned by us
   */
  public Layers(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Internal (JNI) use only.
   *
   * @param obj The object
   * @return The native pointer
   */
  public static long getCPtr(Layers obj) {
    // A null wrapper maps to pointer 0 so callers can pass it straight on to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(Layer layer) {
    LayersModuleJNI.Layers_add(swigCPtr, this, Layer.getCPtr(layer), layer);
  }

  public void addAll(LayerVector layerVec) {
    LayersModuleJNI.Layers_addAll(swigCPtr, this, LayerVector.getCPtr(layerVec), layerVec);
  }

  public void clear() {
    LayersModuleJNI.Layers_clear(swigCPtr, this);
  }

  public int count() {
    return LayersModuleJNI.Layers_count(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, and the pointer is zeroed, so a second delete
      // from code or finalize does nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LayersModuleJNI.delete_Layers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Layers)
      equal = ((Layers)obj).swigGetRawPtr() == this.swigGetRawPtr();
    return equal;
  }

  protected void finalize() {
    delete();
  }

  public Layer get(int layerIdx) {
    long cPtr = LayersModuleJNI.Layers_get(swigCPtr, this, layerIdx);
    // A zero pointer yields null; otherwise the wrapper may be a subclass chosen from the native
    // type and is marked as owning its reference.
    return (cPtr == 0) ? null : Layer.newInstanceWithPolymorphic(cPtr, true);
  }

  public LayerVector getAll() {
    return new LayerVector(LayersModuleJNI.Layers_getAll(swigCPtr, this), true);
  }

  public int hashCode() {
    // Truncates the 64-bit address to int, which keeps hashCode consistent with equals.
    return (int)swigGetRawPtr();
  }

  public void insert(int layerIdx, Layer layer) {
    LayersModuleJNI.Layers_insert(swigCPtr, this, layerIdx, Layer.getCPtr(layer), layer);
  }

  public boolean remove(Layer layer) {
    return LayersModuleJNI.Layers_remove(swigCPtr, this, Layer.getCPtr(layer), layer);
  }

  public boolean removeAll(LayerVector layerVec) {
    return LayersModuleJNI.Layers_removeAll(swigCPtr, this, LayerVector.getCPtr(layerVec), layerVec);
  }

  public void set(int layerIdx, Layer layer) {
    LayersModuleJNI.Layers_set(swigCPtr, this, layerIdx, Layer.getCPtr(layer), layer);
  }

  public void setAll(LayerVector layerVec) {
    LayersModuleJNI.Layers_setAll(swigCPtr, this, LayerVector.getCPtr(layerVec), layerVec);
  }

/**
   * Internal (JNI) use only.
   *
   * @return The native pointer
   */
  public long swigGetRawPtr() {
    return LayersModuleJNI.Layers_swigGetRawPtr(swigCPtr, this);
  }

}
