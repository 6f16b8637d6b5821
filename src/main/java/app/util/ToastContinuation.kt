/*
 * Shows a short toast. When both a layout and a view id are given, it uses that custom layout and
 * puts the text into the TextView with that id; otherwise it shows a plain text toast. A
 * suspend-lambda class wraps the call so it can be handed to a coroutine launcher.
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

suspend fun Context.showToast(layout: View?, @IdRes viewId: Int?, text: String) = coroutineScope {
    if (layout != null) {
        if (viewId != null) {
            Toast(applicationContext).run {
                // Anchors the custom toast at the bottom, raised 50 pixels from the edge.
                setGravity(Gravity.BOTTOM, 0, 50)
                duration = Toast.LENGTH_SHORT
                // The view with viewId must be a TextView inside layout, or the cast throws.
                layout.let {
                    view = it
                    (it.findViewById<View>(viewId) as TextView).text = text
                }
                show()
            }
        } else Toast.makeText(this@showToast, text, Toast.LENGTH_SHORT).show()
    } else Toast.makeText(this@showToast, text, Toast.LENGTH_SHORT).show()
}

/**
 * The block that GlobalScope.launch runs to show text as a toast through showToast.
 */
class ToastContinuation(
    private val context: Context,
    private val layout: View?,
    @IdRes private val viewId: Int?,
    completion: Continuation<Unit>?,
    private val text: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        context.showToast(layout, viewId, text)
    }
}
