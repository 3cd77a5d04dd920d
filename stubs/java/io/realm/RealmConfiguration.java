/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration: the database file (default.realm in the app's
 * files dir) and the asset file that seeds it when it doesn't exist yet. Builder() needs
 * Realm.init(Context) first.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    final Context context;
    final String assetFile;
    private final File file;

    private RealmConfiguration(Builder builder) {
        this.context = builder.context;
        this.assetFile = builder.assetFile;
        this.file = new File(builder.context.getFilesDir(), "default.realm");
    }

    /** The absolute path of the database file. */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {
        private final Context context;
        private String assetFile;

        public Builder() {
            context = Realm.applicationContext();
        }

        /** The asset (a path inside the app's assets) copied to the database file on first open. */
        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
