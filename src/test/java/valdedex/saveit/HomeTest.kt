/*
 * Drives MainActivity's home screen under Robolectric and checks what it lists and how it reacts.
 * Each test writes notes straight to the store, launches the activity and reads the RecyclerView's
 * bound rows, the filter icons, their dots and the activation-code bubble. Clicks are followed by
 * idling the main looper, so that posted work and pending data binding have run before anything is
 * asserted.
 */
package valdedex.saveit

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ads.NativeAdLoaded
import app.binding.layout.ItemDataBindingImpl
import app.notes.Note
import app.notes.NoteCreator
import app.ui.home.DataViewModel
import app.ui.home.ItemAdapter
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import valdedex.saveit.activities.MainActivity

class HomeTest : AppHost() {
    private fun MainActivity.view(id: Int) = findViewById<View>(id)

    /**
     * Casts the holder at that position to a note row, so callers pass only positions that hold
     * notes and never one that holds an ad.
     */
    private fun MainActivity.row(position: Int) =
        (rows(this).findViewHolderForAdapterPosition(position) as ItemAdapter.NoteHolder).binding

    /**
     * The link note's image is a real PNG from the app's resources, served over loopback so that
     * the row's image loader really fetches and decodes it. The whole test body runs inside serve,
     * and the server stops when the body returns.
     */
    @Test
    fun homeListsTheNotesAndFollowsNewSaves() = serve("image/png", File("src/main/res/drawable/ic_notification.png").readBytes()) { image ->
        save("plain words")
        // The note is stored with its link title, description and image already set, so the row
        // can show the link card without fetching the page.
        NoteCreator().createNote(Note(content = "https://www.facebook.com/a/posts/1", type = "FACEBOOK", linkTitle = "A post",
            linkDescription = "About it", linkImage = image))
        val main = launchMain()
        assertEquals(View.GONE, main.view(R.id.tv_no_saves).visibility)
        assertEquals(2, rows(main).adapter!!.itemCount)
        val text = main.row(0)
        val note = notes()[0]
        // The plain text note is at row 0, and its four text views show the type, date, time and
        // content in that order.
        assertEquals(listOf("TEXT", note.date, note.time, "plain words"),
            listOf(text.title, text.Subtitle, text.timeText, text.actionView).map { it.text.toString() })
        val link = main.row(1)
        assertEquals("A post" to "About it", link.extraText.text.toString() to link.dateText.text.toString())
        // mboundView5 is the link card, and it is visible because this note has a link title.
        assertEquals(View.VISIBLE, (link as ItemDataBindingImpl).mboundView5.visibility)
        // The image arrives from another thread, so await polls until a drawable is set before the
        // test checks that it decoded to a bitmap.
        await { link.secretImage.drawable != null }
        assertTrue(link.secretImage.drawable is BitmapDrawable)

        // A save made while the screen is open must reach the list without a relaunch; the new
        // note is appended at position 2.
        save("a later copy")
        assertEquals(3, rows(main).adapter!!.itemCount)
        assertEquals("a later copy", main.row(2).actionView.text.toString())
    }

    @Test
    fun eachFilterListsOnlyItsTypeAndHoldsWhenTheScreenResumes() {
        // Each triple pairs a filter icon with the type it selects and the dot that marks it as
        // chosen. titles holds the expected heading for each filter in the same order.
        val filters = listOf(
            Triple(R.id.iv_text, "TEXT", R.id.dot_txt), Triple(R.id.iv_facebook, "FACEBOOK", R.id.dot_facebook),
            Triple(R.id.iv_instagram, "INSTAGRAM", R.id.dot_instagram), Triple(R.id.iv_twitter, "TWITTER", R.id.dot_twitter),
            Triple(R.id.iv_soundcloud, "SOUNDCLOUD", R.id.dot_soundcloud), Triple(R.id.iv_youtube, "YOUTUBE", R.id.dot_youtube),
            Triple(R.id.iv_linkedin, "LINKEDIN", R.id.dot_linkedin), Triple(R.id.iv_pinterest, "PINTEREST", R.id.dot_pinterest),
            Triple(R.id.iv_snapchat, "SNAPCHAT", R.id.dot_snapchat), Triple(R.id.iv_reddit, "REDDIT", R.id.dot_reddit),
            Triple(R.id.iv_tiktok, "TIKTOK", R.id.dot_tiktok))
        val titles = listOf(R.string.text_saves, R.string.facebook, R.string.instagram, R.string.twitter, R.string.soundcloud,
            R.string.youtube, R.string.linkedin, R.string.pinterest, R.string.snapchat, R.string.reddit, R.string.tiktok)
        // One note is saved per type, so a working filter leaves exactly one row, and that row's
        // title is its type.
        filters.forEach { save("a ${it.second} note", it.second) }
        val controller = launch(MainActivity::class.java)
        val main = controller.get()
        idle()
        val dots = filters.map { it.third } + R.id.dot_home
        // Checks one filter state: the single row's title equals the type (the value is null when
        // there is not exactly one row, as for all notes), the heading matches, and the expected
        // dot is the only one visible.
        fun shows(type: String?, title: Int, dot: Int) {
            val list = rows(main).adapter!!.itemCount
            assertEquals(type, if (list == 1) main.row(0).title.text.toString() else null)
            assertEquals(main.getString(title), main.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(listOf(dot), dots.filter { main.view(it).visibility == View.VISIBLE })
        }
        filters.zip(titles).forEach { (filter, title) ->
            main.view(filter.first).performClick()
            idle()
            shows(filter.second, title, filter.third)
        }
        // The home icon clears the filter: all eleven notes come back under the All heading.
        main.view(R.id.iv_home).performClick()
        idle()
        assertEquals(11, rows(main).adapter!!.itemCount)
        shows(null, R.string.all, R.id.dot_home)

        main.view(R.id.iv_youtube).performClick()
        idle()
        // Pausing and resuming must keep the chosen filter, so the list still shows only that type
        // afterwards.
        controller.pause().resume()
        idle()
        shows("YOUTUBE", R.string.youtube, R.id.dot_youtube)

        val listed = mutableListOf<List<String>>()
        // Observing dataList2 directly records every list the view model publishes; clear drops
        // the value that is delivered on subscribing.
        ViewModelProvider(main).get(DataViewModel::class.java).dataList2.observeForever { list -> listed.add(list.map { (it as Note).type }) }
        listed.clear()
        save("another YOUTUBE note", "YOUTUBE")
        // A new note of the filtered type must cause exactly one update, holding both notes of
        // that type. An observer left attached from an earlier query would add a second list.
        assertEquals(listOf(listOf("YOUTUBE", "YOUTUBE")), listed)
    }

    @Test
    fun aLoadedNativeAdFollowsEveryFourthRow() {
        val main = launchMain()
        // An ad passed straight to the listener is stored in the view model's nativeAds before any
        // note exists.
        NativeAdLoaded(main).onUnifiedNativeAdLoaded(object : UnifiedNativeAd() {})
        repeat(5) { save("note $it") }
        val list = rows(main)
        // Five notes plus one ad give six rows: the ad follows the fourth note at position 4, and
        // the fifth note moves down to position 5.
        assertEquals(6, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(4)!!.itemView is UnifiedNativeAdView)
        assertEquals("note 4", main.row(5).actionView.text.toString())

        // Leaving home for settings and coming back must still give six rows, so the ad is not
        // inserted a second time.
        main.view(R.id.iv_setting).performClick()
        idle()
        nav(main).navigateUp()
        idle()
        assertEquals(6, rows(main).adapter!!.itemCount)
    }

    @Test
    fun activationCodeBubbleCodesAndLinks() {
        val main = launchMain()
        val bubble = main.view(R.id.rtv_info)
        assertEquals(View.VISIBLE, main.view(R.id.tv_info).visibility)
        assertEquals(View.GONE, bubble.visibility)
        // The bubble appears after two seconds of main-looper time and is gone again within six
        // more; idle advances the looper's clock.
        idle(2000)
        assertEquals(View.VISIBLE, bubble.visibility)
        idle(6000)
        assertEquals(View.GONE, bubble.visibility)
        main.view(R.id.tv_info).performClick()
        assertEquals(View.VISIBLE, bubble.visibility)
        main.view(R.id.tv_unactive).performClick()
        assertEquals(View.GONE, bubble.visibility)

        val code = main.findViewById<EditText>(R.id.et_code)
        // A three-letter code is refused with a toast. A four-letter code that is not accepted
        // only clears the field and leaves VIP off.
        code.setText("abc")
        main.view(R.id.btn_send).performClick()
        assertEquals(main.getString(R.string.enter_valid_code), ShadowToast.getTextOfLatestToast())
        code.setText("abcd")
        main.view(R.id.btn_send).performClick()
        assertEquals("", code.text.toString())
        assertTrue(!prefs.getBoolean("VIP", false))
        // An accepted code sets the VIP preference and hides the info text, the inactive label and
        // the bubble.
        code.setText("Saver")
        main.view(R.id.btn_send).performClick()
        assertTrue(prefs.getBoolean("VIP", false))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE),
            listOf(R.id.tv_info, R.id.tv_unactive, R.id.rtv_info).map { main.view(it).visibility })

        // Share starts a chooser whose inner intent carries the invite text. One social button
        // opens an app-scheme link, and the other a plain ACTION_VIEW intent.
        main.view(R.id.btn_share).performClick()
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(main.getString(R.string.try_saveit)))
        main.view(R.id.facebook).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("fb://facewebmodal"))
        main.view(R.id.twitter).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)

        // The floating button and the settings icon each navigate to their own destination, and
        // navigateUp returns home between them.
        main.view(R.id.fab_secret_message).performClick()
        idle()
        assertEquals(R.id.createSecretMessageFragment, nav(main).currentDestination!!.id)
        nav(main).navigateUp()
        idle()
        main.view(R.id.iv_setting).performClick()
        idle()
        assertEquals(R.id.settingsFragment, nav(main).currentDestination!!.id)
    }
}
