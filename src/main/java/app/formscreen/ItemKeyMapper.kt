/*
 * Gives each lazy-grid item a span equal to maxLineSpan, so every item takes a full line.
 */
package app.formscreen

import androidx.compose.foundation.lazy.grid.GridItemSpan as c_2
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as x_2

object ItemKeyMapper : Function1<x_2, c_2> {
    override fun invoke(it: x_2): c_2 = c_2(it.maxLineSpan)
}
