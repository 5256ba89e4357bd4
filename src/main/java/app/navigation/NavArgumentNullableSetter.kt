package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Sets only the string type, leaving nullability and default untouched.
 */
val navArgumentNullableSetter: (NavArgumentBuilder) -> Unit = {
    it.type = NavType.StringType
}
