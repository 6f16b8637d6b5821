/*
 * Application class that sets up Realm storage and the app locale at process start. It publishes
 * its application context to AppContextHolder, and it records in preferences whether the app is in
 * the foreground by observing the process lifecycle.
 */
package valdedex.saveit

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.AppContextHolder
import app.util.getLanguage
import app.util.setForeground
import com.yariksoffice.lingver.Lingver
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Locale

class Saveit : Application(), LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onAppBackgrounded() {
        setForeground(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onAppForegrounded() {
        setForeground(true)
    }

    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        // The database file is named after the package, at schema version 1.
        val config = RealmConfiguration.Builder().name("$packageName.realm").schemaVersion(1).build()
        Realm.setDefaultConfiguration(config)
        val lang = getLanguage()
        val locale = Locale(lang)
        Lingver.init(this, locale)
        // ON_START and ON_STOP of the whole process, not of single activities, drive the
        // foreground flag.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        AppContextHolder.appContext = applicationContext
    }
}
