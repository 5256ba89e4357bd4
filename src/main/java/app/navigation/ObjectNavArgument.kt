/*
 * Declares a navigation argument as a plain string type and leaves its nullability and default
 * unset.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ObjectNavArgument : (NavArgumentBuilder) -> Unit {

    override operator fun invoke(builder: NavArgumentBuilder) {

        builder.type = NavType.StringType

    }

}
