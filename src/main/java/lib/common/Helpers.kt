package lib.common

import android.util.Log
import app.util.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Helpers {
    /**
     * Runs block on the main thread once timeMillis have passed.
     */
    fun runDelayed(timeMillis: Long, block: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { delay(timeMillis) { block() } }
    }

    fun log(message: Any?, tag: String? = null) {
        Log.d(tag, message.toString())
    }
}
