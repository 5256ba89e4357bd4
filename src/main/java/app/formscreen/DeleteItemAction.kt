/*
 * Removes one file from the store: it cancels the file's job, deletes the file and its wider copy,
 * and publishes a list without its entry.
 */
package app.formscreen

import app.files2.FileData
import java.nio.file.Files
import app.storage2.resolvePath
import kotlin.Unit

class DeleteItemAction(val manager: ImageCaptureStore) : Function1<FileData, Unit> {
    override fun invoke(it: FileData) {
        // Jobs are keyed by the file's hashCode, so the job is cancelled before the file is
        // deleted.
        manager.activeJobs[it.hashCode]?.cancel()
        val pathResolver = manager.pathsResolver
        Files.deleteIfExists(pathResolver.resolvePath(it))
        // Failures while removing the wider copy are ignored
        runCatching {
            // Only the first entry whose original matches is used for the wider copy and for
            // removal.
            val image = manager.images.value.firstOrNull { item -> item.originalImage == it }
            if (image != null) {
                val wider = image.widerImage
                if (wider != null) {
                    Files.deleteIfExists(pathResolver.resolvePath(wider))
                }
            }
        }
        val list = manager.images.value.toMutableList()
        val index = list.indexOfFirst { item -> item.originalImage == it }
        if (index != -1) {
            list.removeAt(index)
        }
        // The copied list is assigned even when no entry matched.
        manager.imagesState.value = list
    }
}
