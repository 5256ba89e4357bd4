/*
 * Composition local for CustomTabsSettings; a read with no provider above it gets a default-built
 * instance.
 */
package app.tabs

import androidx.compose.runtime.staticCompositionLocalOf

object CustomTabsSettingsProvider {
    val LocalCustomTabsSettings = staticCompositionLocalOf { CustomTabsSettings() }
}
