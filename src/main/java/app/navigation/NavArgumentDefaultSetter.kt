package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Configures a nav argument as an optional string that defaults to null.
 */
val navArgumentDefaultSetter: (NavArgumentBuilder) -> Unit = {
    it.type = NavType.StringType
    it.defaultValue = null
    it.nullable = true
}
