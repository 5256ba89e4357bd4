package ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.tabs.TLoggerComposables
import logging.Logger2

/**
 * Sets the activity's Compose content with [logger] as the logger its screens read through
 * TLoggerComposables.currentTLogger.
 */
fun setContent(activity: ComponentActivity, logger: Logger2, content: @Composable () -> Unit) {
    activity.setContent {
        CompositionLocalProvider(TLoggerComposables.LocalTLogger provides logger, content = content)
    }
}
