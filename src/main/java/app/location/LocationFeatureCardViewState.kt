/*
 * Card state holding an optional location, graded by its accuracy.
 */
package app.location

import android.location.Location

data class LocationFeatureCardViewState(
    val location: Location? = null,
) {
    /**
     * The smallest threshold at or above the accuracy wins; a missing location gives VERY_BAD.
     */
    val accuracyLevel: LocationAccuracy
        get() = location?.accuracy?.let { accuracy ->
            LocationAccuracy.entries.sortedBy(LocationAccuracy::threshold).first { it.threshold >= accuracy }
        } ?: LocationAccuracy.VERY_BAD
}
