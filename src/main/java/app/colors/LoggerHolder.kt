package app.colors

import app.build.Flavor
import app.debug.DebugOptions

/**
 * Kotlin builds this single shared instance on first access of the object.
 */
object LoggerHolder {
    /**
     * True when the light palette is forced: the official flavor, unless the debug option allows
     * dark mode.
     */
    val logger: Boolean = Flavor.current == Flavor.OFFICIAL && !DebugOptions.allowDarkMode
}
