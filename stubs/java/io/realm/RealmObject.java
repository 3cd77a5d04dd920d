/*
 * Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's models. It holds no
 * state, so Gson (which the stand-in store uses to read and write models) sees only the model's own
 * fields.
 */
package io.realm;

public abstract class RealmObject {
}
