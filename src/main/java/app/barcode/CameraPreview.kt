/*
 * Shows AppLoader in a Row while isLoading, otherwise hosts a CameraX PreviewView through
 * AndroidView. On each update the view gets a black background, the given scale type and full-size
 * layout params. Its metering point factory goes to onMeteringPointFactory, and a new Preview use
 * case wired to its surface is handed to onPreview. The caller binds that use case and uses the
 * factory to create metering points.
 */
package app.barcode

import android.view.ViewGroup
import androidx.camera.core.MeteringPointFactory as i0_2
import androidx.camera.core.Preview as m0_2
import androidx.camera.core.UseCase as G0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components2.AppLoader
import androidx.camera.view.PreviewView as m_2

@Composable
fun CameraPreview(
    modifier: Modifier,
    isLoading: Boolean = false,
    scaleType: m_2.ScaleType = m_2.ScaleType.FIT_CENTER,
    onPreview: (preview: G0_2) -> Unit,
    onMeteringPointFactory: (factory: i0_2) -> Unit,
) {
    if (isLoading)
        Row(
            modifier,
            Arrangement.Start,
            Alignment.CenterVertically
        ) { AppLoader() }
    else
        AndroidView(
            modifier = modifier
                .graphicsLayer {
                    // Clipping keeps preview pixels inside the composable's bounds when a scale
                    // type such as FILL_CENTER crops the image beyond them.
                    clip = true
                },
            factory = { context -> m_2(context) },
            update = { view ->
                view.setBackgroundColor(Color.Black.toArgb())
                view.setScaleType(scaleType)
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                onMeteringPointFactory(view.meteringPointFactory)

                // Builds the preview use case and attaches it to the view's surface.
                val preview = m0_2.Builder().build()
                    .apply {
                        // Setting the surface provider before onPreview means callers receive a
                        // use case whose frames already target this view.
                        surfaceProvider = view.surfaceProvider
                    }
                onPreview(preview)
            }
        )
}
