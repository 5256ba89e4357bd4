/*
 * Declares an optional string navigation argument: null is allowed and is the value used when the
 * route omits it.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class StringNavArgumentConfigWithDefault : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.defaultValue = null
        navArgument.nullable = true
    }
}
