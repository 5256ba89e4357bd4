package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Configures a nav argument as a non-null boolean defaulting to false.
 */
val navArgumentFalseSetter: (NavArgumentBuilder) -> Unit = {
    it.type = NavType.BoolType
    it.defaultValue = false
    it.nullable = false
}
