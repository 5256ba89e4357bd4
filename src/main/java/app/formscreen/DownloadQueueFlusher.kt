/*
 * Resets images whose analysis was in flight when the effect is disposed. It collects them,
 * cancels and clears all jobs, then writes them back as Idle.
 */
package app.formscreen

import androidx.compose.runtime.DisposableEffectResult as X_2
import acquisition.AnalysisState

class DownloadQueueFlusher(val manager: ImageCaptureStore) : X_2 {
    override fun dispose() {
        val activeJobs = manager.activeJobs
        val lostImages = mutableListOf<ImageData>()
        // Find the image of each active job
        for (job in activeJobs) {
            val image = manager.images.value.firstOrNull { it.originalImage.hashCode == job.key }
            if (image != null) {
                lostImages.add(image)
            }
        }
        // Cancel jobs
        activeJobs.values.forEach { it.cancel() }
        activeJobs.clear()

        // Move back to Idle state in list
        val currentList = manager.images.value.toMutableList()
        // upsertImage edits currentList in place, and the list is published once after every reset
        // image is in it.
        lostImages.forEach {
            manager.upsertImage(currentList, it.originalImage, it.widerImage, AnalysisState.Idle)
        }
        manager.imagesState.value = currentList
    }
}
