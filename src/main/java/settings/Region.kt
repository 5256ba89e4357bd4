/*
 * Sealed region hierarchy in which each subclass offers one predefined instance with its lowercase
 * code.
 */
package settings

sealed class Region(val code: String) {

    class UsRegion(code: String): Region(code) {
        companion object {
            val US: UsRegion = UsRegion("us")
        }
    }

    class EuRegion(code: String): Region(code) {
        companion object {
            val EU: EuRegion = EuRegion("eu")
        }
    }

}
