/*
 * Suspend block that gives the stored Uri to the player as its media source when the coroutine
 * runs.
 */
package app.audio.recorder

import android.net.Uri
import kotlinx.coroutines.CoroutineScope as K_2
import app.media2.VideoPlayer

private class OpenUriAction(
    private val controller: VideoPlayer,
    private val uri: Uri
) : suspend (K_2) -> Unit {
    override suspend fun invoke(scope: K_2) {
        controller.setSource(uri)
    }
}
