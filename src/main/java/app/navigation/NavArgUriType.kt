package app.navigation

import r3.Z_2
import r3.h_2

/**
 * Navigation argument that only sets the argument type.
 */
object NavArgUriType : (h_2) -> Unit {

    override fun invoke(nav: h_2) {
        // Same body as NavArgTypeOnly, but this object is public.
        nav.a.a = Z_2.j
    }
}
