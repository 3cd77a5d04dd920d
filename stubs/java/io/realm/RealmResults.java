/*
 * Stand-in for Realm Java's io.realm.RealmResults: the objects a query found, as a read-only list.
 * Unlike Realm's live results it does not follow later commits.
 */
package io.realm;

import com.google.gson.JsonArray;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** The objects as a JSON array, each as Gson writes it. */
    public String asJSON() {
        JsonArray array = new JsonArray();
        for (E object : objects) {
            array.add(RealmStore.GSON.toJsonTree(object));
        }
        return array.toString();
    }
}
