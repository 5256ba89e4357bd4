/*
 * Stores a map position so that calling the instance as a composable draws MarkerIconFromDrawable
 * at that LatLng.
 */
package app.ui.components2

import com.google.android.gms.maps.model.Marker
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng

class MarkerContentLambda(
    private val state: LatLng,
    private val keys: (Marker) -> Boolean
) {

    @Composable
    operator fun invoke() {
        MarkerIconFromDrawable(
            position = state
        )
    }
}
