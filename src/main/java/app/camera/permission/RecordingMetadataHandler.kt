package app.camera.permission

import app.media3.MediaFileMetadata

/**
 * Only Recording moves to Preview, keeping the names, the challenge and its prompt. Other states
 * ignore the metadata.
 */
fun RecordingMetadataHandler(owner: FeaViewModel): (MediaFileMetadata) -> Unit = { fileMetadata ->
    (owner.state.value as? RecordingState.Recording)?.let {
        owner.state.value = RecordingState.Preview(it.firstName, it.lastName, fileMetadata, it.otp, it.prompt)
    }
}
