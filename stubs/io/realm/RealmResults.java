// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A live query result: re-evaluated on the main thread after each commit of its store. */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<?> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private volatile List<E> data = Collections.emptyList();
    private volatile boolean loaded;

    RealmResults(RealmQuery<?> query) {
        this.query = query;
    }

    @SuppressWarnings("unchecked")
    void reload() {
        data = Collections.unmodifiableList(new ArrayList<>((List<E>) query.evaluate()));
        loaded = true;
    }

    void reloadAndNotify() {
        reload();
        List<RealmChangeListener<RealmResults<E>>> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : copy) {
            listener.onChange(this);
        }
    }

    void loadIfNeeded() {
        if (!loaded) {
            reloadAndNotify();
        }
    }

    @Override
    public E get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            // A null listener is accepted here and fails only when it is called; Realm rejects
            // null with an IllegalArgumentException.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
