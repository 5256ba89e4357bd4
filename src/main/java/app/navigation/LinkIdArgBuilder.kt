package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Sets the link id argument's type to NavType.StringType, non-nullable.
 */
internal val LinkIdArgBuilder: (NavArgumentBuilder) -> Unit =  {
    it.apply {
        type = NavType.StringType
    }
}
