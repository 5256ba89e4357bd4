package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Sets the draft id argument's type to NavType.StringType, non-nullable.
 */
internal val DraftIdArgBuilder: (NavArgumentBuilder) -> Unit =  {
    it.apply {
        type = NavType.StringType
    }
}
