/*
 * Listens to the orientation sensor while the composable is in composition. It turns raw degrees
 * into one of four Surface rotations and calls onRotation only when that rotation changes. The
 * listener is enabled when the effect starts, and disabled when the composable leaves composition
 * or the context changes.
 */
package app.device

import android.view.OrientationEventListener
import android.view.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/** Reports the device's rotation as a Surface rotation (ROTATION_0 ... ROTATION_270) each time it changes. */
@Composable
fun ObserveDeviceRotation(onRotation: (Int) -> Unit) {
    val context = LocalContext.current
    // rememberUpdatedState lets the running listener call the latest onRotation without restarting
    // the effect when the caller passes a new lambda.
    val callback = rememberUpdatedState(onRotation)
    DisposableEffect(context) {
        var last: Int? = null
        val listener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings with no known orientation, such as a device lying flat, are skipped and
                // leave last unchanged.
                if (orientation == ORIENTATION_UNKNOWN) return
                // Each 90-degree range is centred on a right angle. For example, 100 degrees maps
                // to ROTATION_270 and 200 to ROTATION_180, while 10 and 330 both fall through else
                // to ROTATION_0.
                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                // last starts as null, so the first known reading is always reported, and later
                // readings in the same range are dropped.
                if (rotation != last) {
                    last = rotation
                    callback.value(rotation)
                }
            }
        }
        listener.enable()
        onDispose { listener.disable() }
    }
}
