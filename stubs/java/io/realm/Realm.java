/*
 * Stand-in for Realm Java's io.realm.Realm: a database of the app's model objects, kept in memory
 * and in a JSON file (see RealmStore). As in Realm, getDefaultInstance() gives each thread one
 * instance per file, counted: every call must be matched by close(), and the instance is closed
 * when the count falls to zero; using it then throws IllegalStateException. Every instance of a
 * file shares its store. A write transaction works on its own copies of the tables it changes,
 * which commitTransaction publishes and writes to the file, and cancelTransaction drops.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES =
            ThreadLocal.withInitial(HashMap::new);

    private final RealmConfiguration configuration;
    private final RealmStore store;
    /** Open references: getDefaultInstance() adds one, close() takes one away. */
    private int references = 1;
    /** The tables the running write transaction has changed; null outside a transaction. */
    private Map<String, List<Object>> changed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
    }

    /** Must come first: keeps the application context and sets a default configuration without an asset. */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        applicationContext = application != null ? application : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context applicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init(Context) first");
            }
            configuration = defaultConfiguration;
        }
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration);
            instances.put(configuration.getPath(), realm);
        } else {
            realm.references++;
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** What this instance sees of a class: its own transaction's copy if it changed it, else the store's. */
    List<Object> rows(Class<?> clazz) {
        checkOpen();
        if (changed != null && changed.containsKey(clazz.getSimpleName())) {
            return changed.get(clazz.getSimpleName());
        }
        return store.table(clazz);
    }

    /** Waits while another instance of the same file is in a write transaction. */
    public void beginTransaction() {
        checkOpen();
        if (changed != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        changed = new HashMap<>();
    }

    /** When the file can't be written this throws and the transaction stays open, to be cancelled. */
    public void commitTransaction() {
        checkInTransaction();
        store.commit(changed);
        changed = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        changed = null;
        store.writeLock.unlock();
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        changed.put(clazz.getSimpleName(), new ArrayList<>());
    }

    /**
     * Adds the objects of a JSON array, each read by Gson as clazz. An object whose @PrimaryKey field
     * equals that of a stored object replaces it.
     */
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, String json) {
        checkInTransaction();
        Field key = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
                key.setAccessible(true);
            }
        }
        List<Object> table = changed.get(clazz.getSimpleName());
        if (table == null) {
            table = new ArrayList<>(store.table(clazz));
        }
        for (JsonElement element : RealmStore.GSON.fromJson(json, JsonArray.class)) {
            E object = RealmStore.GSON.fromJson(element, clazz);
            if (key != null) {
                Object value = RealmQuery.read(key, object);
                Field primaryKey = key;
                table.removeIf(old -> Objects.equals(RealmQuery.read(primaryKey, old), value));
            }
            table.add(object);
        }
        changed.put(clazz.getSimpleName(), table);
    }

    /**
     * Runs the transaction on another thread with its own instance, commits it (or cancels it when
     * it throws), then calls onSuccess or onError on this thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction,
                                        final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Asynchronous transactions need a thread with a Looper");
        }
        final Handler handler = new Handler(looper);
        new Thread(() -> {
            Realm realm = new Realm(configuration);
            Throwable error = null;
            realm.beginTransaction();
            try {
                transaction.execute(realm);
                realm.commitTransaction();
            } catch (Throwable e) {
                error = e;
                realm.cancelTransaction();
            }
            realm.close();
            final Throwable failure = error;
            handler.post(() -> {
                if (failure == null) {
                    onSuccess.onSuccess();
                } else {
                    onError.onError(failure);
                }
            });
        }, "Realm async transaction").start();
    }

    /** Takes away one reference; the last one cancels an open transaction and closes the instance. */
    public void close() {
        if (references == 0) {
            return;
        }
        references--;
        if (references == 0) {
            if (changed != null) {
                cancelTransaction();
            }
            Map<String, Realm> instances = THREAD_INSTANCES.get();
            if (instances.get(configuration.getPath()) == this) {
                instances.remove(configuration.getPath());
            }
        }
    }

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (changed == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
