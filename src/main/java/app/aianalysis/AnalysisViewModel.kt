/*
 * Runs the upload-and-analyse cycle for one file and exposes its progress as an AnalysisState
 * flow. startAnalysis hands the file to FileUploader on an IO scope owned here, and the uploader's
 * callbacks move the state to Error or Success. On success, image-analysis values are saved as
 * form inputs in a draft store. cancelAnalysis stops the job, can delete the file held by the
 * current state, and returns to Idle.
 */
package app.aianalysis

import androidx.lifecycle.ViewModel
import app.acquisition.text.TextAcquisitionData
import app.drafts3.DraftStore
import app.files2.FileData
import app.flows.item.ImageAnalysisModel
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.video.source.VideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.net.result.getOrThrow
import java.nio.file.Files

class AnalysisViewModel(
    private val obbeVioDataSource: VideoSource,
    private val obbeVioId: String,
    private val groupId: String,
    val relativePathGenerator: DirectoryResolver,
    val pathsResolver: PathResolver,
    private val uploader: FileUploader,
    draftRepository: DraftStore,
) : ViewModel() {
    /**
     * Resolved once at construction, so every sync below writes into this same first draft store.
     */
    private val draftRepository = draftRepository.getDraftsInGroup(obbeVioId).first()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val mutableState = MutableStateFlow<AnalysisState>(AnalysisState.Idle)
    private var uploadJob: Job? = null

    val state: StateFlow<AnalysisState> = mutableState

    fun startAnalysis(
        formId: String,
        fileData: FileData,
    ) {
        // State becomes Analyzing before the earlier job is cancelled; the uploader rethrows
        // cancellation instead of calling onFailure, so an interrupted old job does not report an
        // Error.
        mutableState.value = AnalysisState.Analyzing(fileData)
        uploadJob?.cancel()
        uploadJob = uploader.upload(
            scope = scope,
            obbeVioId = obbeVioId,
            formId = formId,
            fileData = fileData,
            rebroadcasting = false,
            deepfake = false,
            imageAnalysis = true,
            groupId = groupId,
            onFailure = { mutableState.value = AnalysisState.Error(it, fileData) },
            onSuccess = {
                val result = it.result

                result.imageAnalysisData?.let { formInputs ->
                    syncDraftGroups(formInputs)
                }

                mutableState.value = AnalysisState.Success(fileData)
            },
        )
    }

    /**
     * Runs inside the uploader's try block, so any exception here reaches onFailure and the state
     * becomes Error instead of Success. That includes a failed lookup through getOrThrow or more
     * data rows than acquisition groups.
     */
    private suspend fun syncDraftGroups(formData: ImageAnalysisModel) {
        val obbeVio = obbeVioDataSource
            .getByToken(obbeVioId, false)
            .getOrThrow()

        val groups = obbeVio.flowTemplate.flow.form.acquisitionGroups
        // Rows are matched to groups by position, so row 0 fills groups[0] and row 1 fills
        // groups[1]; each field name and value pair is saved as text input under that group's id.
        formData.data.forEachIndexed { index, inputs ->
            val group = groups[index]
            inputs.forEach { (input, fieldData) ->
                draftRepository.saveFormInput(group.id, input, TextAcquisitionData(fieldData))
            }
        }
    }

    fun cancelAnalysis(deleteFile: Boolean) {
        uploadJob?.cancel()

        if (deleteFile) {
            // The file to delete is taken from the current state; Idle holds none, so nothing is
            // deleted.
            val fileData = when (val value = state.value) {
                is AnalysisState.Analyzing -> value.file
                is AnalysisState.Error -> value.file
                AnalysisState.Idle -> null
                is AnalysisState.Success -> value.file
            }

            if (fileData != null) {
                val path = pathsResolver.resolvePath(fileData)
                Files.deleteIfExists(path)
            }
        }

        mutableState.value = AnalysisState.Idle
    }

    override fun onCleared() {
        // The uploader launches its job into this scope, so cancelling it also stops any upload
        // still running.
        scope.cancel()
        super.onCleared()
    }
}
