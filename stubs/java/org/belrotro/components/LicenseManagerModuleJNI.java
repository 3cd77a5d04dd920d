/*
 * Stand-in for the map SDK's native side of org.belrotro.components.LicenseManager (no native code).
 * A licence manager is the signing SHA-1 text kept in the NativeHeap under its pointer. The stand-in
 * grants no licence: nothing here makes a licence manager or reports a licence.
 */
package org.belrotro.components;

import org.belrotro.core.NativeHeap;

public class LicenseManagerModuleJNI {
    public static void delete_LicenseManager(long jarg1) {
        NativeHeap.remove(jarg1);
    }

    public static String LicenseManager_getSignSha1(long jarg1, LicenseManager jarg1_) {
        return (String) NativeHeap.get(jarg1);
    }
}
