/*
 * Stand-in for the map SDK's native side of org.belrotro.components.Options (no native code): a map's
 * options are a NativeOptions kept in the NativeHeap under the Options pointer. Setters copy the
 * values they are given (so the caller may free its Range, Bounds or ViewportPosition), and getters
 * return a new copy that the caller owns.
 */
package org.belrotro.components;

import org.belrotro.core.Bounds;
import org.belrotro.core.LngLat;
import org.belrotro.core.NativeHeap;
import org.belrotro.core.Range;
import org.belrotro.core.ViewportPosition;

public class OptionsModuleJNI {
    static final class NativeOptions {
        float dpi = 160f;
        int envelopeThreadPoolSize = 1;
        int tileThreadPoolSize = 1;
        boolean rotatable = true;
        boolean userInput = true;
        float[] zoomRange = {0f, 24f};
        float[] tiltRange = {30f, 90f};
        float[] focusPointOffset = {0f, 0f};
        LngLat[] panBounds;
    }

    /** New options with their defaults; MapView makes one for each map. */
    public static long new_Options() {
        return NativeHeap.add(new NativeOptions());
    }

    private static NativeOptions options(long cPtr) {
        return (NativeOptions) NativeHeap.get(cPtr);
    }

    public static void delete_Options(long jarg1) {
        NativeHeap.remove(jarg1);
    }

    public static long Options_getFocusPointOffset(long jarg1, Options jarg1_) {
        return NativeHeap.add(options(jarg1).focusPointOffset.clone());
    }

    public static long Options_getTiltRange(long jarg1, Options jarg1_) {
        return NativeHeap.add(options(jarg1).tiltRange.clone());
    }

    /** Read by MapView, which keeps its zoom inside this range. */
    public static long Options_getZoomRange(long jarg1, Options jarg1_) {
        return NativeHeap.add(options(jarg1).zoomRange.clone());
    }

    public static boolean Options_isUserInput(long jarg1, Options jarg1_) {
        return options(jarg1).userInput;
    }

    public static void Options_setDPI(long jarg1, Options jarg1_, float jarg2) {
        options(jarg1).dpi = jarg2;
    }

    public static void Options_setEnvelopeThreadPoolSize(long jarg1, Options jarg1_, int jarg2) {
        options(jarg1).envelopeThreadPoolSize = jarg2;
    }

    public static void Options_setFocusPointOffset(long jarg1, Options jarg1_, long jarg2, ViewportPosition jarg2_) {
        options(jarg1).focusPointOffset = ((float[]) NativeHeap.get(jarg2)).clone();
    }

    public static void Options_setPanBounds(long jarg1, Options jarg1_, long jarg2, Bounds jarg2_) {
        options(jarg1).panBounds = ((LngLat[]) NativeHeap.get(jarg2)).clone();
    }

    public static void Options_setRotatable(long jarg1, Options jarg1_, boolean jarg2) {
        options(jarg1).rotatable = jarg2;
    }

    public static void Options_setTileThreadPoolSize(long jarg1, Options jarg1_, int jarg2) {
        options(jarg1).tileThreadPoolSize = jarg2;
    }

    public static void Options_setTiltRange(long jarg1, Options jarg1_, long jarg2, Range jarg2_) {
        options(jarg1).tiltRange = ((float[]) NativeHeap.get(jarg2)).clone();
    }

    public static void Options_setUserInput(long jarg1, Options jarg1_, boolean jarg2) {
        options(jarg1).userInput = jarg2;
    }

    public static void Options_setZoomRange(long jarg1, Options jarg1_, long jarg2, Range jarg2_) {
        options(jarg1).zoomRange = ((float[]) NativeHeap.get(jarg2)).clone();
    }

    public static long Options_swigGetRawPtr(long jarg1, Options jarg1_) {
        return jarg1;
    }
}
