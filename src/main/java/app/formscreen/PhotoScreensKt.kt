/*
 * Shows a camera until a photo is taken, then a preview of that photo with two actions.
 * PhotoSection keeps the camera-facing flag and the camera type in saveable state and the taken
 * photo pair in plain remembered state. Taking a photo fills the pair, which switches the Box from
 * the camera controls to PhotoPreview. The preview's primary action clears the pair to return to
 * the camera, and its secondary action passes both photos to contentScreen.
 */
package app.formscreen

import androidx.camera.core.CameraSelector as s_2
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth as g
import androidx.compose.foundation.layout.padding as g
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.media3.MediaFileMetadata
import app.permission.rationale.ButtonRow
import app.camera.capture.NtpSyncSettings as CameraControlsUi2
import ui.layout.rememberConfig as a
import app.R
import logging.Logger2
import ntp.NTPDateTime

@Composable
fun PhotoSection(
    modifier: Modifier,
    enabled: Boolean = false,
    getNTPDateTime: () -> NTPDateTime,
    contentScreen: (MediaFileMetadata, MediaFileMetadata) -> Unit,
) {
    // True selects DEFAULT_BACK_CAMERA and false DEFAULT_FRONT_CAMERA. It starts at true and
    // survives configuration changes.
    val cameraEnabled = rememberSaveable(init = DefaultBooleanStateProvider)
    // Toggles between 1 and 2, starting at 2, and is saved across configuration changes.
    val cameraType = rememberSaveable(init = DefaultIntStateProvider)
    // Held with plain remember, so a configuration change drops the taken photo and the camera
    // shows again.
    var takenPhoto by remember { mutableStateOf<Pair<MediaFileMetadata, MediaFileMetadata>?>(null) }
    Box(modifier = modifier) {
        // Copied to a local val so the null check can smart-cast the delegated property.
        val photo = takenPhoto
        if (photo == null) {
            CameraControlsUi2(
                modifier = Modifier,
                enabled = enabled,
                correctTimeOptions =
                    if (cameraEnabled.value) s_2.DEFAULT_BACK_CAMERA
                    else s_2.DEFAULT_FRONT_CAMERA,
                cameraType = cameraType.intValue,
                onPhotoTaken = { userPhoto, widerPhoto ->
                    Logger2.info("User image created at ${userPhoto.fileUri}", Logger2.tag())
                    if (widerPhoto != null) {
                        Logger2.info("Wider image created at ${widerPhoto.fileUri}", Logger2.tag())
                        takenPhoto = Pair(userPhoto, widerPhoto)
                    } else {
                        // Without a wider photo, the user photo fills both slots, so contentScreen
                        // always receives two values.
                        takenPhoto = Pair(userPhoto, userPhoto)
                    }
                },
                toggleCorrectTime = { cameraEnabled.value = !cameraEnabled.value },
                toggleCameraType = {
                    cameraType.intValue =
                        if (cameraType.intValue == 1) 2
                        else 1
                },
                onActionComplete = getNTPDateTime,
            )
        } else {
            // Only the first photo of the pair is shown in the preview.
            PhotoPreview(
                photoUri = photo.first.fileUri,
                onDone = { takenPhoto = null },
                pairAction = { contentScreen(photo.first, photo.second) },
            )
        }
    }
}

@Composable
fun PhotoPreview(
    photoUri: Uri,
    onDone: () -> Unit,
    pairAction: () -> Unit,
) {
    Column() {
        // Weight 1f makes the image take the column height left after the button row.
        Image(
            a(photoUri),
            contentDescription = stringResource(R.string.photo_preview),
            modifier = Modifier.weight(1f).g(1f),
        )
        ButtonRow.ShowButtons(
            modifier = Modifier.g(8.dp, 16.dp),
            primaryAction = onDone,
            secondaryAction = pairAction,
        )
    }
}
