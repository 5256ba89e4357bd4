/*
 * Captures a modifier, uri and optional bitmap so that composable code can later draw
 * AudioFilePreview just by invoking this object.
 */
package app.audio.recorder

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ImagePreviewInvoker(
    private val modifier: Modifier,
    private val uri: Uri,
    private val bitmap: Bitmap?
) {
    /**
     * Marked composable, so it can only be invoked from within a composition.
     */
    @Composable
    operator fun invoke() {
        AudioFilePreview(
            modifier = modifier,
            uri = uri,
            bitmap = bitmap
        )
    }
}
