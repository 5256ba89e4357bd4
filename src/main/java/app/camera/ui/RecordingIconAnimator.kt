package app.camera.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable

/** Switches the record button icon between the Stop and the start icon. */
@Composable
fun RecordingIconAnimator(isRecording: Boolean) {
    // Runs AnimatedContent's default transition each time isRecording changes.
    AnimatedContent(
        targetState = isRecording,
        content = animatedRecordingContent,
    )
}
