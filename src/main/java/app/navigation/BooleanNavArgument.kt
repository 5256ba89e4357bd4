/*
 * Configures a navigation argument as a non-nullable boolean that defaults to true when the route
 * omits it.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object BooleanNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
        builder.nullable = false
        builder.defaultValue = true
    }
}
