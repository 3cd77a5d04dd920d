/*
 * Part of the stand-in for Realm Java (io.realm): the one in-memory store behind every Realm instance
 * of a database file. The file is a UTF-8 JSON object: each key is a model class's simple name, each
 * value a JSON array of that class's objects as Gson writes them. A table is turned into objects the
 * first time its class is asked for; a table never asked for is written back as it was read.
 * Published tables are never changed in place: a commit replaces them, so a list handed to a reader
 * stays as it was. One write transaction at a time holds the write lock.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    static final Gson GSON = new Gson();

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final File file;
    /** Tables read from the file and not yet turned into objects, by class simple name. */
    private final JsonObject unread;
    /** Tables as objects, by class simple name. */
    private final Map<String, List<Object>> tables = new HashMap<>();

    /** The store of the configuration's file, made (and the file seeded from the asset) on first use. */
    static synchronized RealmStore of(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getPath());
        if (store == null) {
            store = new RealmStore(config);
            STORES.put(config.getPath(), store);
        }
        return store;
    }

    private RealmStore(RealmConfiguration config) {
        file = new File(config.getPath());
        try {
            if (!file.exists() && config.assetFile != null) {
                file.getParentFile().mkdirs();
                File temp = new File(file.getPath() + ".tmp");
                try (InputStream in = config.context.getAssets().open(config.assetFile)) {
                    Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            if (file.exists()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                unread = GSON.fromJson(text, JsonObject.class);
            } else {
                unread = new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new io.realm.internal.IOException("Can't open " + file, e);
        }
    }

    /** The committed objects of a class, as an unmodifiable list. */
    synchronized List<Object> table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        List<Object> table = tables.get(name);
        if (table == null) {
            List<Object> objects = new ArrayList<>();
            JsonElement json = unread.remove(name);
            if (json != null) {
                for (JsonElement element : json.getAsJsonArray()) {
                    objects.add(GSON.fromJson(element, clazz));
                }
            }
            table = Collections.unmodifiableList(objects);
            tables.put(name, table);
        }
        return table;
    }

    /**
     * Writes the whole file with the changed tables in place of the old ones (to a temporary file,
     * then renamed over it), and only then publishes them. When the write fails nothing changes.
     */
    synchronized void commit(Map<String, List<Object>> changed) {
        Map<String, List<Object>> all = new HashMap<>(tables);
        all.putAll(changed);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : unread.entrySet()) {
            if (!all.containsKey(entry.getKey())) {
                out.add(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, List<Object>> entry : all.entrySet()) {
            JsonArray array = new JsonArray();
            for (Object object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            out.add(entry.getKey(), array);
        }
        try {
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".tmp");
            Files.write(temp.toPath(), GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (java.io.IOException e) {
            throw new io.realm.internal.IOException("Can't write " + file, e);
        }
        for (Map.Entry<String, List<Object>> entry : changed.entrySet()) {
            unread.remove(entry.getKey());
            tables.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
        }
    }
}
