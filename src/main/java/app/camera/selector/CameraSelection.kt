package app.camera.selector

import androidx.camera.core.CameraSelector

/** The two cameras the video field switches between: the back one first, the front one as the alternate. */
object CameraSelection {
    val DEFAULT: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val ALTERNATE: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
}
