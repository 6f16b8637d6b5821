/*
 * Saves a Note to the default Realm after setting its id, date and time, then closes that Realm
 * instance.
 */
package app.notes

import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date

class NoteCreator {

    fun createNote(model: Note) {
        val realm = Realm.getDefaultInstance()
        val resultNumber: Number? = realm.where(Note::class.java).max("id")
        // With no stored notes max returns null and the id becomes 0; a largest id of 4 yields 5.
        model.id = when {
            resultNumber != null -> resultNumber.toInt() + 1
            else -> 0
        }
        val c = Date()
        // The date and time fields hold formatted text, for example a day label and a 12-hour
        // clock time.
        val sdf = SimpleDateFormat("MMM dd")
        val sdf2 = SimpleDateFormat("hh:mm a")
        model.date = sdf.format(c)
        model.time = sdf2.format(c)

        realm.executeTransaction {
            it.insert(model)
        }
        realm.close()
    }

}
