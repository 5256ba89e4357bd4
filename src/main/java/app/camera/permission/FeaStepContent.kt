/*
 * Renders the current step of the recording screen inside a Compose column. Before recording has
 * started, it animates the introduction step, which swaps its content whenever the sending flag
 * flips. After that, it shows a caption, the challenge text and the recording controls, which
 * share errorState and feaCreditsCost with the caller. The challenge text is made to fit by laying
 * it out again and again: each layout that overflows its height lowers the font size, which
 * recomposes the text, until a layout fits.
 */
package app.camera.permission

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.flows.item.SignatureSettings
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.FeaStepContent(
    status: RecordingState.Recording,
    isSending: MutableState<Boolean>,
    errorState: MutableState<PickerOptions?>,
    isEnabled: Boolean,
    stepState: MutableState<PickerMode>,
    onContinue: () -> Unit,
    onError: (Exception) -> Unit,
    signatureSettings: SignatureSettings,
    feaCreditsCost: MutableState<ClosableResource>,
    onDismiss: () -> Unit,
    scope: CoroutineScope
) {
    if (!status.started) {
        AnimatedContent(
            targetState = isSending.value,
            modifier = Modifier.padding(16.dp),
            label = "stepAnimatedContent"
        ) { sending ->
            FeaIntroductionStep(sending, status, isEnabled, stepState, onContinue)
        }
    } else {
        // In inspection mode the content always shows; otherwise a null error state or
        // PickerOptions.Default hides the whole started branch, controls included.
        val showContent = LocalInspectionMode.current ||
            (errorState.value != null && errorState.value !is PickerOptions.Default)
        if (showContent) {
            // Stays false until a layout of the challenge text fits; while false the column takes
            // weight 1f, giving the text a bounded height to overflow against, and once true the
            // column wraps its content instead.
            val isDefaultState = remember { mutableStateOf(false) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyIf(!isDefaultState.value) { weight(1f) },
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(2131886737),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Line height is fixed at 1.1 times headlineMedium's size (28sp gives 30.8sp) and
                // keeps that value while fontSize shrinks below.
                val textStyle = MaterialTheme.typography.headlineMedium.copy(
                    lineHeight = MaterialTheme.typography.headlineMedium.fontSize * 1.1f
                )
                // Remembered once, so it starts at headlineMedium's size and only ever decreases
                // while this composable stays in the composition.
                val fontSize = remember { mutableStateOf(textStyle.fontSize) }
                // Shrinks the text until it fits, then marks it as laid out
                val onTextLayout: (TextLayoutResult) -> Unit = remember {
                    { result ->
                        if (result.didOverflowHeight) {
                            // Each overflow cuts the size by ten percent, for example 28sp, then
                            // 25.2sp, then 22.68sp, with each write causing one more layout pass.
                            fontSize.value = fontSize.value * 0.9f
                        } else {
                            // Nothing here sets the flag back to false, so the column keeps
                            // wrapping its content after the first layout that fits.
                            isDefaultState.value = true
                        }
                    }
                }
                Text(
                    text = status.smsTemplate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    onTextLayout = onTextLayout,
                    style = textStyle.copy(fontSize = fontSize.value)
                )
            }
            // The recording controls are laid out with a fixed density
            CompositionLocalProvider(LocalDensity provides Density(2.5f, 1f)) {
                FeaRecordingControls(
                    errorState = errorState,
                    signatureSettings = signatureSettings,
                    status = status,
                    feaCreditsCost = feaCreditsCost,
                    onError = onError,
                    onDismiss = onDismiss,
                    scope = scope
                )
            }
        }
    }
}
