package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Sets the group id argument's type to NavType.StringType, non-nullable.
 */
internal val GroupIdArgBuilder: (NavArgumentBuilder) -> Unit =  {
    it.apply {
        type = NavType.StringType
    }
}
