package auth

import app.build.BuildType
import app.build.Flavor

/**
 * The build's type: the official flavor, release.
 */
object AuthModuleProvider {
    @JvmField
    val buildType = BuildType(Flavor.OFFICIAL, debug = false)

    fun isEnabled(): Boolean = buildType.isDebug
}
