package valdedex.saveit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.notes.Note
import app.notes.NoteCreator
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import valdedex.saveit.activities.MainActivity
import valdedex.saveit.services.SaveitService

/**
 * Does the host's part that Android would do and Robolectric leaves out: the manifest's
 * providers, starting recorded activities and services, closing activities after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
abstract class AppHost {
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("SAVEit", 0)
    private val activities = mutableListOf<ActivityController<*>>()
    private var service: ServiceController<SaveitService>? = null

    @Before
    fun createProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Also lets the process lifecycle see the app go to the background, as the next test expects. */
    @After
    fun closeActivities() {
        activities.forEach { it.close() }
        idle(1000)
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { activities.add(it) }.setup()

    fun launchMain(): MainActivity = launch(MainActivity::class.java).get().also { idle() }

    /** Hands every intent the app sent to SaveitService to one instance, as Android keeps one. */
    fun deliverServiceIntents(): SaveitService {
        var intent = shadowOf(app).nextStartedService
        while (intent != null) {
            val controller = service ?: Robolectric.buildService(SaveitService::class.java, intent).create()
            service = controller
            controller.withIntent(intent).startCommand(0, 1)
            intent = shadowOf(app).nextStartedService
        }
        idle()
        return service!!.get()
    }

    /** Serves body at /page on this machine's loopback while use runs. */
    fun <T> serve(type: String, body: ByteArray, use: (String) -> T): T {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/page") { exchange ->
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            return use("http://127.0.0.1:${server.address.port}/page")
        } finally {
            server.stop(0)
        }
    }

    fun nav(activity: Activity) = activity.findNavController(R.id.nav_host_fragment)

    fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    fun click(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).performClick().also { idle() }

    /** The home list, with its rows laid out and bound; the screen is tall enough to show them all. */
    fun rows(activity: Activity): RecyclerView = activity.findViewById<RecyclerView>(R.id.rv_data).also { idle() }

    fun save(content: String, type: String = "TEXT", subType: String = "NON", linkTitle: String = "") =
        NoteCreator().createNote(Note(content = content, type = type, subType = subType, title = type, linkTitle = linkTitle)).also { idle() }

    fun notes(): List<Note> = Realm.getDefaultInstance().where(Note::class.java).findAll()

    /** Waits for work on other threads (a page or image fetch) to post its result to the main thread. */
    fun await(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(25)
            idle(25)
        }
    }
}
