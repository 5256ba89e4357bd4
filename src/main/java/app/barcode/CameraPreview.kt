package app.barcode

import D.G0_2
import D.i0_2
import D.m0_2
import android.view.ViewGroup
import androidx.camera.core.impl.B0_2
import androidx.camera.core.impl.z0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components2.AppLoader
import e0.m_2
import j1.H0_2
import j1.J0_2

/**
 * Shows a loader instead of the camera while isLoading; both callbacks are invoked only from the
 * view's update block, which can run again on recomposition and then builds a fresh preview each
 * time.
 */
@Composable
fun CameraPreview(
    modifier: Modifier,
    isLoading: Boolean = false,
    scaleType: m_2.f_2 = m_2.f_2.FIT_CENTER,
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
                    // Clips the preview to the composable's bounds so a scaled camera image cannot
                    // draw outside them.
                    clip = true
                },
            factory = { context -> m_2(context) },
            update = { view ->
                view.setBackgroundColor(J0_2.i(H0_2.h))
                view.setScaleType(scaleType)
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                onMeteringPointFactory(view.meteringPointFactory)

                // Builds the preview use case and attaches it to the view's surface.
                val config = B0_2(z0_2.N(m0_2.a_2().a))
                androidx.camera.core.impl.i0_2.y(config)
                val preview = m0_2(config)
                    .apply {
                        o =
                            m0_2.u
                        F(view.surfaceProvider)
                    }
                onPreview(preview)
            }
        )
}
