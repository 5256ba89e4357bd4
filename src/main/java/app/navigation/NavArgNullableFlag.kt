package app.navigation

import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder as h_2

/**
 * Navigation argument that is nullable and defaults to null.
 */
object NavArgNullableFlag : (h_2) -> Unit {

    override fun invoke(nav: h_2) {
        nav.defaultValue = null
        // Must stay true while the default value is null.
        nav.nullable = true
        nav.type = NavType.StringType
    }
}
