package app.ui.camera

import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** CameraX's preview view: reports its surface provider and its metering point factory (for tap to focus) once made. */
@Composable
fun CameraPreviewView(
    modifier: Modifier,
    scaleType: PreviewView.ScaleType,
    onSurfaceProviderReady: (Preview.SurfaceProvider) -> Unit,
    onMeteringPointFactoryReady: (MeteringPointFactory) -> Unit
) {
    AndroidView(modifier = modifier, factory = { context ->
        PreviewView(context).also { view ->
            view.scaleType = scaleType
            onSurfaceProviderReady(view.surfaceProvider)
            onMeteringPointFactoryReady(view.meteringPointFactory)
        }
    })
}
