/*
 * Checks how the app starts. The splash hands over to MainActivity after a fixed wait, and
 * MainActivity opens on home and starts the foreground service. The IS_FOREGROUND flag follows the
 * activity lifecycle, and the watch-ad button reacts to a rewarded ad that fails to load. Each
 * test moves the main looper's clock with idle, so every timed step is set explicitly.
 */
package valdedex.saveit

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import valdedex.saveit.activities.MainActivity
import valdedex.saveit.activities.SplashActivity

class StartTest : AppHost() {
    @Test
    fun splashOpensMainWithHomeAndStartsTheForegroundService() {
        val splash = launch(SplashActivity::class.java).get()
        // At 1400 ms nothing has been started yet. 100 ms more reaches 1500 ms, when the splash
        // starts MainActivity and finishes.
        idle(1400)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Passes the splash's intent on, so MainActivity starts the way the splash asked.
        val main = launch(MainActivity::class.java, next).get()
        idle()
        assertEquals(R.id.homeFragment, nav(main).currentDestination!!.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_no_saves).visibility)
        val started = shadowOf(app).peekNextStartedService()
        assertEquals("START", started.action)
        val service = deliverServiceIntents()
        // The title of the foreground notification is read from its android.title extra.
        assertEquals(app.getString(R.string.tab_to_save),
            shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        assertTrue(prefs.getBoolean("IS_SERVICE_STARTED", false))
    }

    @Test
    fun goingToTheBackgroundAndBackWritesIsForeground() {
        val main = launch(MainActivity::class.java)
        idle()
        assertTrue(prefs.getBoolean("IS_FOREGROUND", false))
        main.pause().stop()
        // The process lifecycle reports going to the background only after a delay, so the test
        // idles 1000 ms. The default true makes the check pass only on a stored false.
        idle(1000)
        assertFalse(prefs.getBoolean("IS_FOREGROUND", true))
        main.restart().resume()
        idle()
        assertTrue(prefs.getBoolean("IS_FOREGROUND", false))
    }

    @Test
    fun watchAdLoadsWithAToastAndAFailedLoadHidesTimeUp() {
        val main = launchMain()
        main.findViewById<Button>(R.id.btn_watch_ad).performClick()
        // The loading toast appears at once. RewardedAd.loadAd posts its no-fill failure to the
        // main looper, so time-up stays visible until idle runs that failure and hides it.
        assertEquals(main.getString(R.string.loading), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rtv_time_up).visibility)
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.rtv_time_up).visibility)
        // FirebaseAuth.getCurrentUser returns null, so no user is signed in.
        assertNull(FirebaseAuth.getInstance().currentUser)
        val menu = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        assertNotNull(menu.findItem(R.id.action_settings))
        // Selecting the settings item from the action bar menu is handled and returns true.
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)))
    }
}
