/*
 * Stand-in for the map SDK's native side of org.belrotro.components.Layers (no native code): a map's
 * layer list is a list of layer pointers kept in the NativeHeap under the Layers pointer, and each
 * call below acts on it.
 */
package org.belrotro.components;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.core.NativeHeap;
import org.belrotro.layers.Layer;
import org.belrotro.layers.LayerVector;

public class LayersModuleJNI {
    /** A new, empty layer list; MapView makes one for each map. */
    public static long new_Layers() {
        return NativeHeap.add(new ArrayList<Long>());
    }

    @SuppressWarnings("unchecked")
    private static List<Long> list(long cPtr) {
        return (List<Long>) NativeHeap.get(cPtr);
    }

    public static void Layers_add(long jarg1, Layers jarg1_, long jarg2, Layer jarg2_) {
        list(jarg1).add(jarg2);
    }

    public static void Layers_addAll(long jarg1, Layers jarg1_, long jarg2, LayerVector jarg2_) {
        list(jarg1).addAll(list(jarg2));
    }

    public static void Layers_clear(long jarg1, Layers jarg1_) {
        list(jarg1).clear();
    }

    public static int Layers_count(long jarg1, Layers jarg1_) {
        return list(jarg1).size();
    }

    public static void delete_Layers(long jarg1) {
        NativeHeap.remove(jarg1);
    }

    public static long Layers_get(long jarg1, Layers jarg1_, int jarg2) {
        return list(jarg1).get(jarg2);
    }

    /** A new layer vector holding the current layers, owned by the caller. */
    public static long Layers_getAll(long jarg1, Layers jarg1_) {
        return NativeHeap.add(new ArrayList<>(list(jarg1)));
    }

    public static void Layers_insert(long jarg1, Layers jarg1_, int jarg2, long jarg3, Layer jarg3_) {
        list(jarg1).add(jarg2, jarg3);
    }

    public static boolean Layers_remove(long jarg1, Layers jarg1_, long jarg2, Layer jarg2_) {
        return list(jarg1).remove(Long.valueOf(jarg2));
    }

    public static boolean Layers_removeAll(long jarg1, Layers jarg1_, long jarg2, LayerVector jarg2_) {
        return list(jarg1).removeAll(list(jarg2));
    }

    public static void Layers_set(long jarg1, Layers jarg1_, int jarg2, long jarg3, Layer jarg3_) {
        list(jarg1).set(jarg2, jarg3);
    }

    public static void Layers_setAll(long jarg1, Layers jarg1_, long jarg2, LayerVector jarg2_) {
        List<Long> layers = new ArrayList<>(list(jarg2));
        list(jarg1).clear();
        list(jarg1).addAll(layers);
    }

    public static long Layers_swigGetRawPtr(long jarg1, Layers jarg1_) {
        return jarg1;
    }
}
