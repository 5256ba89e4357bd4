/*
 * Draws a MarkerIconFromDrawable at the stored map position when invoked in composition.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng

class MapMarkerLambda(
    private val position: LatLng,
) {
    @Composable
    operator fun invoke() {
        MarkerIconFromDrawable(position)
    }
}
