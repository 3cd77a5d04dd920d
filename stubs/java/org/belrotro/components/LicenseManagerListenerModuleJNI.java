/*
 * Stand-in for the map SDK's native side of org.belrotro.components.LicenseManagerListener (no native
 * code). A native listener is a NativeListener kept in the NativeHeap under its pointer; it knows its
 * Java director, held weakly while Java owns the listener and strongly while the native side does.
 * The stand-in's licence service never grants a licence, so it never calls a listener back; the base
 * onLicenseUpdated does nothing.
 */
package org.belrotro.components;

import java.lang.ref.WeakReference;

import org.belrotro.core.NativeHeap;

public class LicenseManagerListenerModuleJNI {
    static final class NativeListener {
        Object strongDirector;
        WeakReference<Object> weakDirector;

        void setDirector(Object director, boolean weak) {
            strongDirector = weak ? null : director;
            weakDirector = weak ? new WeakReference<>(director) : null;
        }

        Object director() {
            return strongDirector != null ? strongDirector : weakDirector != null ? weakDirector.get() : null;
        }
    }

    private static NativeListener listener(long cPtr) {
        return (NativeListener) NativeHeap.get(cPtr);
    }

    public static long new_LicenseManagerListener() {
        return NativeHeap.add(new NativeListener());
    }

    public static void delete_LicenseManagerListener(long jarg1) {
        NativeHeap.remove(jarg1);
    }

    public static void LicenseManagerListener_director_connect(LicenseManagerListener obj, long cptr,
                                                               boolean mem_own, boolean weak_global) {
        listener(cptr).setDirector(obj, weak_global);
    }

    public static void LicenseManagerListener_change_ownership(LicenseManagerListener obj, long cptr,
                                                               boolean take_or_release) {
        listener(cptr).setDirector(obj, take_or_release);
    }

    /** The Java object connected to the native listener, or null when there is none. */
    public static Object LicenseManagerListener_getManagerObject(long jarg1, LicenseManagerListener jarg1_) {
        NativeListener listener = listener(jarg1);
        return listener == null ? null : listener.director();
    }

    public static String LicenseManagerListener_getClassName(long jarg1, LicenseManagerListener jarg1_) {
        return "LicenseManagerListener";
    }

    public static void LicenseManagerListener_onLicenseUpdated(long jarg1, LicenseManagerListener jarg1_,
                                                               String jarg2) {
    }

    public static long LicenseManagerListener_swigGetRawPtr(long jarg1, LicenseManagerListener jarg1_) {
        return jarg1;
    }
}
