package app.signature.settings

import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import app.flows.item.SignatureLimitsModel

/**
 * One video signature's recording: the settings' length [limits], the challenge [prompt] to read aloud while it is
 * recorded, and the [videoCapture] use case that the camera binds and the recording is made on.
 */
class SignatureHandler(val limits: SignatureLimitsModel) {
    val videoCapture: VideoCapture<Recorder> = VideoCapture.withOutput(Recorder.Builder().build())
    var prompt by mutableStateOf<String?>(null)
}

/** The signature handler of the video signature screen, for the camera that binds its use case. */
val LocalSignatureHandler = staticCompositionLocalOf<SignatureHandler?> { null }
