package app.formscreen

import u0.Q_2
import u0.c_2
import u0.x_2

object ItemKeyMapper : Function1<x_2, c_2> {
    /**
     * The body matches ItemIdMapper, so both mappers give the same result for an item.
     */
    override fun invoke(it: x_2): c_2 = Q_2.a(it.a())
}
