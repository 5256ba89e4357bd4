/*
 * Declares a nullable string argument that defaults to null, so routes may leave it out.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NullableStringArgBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(it: NavArgumentBuilder) {
        it.defaultValue = null
        it.apply {
            nullable = true
            type = NavType.StringType
        }
    }
}
