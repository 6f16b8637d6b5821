/*
 * Realm-stored note record; id stays null until NoteCreator assigns one, and type and subType
 * default to TEXT and NON.
 */
package app.notes

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Note(
        var id: Int? = null,
        var title: String = "",
        var content: String = "",
        var date: String = "",
        var time: String = "",
        var type: String = "TEXT",
        var subType: String = "NON",
        var linkTitle: String = "",
        var linkDescription: String = "",
        var linkImage: String = ""
        ) : RealmModel
