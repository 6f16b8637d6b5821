/*
 * Drives the app's clipboard saving under Robolectric. Each test launches an activity, runs queued
 * main-looper work with idle and hands started-service intents to the service with
 * deliverServiceIntents. It then checks the saved notes, the toasts and the stored preferences.
 * Order matters: clips are saved only once MainActivity has been stopped, and after a STOP intent
 * nothing is saved. Shares and notification taps come in through SendDataToServiceActivity, so
 * those tests idle 1500 ms before they expect the service intent.
 */
package valdedex.saveit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import valdedex.saveit.activities.MainActivity
import valdedex.saveit.activities.SendDataToServiceActivity

class ServiceTest : AppHost() {
    /**
     * A getter rather than a stored value, so each use looks the clipboard service up again from
     * the app context.
     */
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Idles after setting the clip so that any work the change queues on the main looper has run
     * before the caller reads notes().
     */
    private fun copy(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("test", text)).also { idle() }

    @Test
    fun clipsCopiedInTheBackgroundAreSavedWithTheLinkedPage() {
        val main = launch(MainActivity::class.java)
        idle()
        val service = deliverServiceIntents()
        // Sends the app to the background first, because a clip copied while MainActivity is in
        // front is not saved.
        main.pause().stop()
        idle(1000)

        // The og:title wins over the title element. The relative og:image is expected resolved
        // against the page url, so a url ending in /page gives one ending in /img.png.
        serve("text/html", ("<html><head><title>Plain title</title><meta property=\"og:title\" content=\"Page title\">" +
                "<meta name=\"description\" content=\"About the page\"><meta property=\"og:image\" content=\"/img.png\">" +
                "</head></html>").toByteArray()) { url ->
            copy("look at $url now")
            // Polls instead of idling, because the link note holds page data and only appears once
            // that page has been fetched.
            await { notes().isNotEmpty() }
            val link = notes().single()
            assertEquals("TEXT" to "TEXT_WITH_LINK", link.type to link.subType)
            assertEquals(app.getString(R.string.text_with_link), link.title)
            assertEquals("look at $url now", link.content)
            assertEquals("Page title" to "About the page", link.linkTitle to link.linkDescription)
            assertEquals(url.replace("/page", "/img.png"), link.linkImage)
            // Ids follow save order: this first note is 0 and the plain clip after it is 1.
            assertEquals(0, link.id)
            assertTrue(link.date.isNotEmpty() && link.time.isNotEmpty())
        }

        copy("just words")
        val text = notes().last()
        // A clip with no link is saved as TEXT with subtype NON, the plain text title and an empty
        // link title.
        assertEquals(listOf("just words", "TEXT", "NON", app.getString(R.string.text), ""),
            listOf(text.content, text.type, text.subType, text.title, text.linkTitle))
        assertEquals(1, text.id)
        assertEquals(app.getString(R.string.saved_to_saveit), ShadowToast.getTextOfLatestToast())
        // A styled clip is stored by its characters alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("test", SpannableString("styled words")))
        idle()
        assertEquals("styled words", notes().last().content)

        copy("")
        // The empty clip adds nothing, so the count stays at the three notes saved so far.
        assertEquals(3, notes().size)

        // A repeated START with a new start id keeps saving on, and the next clip makes the fourth
        // note.
        service.onStartCommand(Intent("START"), 0, 2)
        copy("once")
        assertEquals(4, notes().size)

        service.onStartCommand(Intent("STOP"), 0, 3)
        // The default is true, so this passes only if STOP stored false. The copy after it must
        // leave the count at 4.
        assertTrue(!prefs.getBoolean("IS_SERVICE_STARTED", true))
        copy("after stop")
        assertEquals(4, notes().size)
    }

    @Test
    fun noClipIsSavedWhileTheAppIsInTheForeground() {
        launch(MainActivity::class.java)
        idle()
        // The intents are delivered while MainActivity is still resumed, so the clip is ignored
        // and no note exists.
        deliverServiceIntents()
        copy("seen in the app")
        assertEquals(0, notes().size)
    }

    @Test
    fun sharedTextIsSentToTheServiceAndSaved() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words")
        val activity = launch(SendDataToServiceActivity::class.java, share).get()
        idle(1500)
        // Peeking leaves the SAVE intent queued, so deliverServiceIntents still hands it to the
        // service.
        assertEquals("SAVE", shadowOf(app).peekNextStartedService().action)
        deliverServiceIntents()
        assertEquals("shared words", notes().single().content)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sharesThatArriveBeforeTheFirstPageIsFetchedAreEachSaved() = serve("text/html", "<title>T</title>".toByteArray()) { url ->
        val shared = listOf("$url?one", "$url?two", "listen on soundcloud.com/someone")
        shared.forEach { launch(SendDataToServiceActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)) }
        idle(1500)
        deliverServiceIntents()
        await { notes().size == 3 }
        // Sorting both lists makes the check independent of the order in which the saves finish.
        assertEquals(shared, notes().map { it.content }.sorted())
        // Text that names soundcloud.com is typed SOUNDCLOUD rather than TEXT.
        assertEquals("SOUNDCLOUD", notes().last().type)
    }

    @Test
    fun theNotificationSavesTheClipboardOrSaysThereIsNothing() {
        // With no intent extras and an empty clipboard, the activity shows the nothing-to-save
        // text, toasts a hint and finishes.
        val empty = launch(SendDataToServiceActivity::class.java).get()
        idle(1500)
        assertEquals(app.getString(R.string.nothing_to_save), empty.findViewById<TextView>(R.id.tv_text).text)
        assertEquals(app.getString(R.string.make_sure_to_copy), ShadowToast.getTextOfLatestToast())
        assertTrue(empty.isFinishing)

        copy("from the clipboard")
        // The same launch with a clip on the clipboard sends that clip to the service to be saved.
        launch(SendDataToServiceActivity::class.java)
        idle(1500)
        deliverServiceIntents()
        assertEquals("from the clipboard", notes().single().content)
    }
}
