/*
 * Configures a navigation argument as a nullable string that defaults to null, so a route may omit
 * it.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NullableArgument : (NavArgumentBuilder) -> Unit {

    override operator fun invoke(builder: NavArgumentBuilder) {

        builder.type = NavType.StringType

        builder.defaultValue = null

        builder.nullable = true

    }

}
