/*
 * Stand-in for Realm Java's io.realm.internal.IOException: an unchecked exception. The stand-in
 * store throws it when the database file can't be read or written.
 */
package io.realm.internal;

public class IOException extends RuntimeException {
    public IOException(String message, Throwable cause) {
        super(message, cause);
    }
}
