/*
 * Binds a modifier, a PickerConfig and two screen callbacks so that showCaptureState can be passed
 * around as a parameterless composable.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.media3.MediaFileMetadata
import verification.PickerConfig

/**
 * Calls showCaptureState with the 4 captured params.
 */
class PickerContentWrapper(
    private val modifier: Modifier,
    private val config: PickerConfig,
    private val onExplanationClick: () -> Unit,
    private val onVerify: (MediaFileMetadata, String, String, String, String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Nothing is read from config here; showCaptureState receives the whole object and both
        // callbacks unchanged.
        showCaptureState(modifier, config, onExplanationClick, onVerify)
    }
}
