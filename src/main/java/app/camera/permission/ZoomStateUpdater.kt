/*
 * Callback that stores each received GeoTarget in the held state; the parameter shadows the
 * property, so the property is reached through this.
 */
package app.camera.permission

import app.camera.core.GeoTarget
import app.util.MutableState2

private class ZoomStateUpdater(private val zoomState: MutableState2<GeoTarget?>) :
    (GeoTarget) -> Unit {
    override fun invoke(zoomState: GeoTarget) {
        this.zoomState.value = zoomState
    }
}
