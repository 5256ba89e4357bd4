package app.navigation

import r3.Z_2
import r3.h_2

/**
 * Navigation argument that only sets the argument type.
 */
internal object NavArgTypeOnly : (h_2) -> Unit {

    override fun invoke(navArgument: h_2) {
        // Leaves nullability and the default value untouched, unlike SliderKt and
        // NavArgNullableFlag.
        navArgument.a.a = Z_2.j
    }
}
