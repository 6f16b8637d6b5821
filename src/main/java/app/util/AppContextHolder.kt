/*
 * Process-wide mutable holder for a Context; it is null until something assigns it.
 */
package app.util

import android.content.Context

object AppContextHolder {
    var appContext: Context? = null
}
