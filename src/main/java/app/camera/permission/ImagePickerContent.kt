/*
 * Holds everything showCameraView needs and forwards it each time the lambda is composed. The
 * MutableState fields are passed as holders rather than as their current values, so showCameraView
 * can both read and write the shared camera state.
 */
package app.camera.permission

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import capture.ClosableResource
import capture.PickerOptions
import verification.ModifierHolder

class ImagePickerContent(
    private val modifier: Modifier,
    private val holder: ModifierHolder,
    private val firstFlag: MutableState<Boolean>,
    private val detectionResult: MutableState<FaceDetectionResult>,
    private val resource: MutableState<ClosableResource?>,
    private val secondFlag: MutableState<Boolean>,
    private val options: MutableState<PickerOptions>,
    private val enabled: Boolean,
    private val onImagePicked: (Uri) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Argument order must match showCameraView's parameters. The two Boolean states sit in
        // different positions, so swapping them would still compile.
        showCameraView(modifier, holder, firstFlag, detectionResult, resource, secondFlag, options, enabled, onImagePicked)
    }
}
