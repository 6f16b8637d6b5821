/*
 * Context extensions that read and write flags and the language code in the private
 * SharedPreferences file SAVEit; the KTX edit block applies its changes asynchronously.
 */
package app.util

import android.content.Context
import androidx.core.content.edit
import lib.common.Helpers

fun Context.getPreferences() = getSharedPreferences("SAVEit", Context.MODE_PRIVATE)
/**
 * Falls back to en when no language has been stored, and logs the value it returns.
 */
fun Context.getLanguage() = getPreferences().getString("DEFAULT_LANGUAGE", "en")!!.also { Helpers.log("getLanguage: $it") }
fun Context.setForeground(boolean: Boolean) {
    getPreferences().edit { putBoolean("IS_FOREGROUND", boolean) }
}

fun Context.setServiceStarted(boolean: Boolean) {
    getPreferences().edit { putBoolean("IS_SERVICE_STARTED", boolean) }
}
