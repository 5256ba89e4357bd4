/*
 * Gives composables a TLogger. The composition local throws if read with no provider, and
 * currentTLogger reads it only when invokeIfEnabled returns null.
 */
package app.tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.colors.invokeIfEnabled
import logging.TLogger

object TLoggerComposables {
    val LocalTLogger = staticCompositionLocalOf<TLogger> { error("TLogger not initialised!") }

    /** Uses the provided logger only when [invokeIfEnabled] yields none. */
    @Composable
    fun currentTLogger(): TLogger {
        return invokeIfEnabled { TLogger }
            ?: LocalTLogger.current
    }
}
