/*
 * Handles a map tap by calling openMap with the dismiss callback, the context and the coordinates
 * captured at construction. The tapped point is not used.
 */
package app.ui.compose

import android.content.Context
import com.google.android.gms.maps.model.LatLng

class MapLocationSelected(
    private val onDismiss: () -> Unit,
    private val latitude: Double,
    private val longitude: Double,
    private val context: Context,
) : (LatLng) -> Unit {

    override fun invoke(point: LatLng) {
        openMap(
            onDismiss,
            latitude,
            longitude,
            context,
        )
    }
}
