package app.navigation

import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder as h_2

/**
 * Navigation argument that only sets the argument type.
 */
internal object NavArgTypeOnly : (h_2) -> Unit {

    override fun invoke(navArgument: h_2) {
        // Leaves nullability and the default value untouched, unlike SliderKt and
        // NavArgNullableFlag.
        navArgument.type = NavType.StringType
    }
}
