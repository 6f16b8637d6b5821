// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

/** Only the static delete helper, used by io.realm.kotlin.deleteFromRealm. */
public abstract class RealmObject implements RealmModel {

    /** Removes the object from the store holding it; must run inside a write transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.delete(object);
    }
}
