package app.ui.components2

import W7.h_2
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng

/**
 * Not a data class, so instances are equal only to themselves.
 */
class MarkerContentLambda(
    private val state: LatLng,
    private val keys: (h_2) -> Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MarkerIconFromDrawable(
            icon = state
        )
    }
}
