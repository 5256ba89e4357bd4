/*
 * Reports a coarse display rotation from the device orientation sensor to a callback while this
 * composable is in composition. One listener, created on first composition, turns degrees into a
 * Surface rotation constant. A DisposableEffect keyed on the lifecycle owner enables it, and its
 * returned OrientationListenerDisposable disables it when the effect ends or the owner changes.
 */
package app.orientation

import android.view.OrientationEventListener
import android.view.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner

@Composable
fun trackDeviceOrientation(
    onNewRotation: (rotation: Int) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // remember captures the context and onNewRotation from the first composition, so a different
    // lambda passed later is not used.
    val listener = remember {
        object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // OrientationEventListener reports -1 when the device lies near flat; returning
                // early keeps the last reported rotation.
                if (orientation == -1) {
                    return
                }
                // Device tilt in degrees maps to the opposite display rotation
                val rotation =
                    when (orientation) {
                        in 45..134 -> Surface.ROTATION_270
                        in 135..224 -> Surface.ROTATION_180
                        in 225..314 -> Surface.ROTATION_90
                        else -> Surface.ROTATION_0
                    }
                // For example, 100 degrees gives ROTATION_270, and both 320 and 20 give
                // ROTATION_0; the callback fires on every sensor event, even when the rotation is
                // unchanged.
                onNewRotation(rotation)
            }
        }
    }

    DisposableEffect(key1 = lifecycleOwner) {
        listener.enable()

        OrientationListenerDisposable(listener)
    }
}
