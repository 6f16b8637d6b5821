// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

import java.io.File;

/** Names a store; the store is keyed by the absolute path of its file under the files dir. */
public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";

        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /** Kept for the caller: an in-memory store has no schema to migrate. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name).getAbsolutePath());
        }
    }
}
