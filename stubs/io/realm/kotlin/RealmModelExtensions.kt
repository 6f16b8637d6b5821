// Stand-in for Realm's Kotlin extensions: an in-memory object store; not the real library.
package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

/** Removes this object from the store it lives in; only allowed inside a write transaction. */
fun RealmModel.deleteFromRealm() {
    RealmObject.deleteFromRealm(this)
}
