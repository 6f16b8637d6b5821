// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

/** Called on the main thread when watched data has (possibly) changed. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
