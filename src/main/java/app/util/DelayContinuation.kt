/*
 * Suspends for timeMillis when it is positive, then runs block; zero or negative means no wait.
 */
package app.util

import kotlinx.coroutines.coroutineScope

suspend fun delay(timeMillis: Long, block: suspend () -> Unit) = coroutineScope {
    if (timeMillis > 0) kotlinx.coroutines.delay(timeMillis)
    block()
}
