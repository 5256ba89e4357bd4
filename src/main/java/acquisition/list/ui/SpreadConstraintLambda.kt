/*
 * Passes three grid fields and their parent counterparts to c2.B_2.a and c2.u_2.a with 0f. It then
 * stores a "spread" dimension in grid.i and writes it into grid.b under the name of property j[1].
 */
package acquisition.list.ui

internal fun SpreadConstraintLambda(grid: c2.c_2) {
    val parent = grid.c
    c2.B_2.a(grid.d, parent.c, 0f, 6)
    c2.u_2.a(grid.e, parent.d, 0f, 6)
    c2.u_2.a(grid.g, parent.f, 0f, 6)

    // width delegate: keep the new dimension and write it into the constraint container
    val dimension = c2.s_2("spread")
    val property = c2.c_2.j[1]
    val widthDelegate = grid.i
    widthDelegate.a = dimension
    val container = grid.b
    val name = property.name
    val min = dimension.b
    val value = dimension.a
    val max = dimension.c
    // With neither min nor max set, only value.a() is written. Otherwise an object built from an
    // empty char array gets "value" plus whichever bounds are present.
    val element: g2.c_2 = if (min.a == null && max.a == null) {
        value.a()
    } else {
        val bounds: g2.b_2 = g2.f_2(CharArray(0))
        if (min.a != null) {
            bounds.I("min", min.a())
        }
        if (max.a != null) {
            bounds.I("max", max.a())
        }
        bounds.I("value", value.a())
        bounds
    }
    container.I(name, element)
}
