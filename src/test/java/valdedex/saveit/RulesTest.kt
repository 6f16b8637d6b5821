/*
 * Checks rules that live outside any one screen: the test screen's code-based encoding, how
 * SaveitService classifies a URL, labels a subtype and extracts links, how NoteCreator numbers
 * notes, how LayoutBindingMapper treats a root view's tag, and when an item row shows its link
 * card. Every test except the encoding one calls the method under test directly.
 */
package valdedex.saveit

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.LayoutBindingMapper
import app.binding.layout.FragmentDetailsBindingImpl
import app.binding.layout.ItemDataBindingImpl
import app.notes.DeleteNote
import app.notes.Note
import app.notes.NoteCreator
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import valdedex.saveit.activities.Test as TestScreen
import valdedex.saveit.services.SaveitService

class RulesTest : AppHost() {
    /**
     * Builds a fresh service on each read without creating it; the tests call its methods
     * directly.
     */
    private val service get() = Robolectric.buildService(SaveitService::class.java).get()

    @Test
    fun testScreenEncodesWithTheCrcOfCodeAndDecodesOnlyWithIt() {
        // Decoding with the code "code" must restore "Hi", while "coda", which differs by one
        // letter, must not.
        val screen = launch(TestScreen::class.java).get()
        fun text(id: Int) = screen.findViewById<TextView>(id)
        text(R.id.et_normal_text).text = "Hi"
        screen.findViewById<View>(R.id.btn).performClick()
        val encoded = text(R.id.tv_1).text.toString()
        assertNotEquals("Hi", encoded)
        screen.findViewById<EditText>(R.id.et_code).setText("code")
        screen.findViewById<View>(R.id.btn2).performClick()
        assertEquals("Hi", text(R.id.tv_2).text.toString())
        screen.findViewById<EditText>(R.id.et_code).setText("coda")
        screen.findViewById<View>(R.id.btn2).performClick()
        assertNotEquals("Hi", text(R.id.tv_2).text.toString())
    }

    /**
     * Specific paths are listed before their prefixes, so a post inside a group must classify as a
     * post rather than as a group. The upper-case host shows that host matching ignores case.
     */
    @Test
    fun classifyUrlTriesHostsThenPathsInOrder() {
        """facebook.com/groups/1/posts/2 FACEBOOK FACEBOOK_POST|facebook.com/groups/1 FACEBOOK FACEBOOK_GROUP
          WWW.FACEBOOK.COM/page FACEBOOK FACEBOOK_PAGE_OR_PROFILE|twitter.com/a/status/1 TWITTER TWITTER_TWEET
          twitter.com/i/events/1 TWITTER TWITTER_EVENTS|twitter.com/search/x TWITTER TWITTER_SEARCH
          twitter.com/a TWITTER TWITTER_ACCOUNT|soundcloud.com/a/sets/b SOUNDCLOUD SOUNDCLOUD_ALBUM_OR_PLAYIST
          soundcloud.com/a/b SOUNDCLOUD SOUNDCLOUD_PROFILE_OR_TRACK|instagram.com/p/x INSTAGRAM INSTAGRAM_POST
          instagram.com/a INSTAGRAM INSTAGRAM_PROFILE|snapchat.com/add/a SNAPCHAT SNAPCHAT_PROFILE
          snapchat.com/discover SNAPCHAT SNAPCHAT_GENERAL|https://pin.it/x PINTEREST PINTEREST_GENERAL
          linkedin.com/posts/x LINKEDIN LINKEDIN_POST|linkedin.com/in/x LINKEDIN LINKEDIN_USER
          linkedin.com/company/x LINKEDIN LINKEDIN_COMPANY|linkedin.com/jobs/x LINKEDIN LINKEDIN_JOB
          linkedin.com/groups/x LINKEDIN LINKEDIN_GROUP|linkedin.com/feed LINKEDIN LINKEDIN_GENERAL
          reddit.com/r/a/comments/x REDDIT REDDIT_COMMENT|reddit.com/r/a REDDIT REDDIT_GENERAL
          youtube.com/channel/x YOUTUBE YOUTUBE_CHANNEL|youtube.com/playlist?list=x YOUTUBE YOUTUBE_PLAYLIST
          youtu.be/x YOUTUBE YOUTUBE_VIDEO|tiktok.com/@a TIKTOK TIKTOK_GENERAL
          read_www.example.org TEXT TEXT_WITH_LINK|pin.it_or_plain_words TEXT NON""".split("|", "\n").forEach {
            // Each entry holds a URL, the expected type and the expected subtype, and the URL
            // doubles as the assertion message. Underscores become spaces, so one case checks a
            // bare link inside text and another checks that a short host inside plain words stays
            // plain text.
            val (url, type, subType) = it.trim().split(" ")
            assertEquals(url, type to subType, service.classifyUrl(url.replace("_", " ")))
        }
    }

    @Test
    fun getTypeLabelNamesEachSubtypeAndFallsBackToText() {
        // Several subtypes share a label. NON and an unknown subtype such as OTHER both fall back
        // to the text label.
        val labels = mapOf("TEXT_WITH_LINK" to R.string.text_with_link, "FACEBOOK_PAGE_OR_PROFILE" to R.string.page_or_profile,
            "FACEBOOK_GROUP" to R.string.group, "FACEBOOK_POST" to R.string.post, "TWITTER_TWEET" to R.string.tweet,
            "TWITTER_EVENTS" to R.string.event, "TWITTER_SEARCH" to R.string.search_result, "TWITTER_ACCOUNT" to R.string.account,
            "SOUNDCLOUD_ALBUM_OR_PLAYIST" to R.string.album_or_playlist, "SOUNDCLOUD_PROFILE_OR_TRACK" to R.string.track_or_profile,
            "INSTAGRAM_POST" to R.string.post, "INSTAGRAM_PROFILE" to R.string.profile, "SNAPCHAT_PROFILE" to R.string.profile,
            "LINKEDIN_POST" to R.string.post, "LINKEDIN_USER" to R.string.user, "LINKEDIN_COMPANY" to R.string.company,
            "LINKEDIN_JOB" to R.string.job, "LINKEDIN_GROUP" to R.string.group, "LINKEDIN_GENERAL" to R.string.empty,
            "REDDIT_COMMENT" to R.string.comment, "REDDIT_GENERAL" to R.string.empty, "YOUTUBE_VIDEO" to R.string.video,
            "YOUTUBE_CHANNEL" to R.string.channel, "YOUTUBE_PLAYLIST" to R.string.playlist, "SNAPCHAT_GENERAL" to R.string.empty,
            "PINTEREST_GENERAL" to R.string.empty, "TIKTOK_GENERAL" to R.string.empty, "NON" to R.string.text, "OTHER" to R.string.text)
        labels.forEach { (subType, label) -> assertEquals(subType, app.getString(label), service.getTypeLabel(subType)) }
    }

    @Test
    fun extractLinksDropsTheParenthesesAroundALink() {
        // Neither the parentheses around a link nor a trailing full stop become part of the
        // extracted link.
        assertEquals(listOf("http://a.b/c", "https://x.y/z?q=1"), service.extractLinks("see (http://a.b/c) and https://x.y/z?q=1."))
    }

    @Test
    fun createNoteNumbersFromZeroThenOnePastTheHighest() {
        // Open Realm instances are counted before and after, so createNote must close every
        // instance it opens.
        val open = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()!!)
        repeat(2) { NoteCreator().createNote(Note()) }
        assertEquals(open, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()!!))
        // After ids 0 and 1 exist, deleting 0 and creating again gives id 2: the next id is one
        // past the highest remaining one, and the gap is not reused.
        Realm.getDefaultInstance().executeTransaction(DeleteNote(0))
        NoteCreator().createNote(Note())
        assertEquals(listOf(1, 2), notes().map { it.id })
    }

    @Test
    fun layoutBindingMapperChecksTheRootTag() {
        val mapper = LayoutBindingMapper()
        // An untagged root view throws, and a tag from another layout throws
        // IllegalArgumentException. A layout the mapper does not bind, such as activity_main,
        // gives null even with a mismatched tag. The array overload gives null for item_data with
        // tagged views and throws with untagged ones.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(app), R.layout.fragment_details) }
        val wrong = View(app).apply { tag = "layout/item_data_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, R.layout.fragment_details) }
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_main))
        assertNull(mapper.getDataBinder(null, arrayOf(wrong), R.layout.item_data))
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, arrayOf(View(app)), R.layout.item_data) }
        val details = LayoutInflater.from(app).inflate(R.layout.fragment_details, null)
        // A normally inflated fragment_details carries its own tag and maps to
        // FragmentDetailsBindingImpl.
        assertTrue(mapper.getDataBinder(null, details, R.layout.fragment_details) is FragmentDetailsBindingImpl)
    }

    @Test
    fun itemRowShowsTheCardForALinkTitleAndTheContentForTextOrNoCard() {
        val row = DataBindingUtil.inflate<ItemDataBindingImpl>(LayoutInflater.from(app), R.layout.item_data, null, false)
        // Each case is a type, a link title, then the expected card and content visibility. A link
        // title shows the card, and the content stays visible for TEXT notes or when there is no
        // title.
        listOf(Triple("TEXT", "", View.GONE to View.VISIBLE), Triple("TEXT", "t", View.VISIBLE to View.VISIBLE),
            Triple("YOUTUBE", "t", View.VISIBLE to View.GONE), Triple("YOUTUBE", "", View.GONE to View.VISIBLE)).forEach {
            row.setItem(Note(type = it.first, linkTitle = it.second))
            // idle lets the binding's pending update run before the views are read.
            idle()
            assertEquals(it.toString(), it.third, row.mboundView5.visibility to row.actionView.visibility)
        }
    }
}
