/*
 * Sets a navigation argument's type to string, so its nullability and default keep the builder's
 * defaults.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object OptionalStringArgument : (NavArgumentBuilder) -> Unit {

    override operator fun invoke(builder: NavArgumentBuilder) {

        builder.type = NavType.StringType

    }

}
