/*
 * Singleton argument builder that makes a string argument nullable with a null default, so routes
 * may leave it out.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableStringArgSetupAlt : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.apply {
            type = NavType.StringType
            defaultValue = null
            nullable = true
        }
    }
}
