/*
 * Part of the stand-in for the map SDK (org.belrotro): what the SDK keeps in native memory. Each
 * object lives here under a pointer (a long, never 0), which the Java wrappers hold as swigCPtr and
 * pass to the *ModuleJNI classes. 0 stands for null.
 */
package org.belrotro.core;

import java.util.HashMap;
import java.util.Map;

public final class NativeHeap {
    private static final Map<Long, Object> OBJECTS = new HashMap<>();
    private static long lastPointer;

    private NativeHeap() {
    }

    /** Keeps the object and returns its new pointer. */
    public static synchronized long add(Object object) {
        lastPointer++;
        OBJECTS.put(lastPointer, object);
        return lastPointer;
    }

    /** The object under the pointer, or null for 0 or a freed pointer. */
    public static synchronized Object get(long pointer) {
        return OBJECTS.get(pointer);
    }

    /** Frees the pointer. */
    public static synchronized void remove(long pointer) {
        OBJECTS.remove(pointer);
    }
}
