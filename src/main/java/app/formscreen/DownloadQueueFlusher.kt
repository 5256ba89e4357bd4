package app.formscreen

import Ch.p_2
import Q0.X_2
import acquisition.AnalysisState

class DownloadQueueFlusher(val manager: ImageCaptureStore) : X_2 {
    override fun a() {
        val activeJobs = manager.activeJobs
        val lostImages = mutableListOf<ImageData>()
        // Find the image of each active job
        for (job in activeJobs) {
            // Job keys are the only link to their images, so matches must be collected before the
            // map is cleared below.
            val image = manager.imagesFlow.value.firstOrNull { it.originalImage.fileHash == job.key }
            if (image != null) {
                lostImages.add(image)
            }
        }
        // Cancel jobs
        activeJobs.values.forEach { it.cancel() }
        activeJobs.clear()

        // Move back to Idle state in list
        val currentList = p_2.a0(manager.imagesFlow.value)
        lostImages.forEach {
            manager.upsertImage(currentList, it.originalImage, it.widerImage, AnalysisState.Idle)
        }
        // Published once, after every lost image is back to Idle.
        manager.imagesState.value = currentList
    }
}
