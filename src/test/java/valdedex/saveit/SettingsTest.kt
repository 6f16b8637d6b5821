/*
 * Tests the settings screen opened from MainActivity's settings icon. Its switch sends STOP and
 * START to the service, and its entries start outside activities. One entry opens the language
 * dialog, where choosing Arabic stores the choice and recreates the activity. Each check clicks a
 * view, idles, and then reads what was started, navigated to or stored.
 */
package valdedex.saveit

import android.content.Intent
import android.content.res.Configuration
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import valdedex.saveit.activities.MainActivity

class SettingsTest : AppHost() {
    /**
     * Idles after the click so that the navigation has finished before screen(main) is read.
     */
    private fun MainActivity.openSettings() = findViewById<android.view.View>(R.id.iv_setting).performClick().also { idle() }

    @Test
    fun switchStartsAndStopsTheServiceAndEntriesSendTheirIntents() {
        val main = launchMain()
        // Hands over the START queued at launch, so the next peeked intent is the one the switch
        // sends.
        deliverServiceIntents()
        main.openSettings()
        val settings = screen(main)
        val switch = settings.requireView().findViewById<SwitchMaterial>(R.id.switch_enable_disable)
        // Checked because the launch already started the service.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertEquals("STOP", shadowOf(app).peekNextStartedService().action)
        deliverServiceIntents()
        // The default is true, so this passes only if STOP stored false. The matching check after
        // START uses false as its default.
        assertFalse(prefs.getBoolean("IS_SERVICE_STARTED", true))
        switch.performClick()
        assertEquals("START", shadowOf(app).peekNextStartedService().action)
        deliverServiceIntents()
        assertTrue(prefs.getBoolean("IS_SERVICE_STARTED", false))

        // nextStartedActivity removes the intent it returns, so each call reads the intent started
        // by its own click.
        fun opens(entry: Int): Intent = click(settings, entry).let { shadowOf(main).nextStartedActivity }
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/example.developer", opens(R.id.rtv_me).dataString)
        // The share entry carries its ACTION_SEND intent inside EXTRA_INTENT of the intent it
        // starts.
        assertEquals(Intent.ACTION_SEND, opens(R.id.btn_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals("market://details?id=valdedex.saveit", opens(R.id.btn_suggest).dataString)
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/example.app.page", opens(R.id.iv_facebook).dataString)
        assertEquals("https://twitter.com/example_app", opens(R.id.iv_twitter).dataString)
        click(settings, R.id.crd_language)
        assertEquals(R.id.languageDialogFragment, nav(main).currentDestination!!.id)
        // Leaves the dialog first, so the back click acts on the settings screen and returns home.
        nav(main).navigateUp()
        idle()
        click(settings, R.id.tv_back)
        assertEquals(R.id.homeFragment, nav(main).currentDestination!!.id)
    }

    @Test
    fun choosingArabicSavesItAndSwitchesTheStrings() {
        val main = launchMain()
        main.openSettings()
        click(screen(main), R.id.crd_language)
        val dialog = screen(main).requireView()
        assertTrue(dialog.findViewById<RadioButton>(R.id.radio_english).isChecked)
        // English starts checked. Picking Arabic and confirming stores "ar" under DEFAULT_LANGUAGE
        // and changes the default locale.
        dialog.findViewById<RadioButton>(R.id.radio_arabic).performClick()
        dialog.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        idle()
        assertEquals("ar", prefs.getString("DEFAULT_LANGUAGE", null))
        assertEquals("ar", Locale.getDefault().language)
        // Reads the expected text through an Arabic configuration, so the check does not depend on
        // the strings in the default resources.
        val arabic = main.createConfigurationContext(Configuration().apply { setLocale(Locale("ar")) }).getString(R.string.no_saves)
        // Confirming recreates MainActivity, so the new instance is found as the only resumed
        // activity instead of main.
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        // Leaves settings so that the home screen's tv_no_saves is the view being read.
        nav(recreated).navigateUp()
        idle()
        assertEquals(arabic, recreated.findViewById<TextView>(R.id.tv_no_saves).text.toString())
        // The app recreated this activity itself, so no controller closes it: stop it as Android would.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(recreated); callActivityOnStop(recreated) }
    }
}
