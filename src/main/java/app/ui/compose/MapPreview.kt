/*
 * Shows an interactive map through S0_2.a, with a U0_2 camera position state built from the given
 * location.
 */
package app.ui.compose

import T9.S0_2
import T9.U0_2
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng

class MapPreview(
    private val location: LatLng,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        S0_2
            .a(
                cameraPositionState = U0_2(location),
                interactive = true,
            )
    }
}
