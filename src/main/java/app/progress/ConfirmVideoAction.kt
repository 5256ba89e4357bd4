/*
 * Callback that passes its stored video to the VideoMoveAndAcquire handler.
 */
package app.progress

import app.media3.MediaFileMetadata

class ConfirmVideoAction(
    private val handler: VideoMoveAndAcquire,
    private val video: MediaFileMetadata
) : () -> Unit {
    override fun invoke() {
        handler(video)
    }
}
