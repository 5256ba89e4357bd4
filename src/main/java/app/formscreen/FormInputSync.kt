package app.formscreen

import acquisition.AnalysisState
import app.flows.item.FormItem

suspend fun FormInputSync(
    store: ImageCaptureStore,
    formInput: FormItem.BoundedItem,
    data: ImageAcquisitionData
) {
    // Setup the store of existing images from data
    store.formId = formInput.id
    store.isPaused = formInput.isExclusiveMin
    store.analyzingState.value =
        formInput.isExclusiveMin
    store.isComplete = formInput.isExclusiveMax
    // Restored images use the stored file as both the original and the wider image.
    store.imagesState.value = data.images.map { ImageData(it.first, it.first, it.second) }

    // Schedule image analysis for those images which are not analyzed
    data.images.filter {
        // Only images neither analyzed nor marked NoAnalysis are queued, so an earlier
        // AnalyzeError is analyzed again.
        it.second !is AnalysisState.Analyzed
                &&
                it.second != AnalysisState.NoAnalysis
    }.forEach { image -> store.analyzeImage(image.first, image.first)
    }
}
