package app.colors

import app.build.BuildType
import app.build.Flavor
import app.debug.DebugOptions

/**
 * Kotlin builds this single shared instance on first access of the object.
 */
object LoggerHolder {
    val logger = BuildType(
        runType = Flavor.OFFICIAL,
        debugOptions = DebugOptions.allowDarkMode
    )
}
