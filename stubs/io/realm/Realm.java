// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** A handle on one in-memory store; all handles on the same configuration share its data. */
public final class Realm implements Closeable {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        synchronized (Realm.class) {
            store.instances++;
        }
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** How many handles on the configuration's store are open and not yet closed. */
    public static synchronized int getGlobalInstanceCount(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        return store == null ? 0 : store.instances;
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (!closed) {
                closed = true;
                store.instances--;
            }
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` first.");
        }
        Store store = STORES.get(defaultConfiguration.getPath());
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.getPath(), store);
        }
        // This stub never checks the thread, so a handle works on any thread, unlike Realm, which
        // throws when an instance is used off the thread that opened it.
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /** Runs the block as one write; once it has committed, the store's live results are updated. */
    public void executeTransaction(Transaction transaction) {
        // If the block throws, objects it inserted stay in the store and no change notice is
        // posted, whereas Realm cancels the transaction; a nested call on one thread also passes
        // here, because the lock is reentrant, where Realm throws.
        store.writeLock.lock();
        try {
            transaction.execute(this);
        } finally {
            store.writeLock.unlock();
        }
        store.notifyChanged();
    }

    public void insert(RealmModel object) {
        store.checkInWrite();
        synchronized (store) {
            // The caller's own object is stored, so later edits to it show in queries and deleting
            // it works; Realm's insert stores a copy and leaves the argument unmanaged.
            store.objects.add(object);
        }
    }

    static void delete(RealmModel object) {
        List<Store> all;
        synchronized (Realm.class) {
            all = new ArrayList<>(STORES.values());
        }
        for (Store s : all) {
            if (s.indexOf(object) >= 0) {
                s.checkInWrite();
                synchronized (s) {
                    int i = s.indexOf(object);
                    if (i >= 0) {
                        s.objects.remove(i);
                    }
                }
                return;
            }
        }
        throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }

    static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The data of one configuration, plus the live results watching it. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final List<RealmModel> objects = new ArrayList<>();
        int instances;
        private final List<WeakReference<RealmResults<?>>> live = new ArrayList<>();

        void checkInWrite() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized List<RealmModel> snapshot() {
            return new ArrayList<>(objects);
        }

        synchronized int indexOf(RealmModel object) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }

        synchronized void track(RealmResults<?> results) {
            live.add(new WeakReference<RealmResults<?>>(results));
        }

        private synchronized List<RealmResults<?>> liveResults() {
            List<RealmResults<?>> out = new ArrayList<>();
            for (Iterator<WeakReference<RealmResults<?>>> it = live.iterator(); it.hasNext(); ) {
                RealmResults<?> r = it.next().get();
                if (r == null) {
                    it.remove();
                } else {
                    out.add(r);
                }
            }
            return out;
        }

        /** After a commit: on the main thread, re-runs every live query and calls its listeners. */
        void notifyChanged() {
            postToMain(() -> {
                for (RealmResults<?> r : liveResults()) {
                    r.reloadAndNotify();
                }
            });
        }
    }
}
