/*
 * Puts the rotation and selector pair into the shared map, then sets the flag state to false.
 */
package app.camera.ui

import app.util.MutableState2
import collection.ProgressMap
import video.QualitySelector

class PutAndResetAction(
    private val cameraMap: ProgressMap<Int?, QualitySelector?>,
    private val rotation: Int?,
    private val camera: QualitySelector?,
    private val flagState: MutableState2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        cameraMap.put(rotation, camera)
        flagState.value = false
    }
}
