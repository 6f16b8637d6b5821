/*
 * Runs a foreground service that turns copied or sent text into saved notes. onCreate posts the
 * persistent notification and sets up the clipboard and note store, and intents then drive it:
 * START registers clipListener, STOP unregisters it and stops the service, and SAVE stores a given
 * string at once. Clipboard changes and SAVE both pass the text through classifyUrl and
 * getTypeLabel to fill a Note. The note is then either stored directly, for plain text without
 * links, or handed to fetchMetadata, whose callbacks store it with link details. dataModel is the
 * shared slot for the note being built, and running keeps the listener from being registered
 * twice.
 */
package valdedex.saveit.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipDescription.MIMETYPE_TEXT_HTML
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import app.notes.Note
import app.notes.NoteCreator
import app.util.MetadataFetcher
import app.util.setServiceStarted
import lib.common.Helpers
import lib.link.preview.meta.MetaData
import lib.link.preview.meta.MetaDataCallback
import java.util.regex.Matcher
import java.util.regex.Pattern
import valdedex.saveit.R
import valdedex.saveit.activities.MainActivity
import valdedex.saveit.activities.SendDataToServiceActivity

class SaveitService : Service() {

    /**
     * Assigned in onCreate, which the platform runs before onStartCommand, so clipListener and the
     * START and STOP branches can use it without a check.
     */
    lateinit var clipboard: ClipboardManager
    /**
     * Every saved note goes through this one NoteCreator, whether it is stored directly or from a
     * fetchMetadata callback.
     */
    lateinit var databaseDao: NoteCreator

    /**
     * Replaced by a fresh Note for each clip or SAVE request. onCreate assigns it first, so it is
     * initialized before any other member reads it.
     */
    private lateinit var dataModel: Note
    /**
     * True from a START until the next STOP or onDestroy. The START branch checks it, so repeated
     * START intents add clipListener only once.
     */
    var running: Boolean = false


    override fun onCreate() {
        // Notification channels exist only from Android O. The id "SAVEit CHANNEL" must match the
        // id passed to both Notification.Builder calls below, or those notifications have no
        // channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel =
                    NotificationChannel(
                            "SAVEit CHANNEL",
                            "SAVEit General CHANNEL",
                            NotificationManager.IMPORTANCE_HIGH
                    )
            notificationChannel.description = "SAVEit Service channel"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.YELLOW
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        val pending_intent: PendingIntent
        // On Q and later, tapping the notification opens SendDataToServiceActivity. Earlier
        // versions open MainActivity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notificationIntent = Intent(this, SendDataToServiceActivity::class.java)
            pending_intent = PendingIntent.getActivity(this, 0, notificationIntent, 0)
        } else {
            val notificationIntent = Intent(this, MainActivity::class.java)
            pending_intent = PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

        // The three builders differ only in the title (tab_to_save on Q and later,
        // you_copy_we_save below Q) and in whether a channel id is given, which pre-O builders
        // cannot take.
        val notification: Notification =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Notification.Builder(this, "SAVEit CHANNEL")
                                .setContentTitle(getString(R.string.tab_to_save))
                                .setContentIntent(pending_intent)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(Color.parseColor("#EFBE00"))
                                .setPriority(Notification.PRIORITY_HIGH)
                                .build()
                    } else {
                        Notification.Builder(this, "SAVEit CHANNEL")
                                .setContentTitle(getString(R.string.you_copy_we_save))
                                .setContentIntent(pending_intent)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(Color.parseColor("#EFBE00"))
                                .setPriority(Notification.PRIORITY_HIGH)
                                .build()
                    }
                } else {

                    Notification.Builder(this)
                            .setContentTitle(getString(R.string.you_copy_we_save))
                            .setContentIntent(pending_intent)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setColor(Color.parseColor("#EFBE00"))
                            .setPriority(Notification.PRIORITY_HIGH)
                            .build()
                }

        // The notification stays up under id 1 until the STOP branch calls stopForeground(true).
        startForeground(1, notification)

        clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        databaseDao = NoteCreator()
        // Setting dataModel here means it is never read uninitialized, even though each save path
        // replaces it anyway.
        dataModel = Note()
    }

    /**
     * Runs on every primary clip change once START has registered it, and builds and saves a note
     * from the new clip. If "IS_FOREGROUND" has never been written, it defaults to true and
     * nothing is saved.
     */
    var clipListener = ClipboardManager.OnPrimaryClipChangedListener {

        val sPref = getSharedPreferences("SAVEit", Context.MODE_PRIVATE)
        val state = sPref.getBoolean("IS_FOREGROUND",true)
        var clipboardText: String
        // Clips are only saved here while the app is not in the foreground
        if (!state && clipboard.hasPrimaryClip()) {
            if (clipboard.primaryClipDescription != null &&
                            (clipboard
                                    .primaryClipDescription!!
                                    .hasMimeType(MIMETYPE_TEXT_PLAIN) ||
                            clipboard
                                    .primaryClipDescription!!
                                    .hasMimeType(MIMETYPE_TEXT_HTML))
            ) {
                // Only the first item of the clip is read. An item whose text is null or empty,
                // such as an HTML clip with no text form, is skipped with no note and no toast.
                val clipItem: ClipData.Item? = clipboard.primaryClip?.getItemAt(0)
                if (clipItem?.text != null && clipItem.text.isNotEmpty()) {
                    clipboardText = clipItem.text.toString()

                        // A fresh Note per clip keeps a fetch still pending for the previous clip
                        // from having its note overwritten by this one.
                        dataModel = Note()
                        // Each classifyUrl call rescans the whole text. All calls return the same
                        // pair for the same string, so the branches below agree with the stored
                        // type and subType.
                        dataModel.type = classifyUrl(clipboardText).first
                        dataModel.subType = classifyUrl(clipboardText).second
                        dataModel.title = getTypeLabel(classifyUrl(clipboardText).second)
                        dataModel.content = clipboardText

                        if (classifyUrl(clipboardText).first == "TEXT" &&
                                        classifyUrl(clipboardText).second == "NON"
                        )
                                databaseDao.createNote(dataModel) else if (classifyUrl(
                                                clipboardText
                                        )
                                                .first == "TEXT" &&
                                        classifyUrl(clipboardText).second ==
                                                "TEXT_WITH_LINK"
                        ) { fetchMetadata(extractLinks(clipboardText)[0]) } else fetchMetadata(
                                clipboardText
                        )

                        // The toast appears as soon as the save is dispatched, before any metadata
                        // fetch has finished.
                        Toast.makeText(this, getString(R.string.saved_to_saveit), Toast.LENGTH_LONG).show()
                    }

                }
            }
        }



    /**
     * Checks run in a fixed order by case-insensitive substring anywhere in the text, not just in
     * the host, and the first match wins. So a text containing both "facebook.com" and
     * "twitter.com" is FACEBOOK. Within a platform the path tests are also ordered:
     * "facebook.com/groups/g/posts/1" gives FACEBOOK_POST, because "/posts/" is tested before
     * "/groups/".
     */
    fun classifyUrl(url: String): Pair<String, String> {

        if (url.contains("facebook.com", true)) {
            if (url.contains("/posts/", true)) {
                return Pair("FACEBOOK", "FACEBOOK_POST")
            } else if (url.contains("/groups/", true)) {
                return Pair("FACEBOOK", "FACEBOOK_GROUP")
            } else return Pair("FACEBOOK", "FACEBOOK_PAGE_OR_PROFILE")
        }

        if (url.contains("twitter.com", true)) {
            if (url.contains("/status/", true)) {
                return Pair("TWITTER", "TWITTER_TWEET")
            } else if (url.contains("/events/", true)) {
                return Pair("TWITTER", "TWITTER_EVENTS")
            } else if (url.contains("/search/", true)) {
                return Pair("TWITTER", "TWITTER_SEARCH")
            } else {
                return Pair("TWITTER", "TWITTER_ACCOUNT")
            }
        }

        if (url.contains("soundcloud.com", true)) {
            if (url.contains("/sets/", true)) {
                return Pair("SOUNDCLOUD", "SOUNDCLOUD_ALBUM_OR_PLAYIST")
            } else {
                return Pair("SOUNDCLOUD", "SOUNDCLOUD_PROFILE_OR_TRACK")
            }
        }

        if (url.contains("instagram.com", true)) {
            if (url.contains("/p/", true)) {
                return Pair("INSTAGRAM", "INSTAGRAM_POST")
            } else {
                return Pair("INSTAGRAM", "INSTAGRAM_PROFILE")
            }
        }

        if (url.contains("snapchat.com", true)) {
            if (url.contains("/add/", true)) {
                return Pair("SNAPCHAT", "SNAPCHAT_PROFILE")
            } else {
                return Pair("SNAPCHAT", "SNAPCHAT_GENERAL")
            }
        }

        if (url.contains("https://pin.it", true)) {
            return Pair("PINTEREST", "PINTEREST_GENERAL")
        }

        if (url.contains("linkedin.com", true)) {
            if (url.contains("/posts/", true)) {
                return Pair("LINKEDIN", "LINKEDIN_POST")
            } else if (url.contains("/in/", true)) {
                return Pair("LINKEDIN", "LINKEDIN_USER")
            } else if (url.contains("/company/", true)) {
                return Pair("LINKEDIN", "LINKEDIN_COMPANY")
            } else if (url.contains("/jobs/", true)) {
                return Pair("LINKEDIN", "LINKEDIN_JOB")
            } else if (url.contains("/groups/", true)) {
                return Pair("LINKEDIN", "LINKEDIN_GROUP")
            } else {
                return Pair("LINKEDIN", "LINKEDIN_GENERAL")
            }
        }

        if (url.contains("reddit.com", true)) {
            if (url.contains("/comments/", true)) {
                return Pair("REDDIT", "REDDIT_COMMENT")
            } else {
                return Pair("REDDIT", "REDDIT_GENERAL")
            }
        }

        if (url.contains("youtube.com", true) || url.contains("youtu.be", true)) {
            if (url.contains("/channel/", true)) {
                return Pair("YOUTUBE", "YOUTUBE_CHANNEL")
            } else if (url.contains("/playlist", true)) {
                return Pair("YOUTUBE", "YOUTUBE_PLAYLIST")
            } else {
                return Pair("YOUTUBE", "YOUTUBE_VIDEO")
            }
        }

        if (url.contains("tiktok.com", true)) {
            return Pair("TIKTOK", "TIKTOK_GENERAL")
        }
        // Text that names no listed platform is TEXT_WITH_LINK when extractLinks finds any URL,
        // and otherwise NON.
        return if (extractLinks(url).isNotEmpty()) Pair("TEXT", "TEXT_WITH_LINK") else Pair(
                "TEXT",
                "NON"
        )
    }

    /**
     * The conditions compare against distinct strings, so at most one matches. Any unlisted
     * subtype, including NON, keeps the default R.string.text label. The GENERAL subtypes for
     * LinkedIn, Reddit, Snapchat, Pinterest and TikTok all get R.string.empty.
     */
    fun getTypeLabel(type: String): String {
        var typeLabel = getString(R.string.text)

        if (type == "TEXT_WITH_LINK") {
            typeLabel = getString(R.string.text_with_link)
        }

        if (type == "FACEBOOK_PAGE_OR_PROFILE") {
            typeLabel = getString(R.string.page_or_profile)
        }

        if (type == "FACEBOOK_GROUP") {
            typeLabel = getString(R.string.group)
        }

        if (type == "FACEBOOK_POST") {
            typeLabel = getString(R.string.post)
        }

        if (type == "TWITTER_TWEET") {
            typeLabel = getString(R.string.tweet)
        }

        if (type == "TWITTER_EVENTS") {
            typeLabel = getString(R.string.event)
        }

        if (type == "TWITTER_SEARCH") {
            typeLabel = getString(R.string.search_result)
        }

        if (type == "TWITTER_ACCOUNT") {
            typeLabel = getString(R.string.account)
        }

        if (type == "SOUNDCLOUD_ALBUM_OR_PLAYIST") {
            typeLabel = getString(R.string.album_or_playlist)
        }

        if (type == "SOUNDCLOUD_PROFILE_OR_TRACK") {
            typeLabel = getString(R.string.track_or_profile)
        }

        if (type == "INSTAGRAM_POST") {
            typeLabel = getString(R.string.post)
        }

        if (type == "INSTAGRAM_PROFILE") {
            typeLabel = getString(R.string.profile)
        }

        if (type == "SNAPCHAT_PROFILE") {
            typeLabel = getString(R.string.profile)
        }

        if (type == "LINKEDIN_POST") {
            typeLabel = getString(R.string.post)
        }

        if (type == "LINKEDIN_USER") {
            typeLabel = getString(R.string.user)
        }

        if (type == "LINKEDIN_COMPANY") {
            typeLabel = getString(R.string.company)
        }

        if (type == "LINKEDIN_JOB") {
            typeLabel = getString(R.string.job)
        }

        if (type == "LINKEDIN_GROUP") {
            typeLabel = getString(R.string.group)
        }

        if (type == "LINKEDIN_GENERAL") {
            typeLabel = getString(R.string.empty)
        }

        if (type == "REDDIT_COMMENT") {
            typeLabel = getString(R.string.comment)
        }

        if (type == "REDDIT_GENERAL") {
            typeLabel = getString(R.string.empty)
        }

        if (type == "YOUTUBE_VIDEO") {
            typeLabel = getString(R.string.video)
        }

        if (type == "YOUTUBE_CHANNEL") {
            typeLabel = getString(R.string.channel)
        }

        if (type == "YOUTUBE_PLAYLIST") {
            typeLabel = getString(R.string.playlist)
        }

        if (type == "SNAPCHAT_GENERAL") {
            typeLabel = getString(R.string.empty)
        }

        if (type == "PINTEREST_GENERAL") {
            typeLabel = getString(R.string.empty)
        }

        if (type == "TIKTOK_GENERAL") {
            typeLabel = getString(R.string.empty)
        }

        return typeLabel
    }


    /**
     * The callbacks fill the note that dataModel held when the fetch started, even if a later clip
     * has replaced it. Both the success and error paths save it, so a note is stored whether or
     * not metadata arrives.
     */
    fun fetchMetadata(text: String) {
        val note = dataModel
        val metaDataFetcher: MetadataFetcher =
                MetadataFetcher(
                        object : MetaDataCallback {
                            override fun onSuccess(metaData: MetaData) {
                                note.linkDescription =
                                        metaData.description
                                note.linkTitle = metaData.title
                                note.linkImage = metaData.imageurl
                                Helpers.log(
                                        "TEXTSSSSSSSSONDATA" +
                                                metaData.description +
                                                ",," +
                                                metaData.title,
                                        "TOMMMMMM"
                                )
                                databaseDao.createNote(note)
                            }

                            override fun onError(e: Exception) {
                                Helpers.log("TEXTSSSSSSSSERROR" + e.message, "TOMMMMMM")
                                databaseDao.createNote(note)
                            }
                        }
                )

        // The callback is given at construction and the url is set here, so the fetcher holds both
        // before execute is called.
        metaDataFetcher.url = text

        metaDataFetcher.FetchTask().execute()
    }

    /**
     * Returns every URL found, in order of appearance, or an empty list when there is none. Both
     * classifyUrl and the link-fetch branches depend on this.
     */
    fun extractLinks(text: String): ArrayList<String> {
        val links: ArrayList<String> = ArrayList<String>()
        val regex =
                "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]"
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(text)
        while (m.find()) {
            var urlStr: String = m.group()
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length - 1)
            }
            links.add(urlStr)
        }
        return links
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, which START_STICKY can deliver after the system restarts the service,
        // does nothing. In that case running is false and the listener is not registered until a
        // new START arrives.
        intent?.let {
            when (intent.action) {
                "SAVE" -> {
                    // SAVE needs a "DATA" string extra, because the !! below throws when it is
                    // absent. This path ignores the IS_FOREGROUND preference and the running flag.
                    var data = intent.getStringExtra("DATA")
                    dataModel = Note()
                    dataModel.type = classifyUrl(data!!).first
                    dataModel.subType = classifyUrl(data).second
                    dataModel.title = getTypeLabel(classifyUrl(data).second)
                    dataModel.content = data

                    // && binds tighter than ||, so this reads (TEXT and TEXT_WITH_LINK) or
                    // SOUNDCLOUD. Those cases fetch metadata for the first extracted link (the whole
                    // string when none is found), and every other platform type passes the whole
                    // string.
                    if (classifyUrl(data).first == "TEXT" &&
                            classifyUrl(data).second == "NON"
                    ) {

                        databaseDao.createNote(dataModel)
                    } else if (classifyUrl(data).first == "TEXT" &&
                            classifyUrl(data).second ==
                                    "TEXT_WITH_LINK" || classifyUrl(data).first == "SOUNDCLOUD") fetchMetadata(extractLinks(data).firstOrNull() ?: data)
                     else
                            fetchMetadata(data)
                }

                "START" -> {
// The guard stops a second START from adding clipListener again, which would otherwise save each
// clip twice.
if(!running) {
    running = true
    clipboard.addPrimaryClipChangedListener(clipListener)
    setServiceStarted(true)
}
                }
                "STOP" -> {
                    // Any exception from removing the listener or stopping the service is caught
                    // and dropped. running and setServiceStarted(false) are still reset afterward.
                    try {
                        clipboard.removePrimaryClipChangedListener(clipListener)
                        stopForeground(true)
                        stopSelf()
                    } catch (e: Exception) {

                        e.message
                    }

                    running = false


                    setServiceStarted(false)
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. Since the
        // intent is not redelivered, the note in a pending SAVE is not retried.
        return START_STICKY
    }

    /**
     * Returning null means clients cannot bind, so the service is driven only through start
     * intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * This also runs after stopSelf in the STOP branch, so on that path the flag reset and the
     * listener removal happen a second time.
     */
    override fun onDestroy() {


        running = false

        setServiceStarted(false)

        clipboard.removePrimaryClipChangedListener(clipListener)
    }
}
