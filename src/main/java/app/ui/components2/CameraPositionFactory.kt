/*
 * Wraps a point and zoom, and each call returns a new map camera state placed there.
 */
package app.ui.components2

import com.google.maps.android.compose.CameraPositionState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionFactory(
    private val position: LatLng,
    private val zoom: Float,
)  {
    operator fun invoke(): CameraPositionState {
        val update= CameraPositionState()

        // Tilt and bearing are both zero, giving a flat, north-up view.
        update.position = (
            CameraPosition(position, zoom, 0f, 0f)
        )
        return update
    }
}
