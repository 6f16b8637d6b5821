/*
 * Checks the options dialog that opens when a home row is tapped: open, share, copy and delete
 * must each act on the tapped note. Four notes are saved first, so their rows sit at positions 0
 * to 3 in save order. Every choice goes through a real row click and a dialog entry, via choose.
 */
package valdedex.saveit

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.ui.home.ItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import valdedex.saveit.activities.MainActivity

class OptionsTest : AppHost() {
    /** Taps the row as a user would and clicks one entry of the options dialog it opens. */
    private fun MainActivity.choose(position: Int, entry: Int) {
        rows(this).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        assertEquals(R.id.optionsDialogFragment, nav(this).currentDestination!!.id)
        click(screen(this), entry)
    }

    private fun MainActivity.opened() = shadowOf(this).nextStartedActivity

    @Test
    fun openShareCopyAndDeleteActOnTheTappedNote() {
        save("plain words")
        save("see http://127.0.0.1/a and http://127.0.0.1/b", "TEXT", "TEXT_WITH_LINK")
        save("listen to (https://soundcloud.com/x/y) now", "SOUNDCLOUD", "SOUNDCLOUD_PROFILE_OR_TRACK")
        save("https://www.facebook.com/p", "FACEBOOK", "FACEBOOK_PAGE_OR_PROFILE")
        val main = launchMain()

        // Open follows the first link of a text note, the link inside parentheses, and the note's
        // own URL, and home stays on top each time. A plain text note instead opens the details
        // screen.
        main.choose(1, R.id.tv_open)
        assertEquals("http://127.0.0.1/a", main.opened().dataString)
        main.choose(2, R.id.tv_open)
        assertEquals("https://soundcloud.com/x/y", main.opened().dataString)
        main.choose(3, R.id.tv_open)
        assertEquals(Intent.ACTION_VIEW to "https://www.facebook.com/p", main.opened().let { it.action to it.dataString })
        assertEquals(R.id.homeFragment, nav(main).currentDestination!!.id)
        main.choose(0, R.id.tv_open)
        assertEquals(R.id.detailsFragment, nav(main).currentDestination!!.id)
        nav(main).navigateUp()
        idle()

        // Share wraps a send intent that carries the note's content in a chooser.
        main.choose(3, R.id.tv_share)
        val chooser = main.opened()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://www.facebook.com/p",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        main.choose(2, R.id.tv_copy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("listen to (https://soundcloud.com/x/y) now", clipboard.primaryClip!!.getItemAt(0).text)

        // Deleting the row at position 0 (id 0) leaves ids 1 to 3 and moves the other rows up by
        // one. Three more deletes empty the list and show the no-saves text.
        main.choose(0, R.id.tv_delete)
        assertEquals(listOf(1, 2, 3), notes().map { it.id })
        assertEquals(3, rows(main).adapter!!.itemCount)
        assertEquals("see http://127.0.0.1/a and http://127.0.0.1/b",
            (rows(main).findViewHolderForAdapterPosition(0) as ItemAdapter.NoteHolder).binding.actionView.text.toString())
        repeat(3) { main.choose(0, R.id.tv_delete) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_no_saves).visibility)
    }
}
