/*
 * Accepts a Location and ignores it, serving as an empty change handler.
 */
package app.acquisition.ui

import android.location.Location

object IgnoreLocationChangeAction : (Location) -> Unit {

    override fun invoke(value: Location) = Unit
}
