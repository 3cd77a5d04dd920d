/*
 * Wraps native map options through a pointer, forwarding each getter and setter to
 * OptionsModuleJNI with this object alongside the pointer. Value types such as Range, Bounds and
 * ViewportPosition are passed as their own native pointers from getCPtr. Getters return new
 * wrappers flagged as owners of the returned native value, so each one is freed by its own delete
 * or finalize. Equality and hashing use the native address.
 */
package org.belrotro.components;

import org.belrotro.core.Bounds;
import org.belrotro.core.Range;
import org.belrotro.core.ViewportPosition;

public class Options {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Internal (JNI) use only.
   *
   * @param cPtr  The native pointer
   * @param cMemoryOwn True is the memory is owned by us
   */
  public Options(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Internal (JNI) use only.
   *
   * @param obj The object
   * @return The native pointer
   */
  public static long getCPtr(Options obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // A zero pointer makes repeated delete calls no-ops, and the ownership flag decides whether
    // the native free runs.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OptionsModuleJNI.delete_Options(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Options)
      equal = ((Options)obj).swigGetRawPtr() == this.swigGetRawPtr();
    return equal;
  }

  protected void finalize() {
    delete();
  }

  public ViewportPosition getFocusPointOffset() {
    // Each call makes a new wrapper that owns its native value and is freed independently of this
    // Options.
    return new ViewportPosition(OptionsModuleJNI.Options_getFocusPointOffset(swigCPtr, this), true);
  }

  public Range getTiltRange() {
    return new Range(OptionsModuleJNI.Options_getTiltRange(swigCPtr, this), true);
  }

  public int hashCode() {
    // The address is cut to 32 bits; equal objects share an address and therefore share a hash.
    return (int)swigGetRawPtr();
  }

  public boolean isUserInput() {
    return OptionsModuleJNI.Options_isUserInput(swigCPtr, this);
  }

  public void setDPI(float dpi) {
    OptionsModuleJNI.Options_setDPI(swigCPtr, this, dpi);
  }

  public void setEnvelopeThreadPoolSize(int size) {
    OptionsModuleJNI.Options_setEnvelopeThreadPoolSize(swigCPtr, this, size);
  }

  public void setFocusPointOffset(ViewportPosition focusPoint) {
    OptionsModuleJNI.Options_setFocusPointOffset(swigCPtr, this, ViewportPosition.getCPtr(focusPoint), focusPoint);
  }

  public void setPanBounds(Bounds bounds) {
    OptionsModuleJNI.Options_setPanBounds(swigCPtr, this, Bounds.getCPtr(bounds), bounds);
  }

  public void setRotatable(boolean rotable) {
    OptionsModuleJNI.Options_setRotatable(swigCPtr, this, rotable);
  }

  public void setTileThreadPoolSize(int threadPoolSize) {
    OptionsModuleJNI.Options_setTileThreadPoolSize(swigCPtr, this, threadPoolSize);
  }

  public void setTiltRange(Range tiltRange) {
    OptionsModuleJNI.Options_setTiltRange(swigCPtr, this, Range.getCPtr(tiltRange), tiltRange);
  }

  public void setUserInput(boolean input) {
    OptionsModuleJNI.Options_setUserInput(swigCPtr, this, input);
  }

  public void setZoomRange(Range rang) {
    OptionsModuleJNI.Options_setZoomRange(swigCPtr, this, Range.getCPtr(rang), rang);
  }

  public long swigGetRawPtr() {
    return OptionsModuleJNI.Options_swigGetRawPtr(swigCPtr, this);
  }

}
