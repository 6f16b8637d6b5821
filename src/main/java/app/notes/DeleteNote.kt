/*
 * Invoked with a Realm, deletes the Note whose id equals noteId; an absent id changes nothing.
 */
package app.notes

import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

class DeleteNote(private val noteId: Int): (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.where(Note::class.java)
                .equalTo("id", noteId)
                .findFirst()?.deleteFromRealm()
    }

}
