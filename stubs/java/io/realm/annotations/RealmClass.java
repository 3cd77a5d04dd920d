/*
 * Stand-in for Realm Java's io.realm.annotations.RealmClass: marks a model class. The stand-in store
 * keeps any class it is given, so the mark is only read by whoever wants to.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
