/*
 * Wraps a build flavor with debug and development flags; a build counts as stable for every flavor
 * except ZURICH, and as official only for OFFICIAL.
 */
package app.build

data class BuildType(val flavor: Flavor, val debug: Boolean, val isDevelopment: Boolean = false) {
    val isDebug: Boolean get() = debug
    val isStable: Boolean = flavor != Flavor.ZURICH
    val isOfficial: Boolean get() = flavor == Flavor.OFFICIAL

    override fun toString(): String =
        "TSBuildType(flavor=$flavor, isDebug=$debug, isDevelopment=$isDevelopment)"
}
