/*
 * Configures an optional string navigation argument: nullable, with null as default.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val NullableNavArgumentSetter: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = null
    nullable = true
}
