/*
 * Declares a navigation argument as a string by setting NavType.StringType.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val NavArgumentTypeSetterAlt: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}
