// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

/** Marker for classes whose instances can be stored in a Realm. */
public interface RealmModel {
}
