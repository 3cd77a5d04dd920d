/*
 * Wraps a native license manager through a pointer and an ownership flag, exposing only the
 * signing SHA-1 text from native code. delete frees the native object only when this wrapper owns
 * it, then clears the pointer, and finalize calls delete as a fallback.
 */
package org.belrotro.components;

public class LicenseManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Internal (JNI) use only.
   *
   * @param cPtr  The native pointer
   * @param cMemoryOwn True is the memory is owned by us
   */
  public LicenseManager(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Internal (JNI) use only.
   *
   * @param obj The object
   * @return The native pointer
   */
  public static long getCPtr(LicenseManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LicenseManagerModuleJNI.delete_LicenseManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getSignSha1() {
    return LicenseManagerModuleJNI.LicenseManager_getSignSha1(swigCPtr, this);
  }

}
