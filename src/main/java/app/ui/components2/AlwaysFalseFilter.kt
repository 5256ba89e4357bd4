package app.ui.components2

import W7.h_2

/**
 * Predicate that rejects every h_2. As a data object it is one shared instance.
 */
data object AlwaysFalseFilter : (h_2) -> Boolean {
    override fun invoke(it: h_2): Boolean = false
}
