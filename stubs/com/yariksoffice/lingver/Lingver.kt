// Stand-in for Lingver: switches the app locale in place; written for this project, not the real library.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private var locale: Locale) {

    /** Makes [locale] the default and applies it to the context's and the application's resources. */
    fun setLocale(context: Context, locale: Locale) {
        this.locale = locale
        applyTo(context)
    }

    private fun applyTo(context: Context) {
        Locale.setDefault(locale)
        update(context.resources)
        context.applicationContext?.let { update(it.resources) }
    }

    @Suppress("DEPRECATION")
    private fun update(resources: Resources) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Applies the current locale to each new activity, so a recreated one shows the new strings. */
    private inner class ActivityLocaleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Locale.setDefault(locale)
            update(activity.resources)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @Volatile
        private var instance: Lingver? = null

        /** Applies [defaultLocale] at once; a later call replaces the earlier instance. */
        @JvmStatic
        fun init(application: Application, defaultLocale: Locale): Lingver {
            val lingver = Lingver(defaultLocale)
            instance = lingver
            lingver.applyTo(application)
            application.registerActivityLifecycleCallbacks(lingver.ActivityLocaleCallbacks())
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver =
            instance ?: throw IllegalStateException("Lingver should be initialized first: call Lingver.init()")
    }
}
