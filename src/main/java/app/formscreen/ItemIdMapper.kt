package app.formscreen

import u0.Q_2
import u0.c_2
import u0.x_2

object ItemIdMapper : Function1<x_2, c_2> {
    /**
     * The result depends only on it.a(), so equal inputs give equal results.
     */
    override fun invoke(it: x_2): c_2 = Q_2.a(it.a())
}
