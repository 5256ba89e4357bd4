package app.pdf.ui

import Q0.N1_2
import t0.F_2

class HasCurrentPageItem(
    private val listState: F_2,
    private val pageCountState: N1_2<Int>
) : () -> Boolean {
    /**
     * With a page count of 0 the target index is -1, so the result is false.
     */
    override fun invoke(): Boolean {
        // True when the last page is among the visible items
        return listState.i().k().any { it.index == pageCountState.value - 1 }
    }
}
