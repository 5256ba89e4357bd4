package app.formscreen

import acquisition.AnalysisState
import app.files2.FileData

/**
 * Pairs an original image and its wider companion with their analysis state.
 */
data class ImageData(
    val originalImage: FileData,
    val widerImage: FileData,
    val analysisState: AnalysisState,
)
