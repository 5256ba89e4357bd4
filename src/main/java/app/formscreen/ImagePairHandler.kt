/*
 * Handles a captured source and wide image: it records an AddPhoto action, saves the images and
 * starts analysis, then clears the state flag.
 */
package app.formscreen

import androidx.compose.runtime.MutableState as z0_2
import fenlelia.FlowAction
import fenlelia.FlowHandler
import app.media3.MediaFileMetadata

class ImagePairHandler(
    val saver: FlowHandler,
    val manager: ImageCaptureStore,
    val state: z0_2<Boolean>,
) : Function2<MediaFileMetadata, MediaFileMetadata, Unit> {
    override fun invoke(sourceImage: MediaFileMetadata, wideImage: MediaFileMetadata) {
        saver.dispatchDefaultEvent(FlowAction.AddPhoto(sourceImage.hashCode.toString()))
        val file = manager.saveImage(sourceImage)
        // When isPaused, the wide image is saved separately; otherwise the saved source file is
        // passed as both arguments.
        val metadata = if (manager.isPaused) manager.saveImage(wideImage) else file
        manager.analyzeImage(file, metadata)
        state.value = false
    }
}
