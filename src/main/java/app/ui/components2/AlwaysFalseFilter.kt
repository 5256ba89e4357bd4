package app.ui.components2

import com.google.android.gms.maps.model.Marker

/**
 * Predicate that rejects every marker. As a data object it is one shared instance.
 */
data object AlwaysFalseFilter : (Marker) -> Boolean {
    override fun invoke(it: Marker): Boolean = false
}
