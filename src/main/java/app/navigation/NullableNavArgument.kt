/*
 * Makes a navigation argument an optional, nullable string defaulting to null.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val NullableNavArgument: NavArgumentBuilder.() -> Unit = {
    defaultValue = null
    type = NavType.StringType
    nullable = true
}
