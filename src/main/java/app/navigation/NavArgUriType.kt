package app.navigation

import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder as h_2

/**
 * Navigation argument that only sets the argument type.
 */
object NavArgUriType : (h_2) -> Unit {

    override fun invoke(nav: h_2) {
        // Same body as NavArgTypeOnly, but this object is public.
        nav.type = NavType.StringType
    }
}
