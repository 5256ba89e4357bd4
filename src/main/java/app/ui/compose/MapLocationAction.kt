/*
 * Captures a dismiss callback, coordinates and context, so that a later no-argument call runs
 * openMap with them unchanged.
 */
package app.ui.compose

import android.content.Context

class MapLocationAction(
    private val onDismiss: () -> Unit,
    private val latitude: Double,
    private val longitude: Double,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        openMap(
            onDismiss,
            latitude,
            longitude,
            context,
        )
    }

}
