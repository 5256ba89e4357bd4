package analytics

import android.util.Log

/** Runs an analytics call; a failing client is logged and never breaks the screen that tracks. */
fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.w("Analytics", e)
    }
}
