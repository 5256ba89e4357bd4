/*
 * Stores each GeoTarget it is invoked with into the state it was built with.
 */
package app.camera.ui

import app.util.MutableState2
import camera.GeoTarget

class BillingManager(private val state: MutableState2<GeoTarget?>) : (GeoTarget) -> Unit {
    override fun invoke(cameraSelector: GeoTarget) {
        state.value = cameraSelector
    }
}
