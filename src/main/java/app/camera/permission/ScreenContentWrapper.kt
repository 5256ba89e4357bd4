/*
 * Passes every argument, in the same order, straight to CameraPermissionScreen and adds nothing of
 * its own. The camera permission screen can therefore be used under this name with an identical
 * parameter list.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.flows.item.FlowConfig
import app.flows.item.FlowItem.VideoSignature

@Composable
fun ScreenContentWrapper(
    modifier: Modifier,
    config: VideoSignature,
    flowConfig: FlowConfig,
    uiState: RecordingState.Recording,
    content: () -> Unit,
    placeholder: () -> Unit,
    stateHolder: UriCallback,
    onConfirm: () -> Unit,
    onError: (Throwable) -> Unit
) { CameraPermissionScreen(modifier, config, flowConfig, uiState, content, placeholder, stateHolder, onConfirm, onError) }
