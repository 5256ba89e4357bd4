package app.navigation

import r3.Z_2
import r3.h_2

/**
 * Navigation argument that is nullable and defaults to null.
 */
object NavArgNullableFlag : (h_2) -> Unit {

    override fun invoke(nav: h_2) {
        nav.a(null)
        // Must stay true while the default value is null.
        nav.a.b = true
        nav.a.a = Z_2.j
    }
}
