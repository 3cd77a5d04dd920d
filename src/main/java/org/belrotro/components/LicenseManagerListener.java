/*
 * Bridges a native license listener and Java. The no-argument constructor creates a native
 * listener and connects this object as its director, so native callbacks such as onLicenseUpdated
 * can reach Java overrides. newInstanceWithPolymorphic turns a native pointer back into a Java
 * object, first reusing an attached wrapper and then building one by class name. Ownership moves
 * between the two sides through swigReleaseOwnership and swigTakeOwnership, and delete frees
 * native memory only while it is owned.
 */
package org.belrotro.components;

import java.lang.reflect.Constructor;

import org.belrotro.utils.Log;

public class LicenseManagerListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Internal (JNI) use only.
   *
   * @param cPtr  The native pointer
   * @param cMemoryOwn True is the memory is owned by us
   */
  public LicenseManagerListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Internal (JNI) use only.
   *
   * @param obj The object
   * @return The native pointer
   */
  public static long getCPtr(LicenseManagerListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For internal use only by JNI. Instantiates the correct wrapper proxy for the given native object type.
   *
   * @param cPtr       Pointer to the native class.
   * @param cMemoryOwn True if the memory is owned by the JVM. False otherwise.
   * @return The wrapper proxy for the given native object.
   */
  public static LicenseManagerListener newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }

    // Try to get Java wrapper to native object using ManagerObject attached to the native class.
    Object managerObject = LicenseManagerListenerModuleJNI.LicenseManagerListener_getManagerObject(cPtr, null);
    // An attached manager object is returned as is, keeping the original Java subclass and its
    // state instead of creating a second wrapper.
    if (managerObject != null) {
      return (LicenseManagerListener) managerObject;
    }

    String className = LicenseManagerListenerModuleJNI.LicenseManagerListener_getClassName(cPtr, null);
    try {
      // The native class name must match a class in this package that has a (long, boolean)
      // constructor; any reflection failure is logged and yields null instead of throwing.
      @SuppressWarnings("unchecked") Class<LicenseManagerListener> clazz = (Class<LicenseManagerListener>) Class.forName("org.belrotro.components." + className);
      Constructor<LicenseManagerListener> ctor = clazz.getDeclaredConstructor(Long.TYPE, Boolean.TYPE);
      return ctor.newInstance(cPtr, cMemoryOwn);
    } catch (Exception e) {
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
      return null;
    }
  }

  /**
   * Creates a new native listener and connects this object as its director.
   */
  public LicenseManagerListener() {
    this(LicenseManagerListenerModuleJNI.new_LicenseManagerListener(), true);
    // Connection runs after this(...) has set swigCPtr, because it passes that pointer and
    // ownership flag to native code.
    LicenseManagerListenerModuleJNI.LicenseManagerListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LicenseManagerListenerModuleJNI.delete_LicenseManagerListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return LicenseManagerListenerModuleJNI.LicenseManagerListener_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return LicenseManagerListenerModuleJNI.LicenseManagerListener_getManagerObject(swigCPtr, this);
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so the following delete only zeroes the pointer and never frees
    // the native listener.
    swigCMemOwn = false;
    delete();
  }

/**
   * Internal (JNI) use only.
   *
   * @return The native pointer
   */
  public long swigGetRawPtr() {
    return LicenseManagerListenerModuleJNI.LicenseManagerListener_swigGetRawPtr(swigCPtr, this);
  }

/**
   * For internal use only.
   * Hands ownership of the native object over to the native side.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The flag and the native side are changed together; after release, delete and finalize leave
    // the native object alone.
    LicenseManagerListenerModuleJNI.LicenseManagerListener_change_ownership(this, swigCPtr, false);
  }

/**
   * For internal use only.
   * Takes ownership of the native object on the Java side.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // After taking ownership, a later delete or finalize frees the native listener.
    LicenseManagerListenerModuleJNI.LicenseManagerListener_change_ownership(this, swigCPtr, true);
  }

  public void onLicenseUpdated(String license) {
    LicenseManagerListenerModuleJNI.LicenseManagerListener_onLicenseUpdated(swigCPtr, this, license);
  }

}
