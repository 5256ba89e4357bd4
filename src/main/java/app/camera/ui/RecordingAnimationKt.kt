/*
 * Defines the AnimatedContent body that draws the record button's icon from a Boolean. It shows
 * the Stop vector when the value is true and the flashlight start icon when it is false, and each
 * icon fills the available space.
 */
package app.camera.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** Record button icon: Stop while recording, the start icon otherwise. */
val animatedRecordingContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { isRecording ->
    if (isRecording) {
        // Both icons have content descriptions taken from string resources, so accessibility
        // services read out stop or start as the state changes.
        Icon(
            imageVector = StopIcons.Stop,
            contentDescription = stringResource(R.string.flashlight_stop_content_description),
            modifier = Modifier.fillMaxSize(),
        )
    } else {
        Icon(
            imageVector = FlashlightIcons.Icon,
            contentDescription = stringResource(R.string.flashlight_start_recording_content_description),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
