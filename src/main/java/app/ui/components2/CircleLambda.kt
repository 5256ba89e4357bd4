/*
 * Holds a modifier, coordinates and radius, and draws a LatLngMarker from them when invoked, so
 * the marker can travel as one callable object.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CircleLambda(
    private val modifier : Modifier,
    private val latitude : Double,
    private val longitude : Double,
    private val radius : Float) {
    @Composable
    operator fun invoke() {
        // radius, latitude and longitude pass unchanged.
        LatLngMarker(
            modifier= modifier,
            latitude= latitude,
            longitude= longitude,
            radius = radius,
        )
    }

}
