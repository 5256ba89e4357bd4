package app.ui.components2

import T9.b_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionFactory(
    private val position: LatLng,
    private val zoom: Float,
)  {
    /**
     * Builds a fresh update on each call, with zero tilt and zero bearing.
     */
    operator fun invoke(): b_2 {
        val update= b_2(0)

        update.b(
            CameraPosition(position, zoom, 0f, 0f)
        )
        return update
    }
}
