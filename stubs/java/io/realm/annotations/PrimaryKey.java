/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey: marks the field whose value identifies
 * an object, so Realm.createAllFromJson replaces a stored object that has the same value. It targets
 * fields only, so Kotlin puts it on the backing field even when it is written on a constructor
 * property.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
