/*
 * Drives the secret-message screen and the details screen of MainActivity through their views.
 * encrypt fills in the secret screen, reads the shown ciphertext and goes back home, so a test can
 * save that text as a note. openDetails then reaches that note's details the way a user would,
 * through the first row and the dialog's open entry. The tests cover input checks, copying, and
 * decrypting with the right key and with a wrong one.
 */
package valdedex.saveit

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.layout.FragmentDetailsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import valdedex.saveit.activities.MainActivity

class SecretTest : AppHost() {
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)

    private fun MainActivity.openSecretScreen(): Fragment {
        findViewById<View>(R.id.fab_secret_message).performClick()
        idle()
        return screen(this)
    }

    /** Encrypts message with key on the secret screen, as a user would, and returns what it shows. */
    private fun MainActivity.encrypt(message: String, key: String): String {
        val secret = openSecretScreen()
        secret.text(R.id.et_message_to_encrypt).text = message
        secret.text(R.id.et_secret_key).text = key
        click(secret, R.id.btn_encrypt)
        // Navigating up right after reading leaves home on top, ready for the save and the row tap
        // that follow.
        return secret.text(R.id.tv_encrypted_message).text.toString().also { nav(this).navigateUp(); idle() }
    }

    /** Opens the note on the details screen through its row and the options dialog. */
    private fun MainActivity.openDetails(): Fragment {
        rows(this).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        click(screen(this), R.id.tv_open)
        return screen(this)
    }

    @Test
    fun secretMessageEncryptsCopiesAndChecksItsInput() {
        val main = launchMain()
        val secret = main.openSecretScreen()
        // An empty message is refused before the key is checked, and the copy action stays hidden
        // until something has been encrypted.
        click(secret, R.id.btn_encrypt)
        assertEquals(main.getString(R.string.write_message), ShadowToast.getTextOfLatestToast())
        secret.text(R.id.et_message_to_encrypt).text = "Hello"
        click(secret, R.id.btn_encrypt)
        assertEquals(main.getString(R.string.write_key), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, secret.text(R.id.tv_copy).visibility)

        secret.text(R.id.et_secret_key).text = "k"
        click(secret, R.id.btn_encrypt)
        val encrypted = secret.text(R.id.tv_encrypted_message)
        assertEquals(View.VISIBLE to View.VISIBLE, encrypted.visibility to secret.text(R.id.tv_copy).visibility)
        // The ciphertext must be "Hello" with every character raised by 107.
        assertEquals("Hello".map { it + 107 }.joinToString(""), encrypted.text.toString())
        click(secret, R.id.tv_copy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(encrypted.text.toString(), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
        click(secret, R.id.tv_back)
        assertEquals(R.id.homeFragment, nav(main).currentDestination!!.id)
    }

    @Test
    fun detailsShowTheNoteAndDecryptItWithTheKey() {
        val main = launchMain()
        save(main.encrypt("Meet at noon", "key"))
        val note = notes().single()
        val details = main.openDetails()
        idle()
        // The binding is read from the data-binding tag on the fragment's root view, so its text
        // views can be compared with the stored note.
        val binding = details.requireView().getTag(androidx.databinding.library.R.id.dataBinding) as FragmentDetailsBinding
        assertEquals(listOf(note.title, note.date, note.time, note.content),
            listOf(binding.toolbarTitle, binding.tvDate, binding.tvTime, binding.tvContent).map { it.text.toString() })

        val keyPanel = details.requireView().findViewById<View>(R.id.lin_secret)
        assertEquals(View.GONE, keyPanel.visibility)
        click(details, R.id.iv_secret)
        assertEquals(View.VISIBLE, keyPanel.visibility)
        // Decrypting with an empty key leaves the stored ciphertext showing unchanged.
        click(details, R.id.btn_decrypt)
        assertEquals(note.content, details.text(R.id.tv_description).text.toString())
        details.text(R.id.et_secret_key).text = "key"
        click(details, R.id.btn_decrypt)
        assertEquals("Meet at noon", details.text(R.id.tv_description).text.toString())
        click(details, R.id.iv_secret)
        assertEquals(View.GONE, keyPanel.visibility)
        click(details, R.id.tv_back)
        assertEquals(R.id.homeFragment, nav(main).currentDestination!!.id)
    }

    @Test
    fun aWrongKeyShiftsByTheDifferenceOfTheKeysAndTheRightOneStillDecrypts() {
        val main = launchMain()
        save(main.encrypt("Hello", "ab"))
        val details = main.openDetails()
        // This key differs from "ab" by one in its last character, so the result is "Hello" with
        // every character shifted down by one.
        details.text(R.id.et_secret_key).text = "ac"
        click(details, R.id.btn_decrypt)
        assertEquals("Hello".map { it - 1 }.joinToString(""), details.text(R.id.tv_description).text.toString())
        details.text(R.id.et_secret_key).text = "ab"
        click(details, R.id.btn_decrypt)
        // A second decrypt with the right key still gives "Hello", so each decrypt starts from the
        // stored text and not from the last result shown.
        click(details, R.id.btn_decrypt)
        assertEquals("Hello", details.text(R.id.tv_description).text.toString())
    }
}
