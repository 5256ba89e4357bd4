/*
 * Models the four states of a location lookup: idle, loading, success with a Location, or error
 * with a Throwable.
 */
package app.ui.components2

import android.location.Location

sealed class LocationResult2 {
    object Idle : LocationResult2()
    object Loading : LocationResult2()
    data class Success(val location: Location) : LocationResult2()
    data class Error(val throwable: Throwable) : LocationResult2()

}
