/*
 * Holds the captured images of a form and runs per-image uploads for analysis, publishing each
 * image's state through a StateFlow. saveImage moves a captured file into the files directory and
 * returns its FileData. analyzeImage then records the image pair and, depending on the pause and
 * completion flags, either marks it without analysis or uploads the wider image, with callbacks
 * that write the result back. List changes go through upsertImage, so a repeated original image
 * replaces its earlier entry. Uploads run in a private IO scope that onCleared cancels.
 */
package app.formscreen

import acquisition.AnalysisState
import androidx.core.net.toFile
import app.aianalysis.FileUploader
import app.files2.FileData
import app.media3.MediaFileMetadata
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.storage2.resolvePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.ViewModel as ViewModelBase
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import logging.info
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class ImageCaptureStore(
    val obbeVioId: String,
    val groupId: String,
    val relativePathGenerator: DirectoryResolver,
    val pathsResolver: PathResolver,
    val fileUploader: FileUploader,
) : ViewModelBase() {
    /**
     * Must be assigned before analyzeImage reaches the upload branch, since reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var formId: String
    var isPaused: Boolean = false
    var isComplete: Boolean = false
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Upload jobs keyed by the full-size image's hashCode, so a new analysis of the same image
     * cancels the job still running for it.
     */
    val activeJobs: MutableMap<String, Job> = mutableMapOf()
    private val _images: MutableStateFlow<List<ImageData>> = MutableStateFlow(listOf())
    val images: StateFlow<List<ImageData>> = _images
    private val _analysisJobActive: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val analysisJobActive: StateFlow<Boolean> = _analysisJobActive

    /** The image list as the form's restore, delete and dispose actions write it. */
    val imagesState: MutableStateFlow<List<ImageData>> get() = _images

    /** Whether each photo is taken with a wider companion, as the form input asks. */
    val analyzingState: MutableStateFlow<Boolean> get() = _analysisJobActive

    fun analyzeImage(fullSizeImage: FileData, widerImage: FileData) {
        // When neither flag is set, the image is only recorded with NoAnalysis and no upload
        // starts. When either flag is set, the flags are passed to the uploader as rebroadcasting
        // and deepfake.
        if (!isPaused && !isComplete) {
            _images.value =
                _images.value.toMutableList().also {
                    upsertImage(it, fullSizeImage, widerImage, AnalysisState.NoAnalysis)
                }
            return
        }
        _images.value =
            _images.value.toMutableList().also {
                upsertImage(it, fullSizeImage, widerImage, AnalysisState.Analyzing)
            }
        activeJobs[fullSizeImage.hashCode]?.cancel() // cancel previous analysis for image
        // Only the wider image is uploaded. The callbacks run on the IO scope and use update,
        // which retries on a concurrent change, so results for different images arriving together
        // don't drop each other's entries.
        activeJobs[fullSizeImage.hashCode] =
            fileUploader.upload(
                scope = scope,
                obbeVioId = obbeVioId,
                formId = formId,
                fileData = widerImage,
                rebroadcasting = isPaused,
                deepfake = isComplete,
                imageAnalysis = false,
                groupId = groupId,
                onFailure = {
                    _images.update { current ->
                        current.toMutableList().also {
                            upsertImage(it, fullSizeImage, widerImage, AnalysisState.AnalyzeError)
                        }
                    }
                },
                onSuccess = { result ->
                    _images.update { current ->
                        current.toMutableList().also {
                            upsertImage(
                                it,
                                fullSizeImage,
                                widerImage,
                                AnalysisState.Analyzed(result.result),
                            )
                        }
                    }
                },
            )
    }

    fun saveImage(metadata: MediaFileMetadata): FileData {
        Logger2.info("Image created at ${metadata.fileUri}")
        // toFile throws unless the URI has the file scheme.
        val file = metadata.fileUri.toFile()
        return FileData(
            relativeFilePath = relativePathGenerator.resolveFile(file.name).toString(),
            rootDirectory = FileData.RootDirectory.Files,
            hashCode = metadata.hashCode.toString(),
            acquisitionDateTime = metadata.acquisitionTime,
        )
            .also {
                // The destination is resolved from the returned FileData itself, so that record
                // points where the file ends up. REPLACE_EXISTING overwrites any file already at
                // that path.
                val destPath = pathsResolver.resolvePath(it)
                Files.createDirectories(destPath.parent)
                Files.move(file.toPath(), destPath, StandardCopyOption.REPLACE_EXISTING)
                Logger2.info("Image moved to $destPath")
            }
    }

    fun analyzePending() {
        // Retries only the entries in AnalyzeError. The filtered list is a separate snapshot, so
        // the list changes analyzeImage makes don't disturb this loop.
        images.value
            .filter { it.analysisState is AnalysisState.AnalyzeError }
            .forEach { analyzeImage(it.originalImage, it.widerImage) }
    }

    fun upsertImage(
        it: MutableList<ImageData>,
        originalImage: FileData,
        widerImage: FileData,
        analysisState: AnalysisState,
    ) {
        // Entries are matched by FileData equality. For example, with [A, B], upserting B replaces
        // index 1 and keeps the order, while upserting C appends it at index 2.
        val index = it.indexOfFirst { it.originalImage == originalImage }
        val value =
            ImageData(
                originalImage = originalImage,
                widerImage = widerImage,
                analysisState = analysisState,
            )
        if (index != -1) {
            it[index] = value
        } else {
            it.add(value)
        }
    }

    override fun onCleared() {
        // Stops uploads still in flight so their callbacks no longer write into a cleared store.
        scope.cancel()
        super.onCleared()
    }
}
