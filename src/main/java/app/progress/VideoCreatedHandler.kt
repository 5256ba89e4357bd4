/*
 * Handler that logs the new video's file URI and stores its metadata in the selected state.
 * ClearVideoAction can reset that state to null.
 */
package app.progress

import Q0.z0_2
import app.media3.MediaFileMetadata
import logging.Logger2
import logging.info

class VideoCreatedHandler(
    private val storage: Logger2,
    private val selected: z0_2<MediaFileMetadata?>
) : (MediaFileMetadata) -> Unit {
    override fun invoke(it: MediaFileMetadata) {
        storage.info("Video created at ${it.fileUri}")
        selected.value = it
    }
}
